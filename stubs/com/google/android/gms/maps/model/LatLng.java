package com.google.android.gms.maps.model;

/**
 * Stand-in do mapa do Google Play services de 2013: um ponto em graus.
 */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}

package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in do mapa do Google Play services de 2013: um movimento da camera, para um lugar ou um zoom.
 */
public final class CameraUpdate {

	final LatLng local;
	final Float zoom;

	CameraUpdate(LatLng local, Float zoom) {
		this.local = local;
		this.zoom = zoom;
	}
}

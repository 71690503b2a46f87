package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in do mapa do Google Play services de 2013: faz os movimentos da camera.
 */
public final class CameraUpdateFactory {

	public static CameraUpdate newLatLng(LatLng local) {
		// Works before any map exists here; Play services' factory throws until maps are
		// initialized.
		return new CameraUpdate(local, null);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}

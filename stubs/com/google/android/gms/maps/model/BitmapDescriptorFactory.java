package com.google.android.gms.maps.model;

/**
 * Stand-in do mapa do Google Play services de 2013: faz a imagem de um marcador.
 */
public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int recurso) {
		return new BitmapDescriptor();
	}
}

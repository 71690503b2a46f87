package com.google.android.gms.maps.model;

/**
 * Stand-in do mapa do Google Play services de 2013: a imagem de um marcador, pelo id do seu recurso.
 */
public final class BitmapDescriptor {

	final int recurso;

	BitmapDescriptor(int recurso) {
		this.recurso = recurso;
	}
}

package com.google.android.gms.maps.model;

/**
 * Stand-in do mapa do Google Play services de 2013: um marcador, onde fica e a sua imagem.
 */
public final class MarkerOptions {

	private LatLng posicao;
	private BitmapDescriptor icone;

	public MarkerOptions position(LatLng posicao) {
		this.posicao = posicao;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icone) {
		this.icone = icone;
		return this;
	}

	public LatLng getPosition() {
		return posicao;
	}
}

package com.google.android.gms.maps.model;

/**
 * Stand-in do mapa do Google Play services de 2013: um marcador e onde fica (a imagem nao e desenhada).
 */
public final class MarkerOptions {

	private LatLng posicao;

	public MarkerOptions position(LatLng posicao) {
		this.posicao = posicao;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icone) {
		return this;
	}

	public LatLng getPosition() {
		return posicao;
	}
}

package com.google.android.gms.maps.model;

/**
 * Stand-in do mapa do Google Play services de 2013: a imagem de um marcador, que nao e desenhada.
 */
public final class BitmapDescriptor {
}

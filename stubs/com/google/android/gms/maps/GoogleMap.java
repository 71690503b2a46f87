package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in do mapa do Google Play services de 2013, que nao desenha nada: guarda os marcadores, a camera e quem
 * ouve o toque longo (o aparelho o chama).
 */
public class GoogleMap {

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	public final List<MarkerOptions> marcadores = new ArrayList<MarkerOptions>();
	public LatLng camera;
	public float zoom;
	public OnMapLongClickListener ouvinteToqueLongo;

	public void addMarker(MarkerOptions marcador) {
		marcadores.add(marcador);
	}

	public void moveCamera(CameraUpdate update) {
		if (update.local != null) {
			camera = update.local;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void clear() {
		marcadores.clear();
	}

	public void setOnMapLongClickListener(OnMapLongClickListener ouvinte) {
		ouvinteToqueLongo = ouvinte;
	}
}

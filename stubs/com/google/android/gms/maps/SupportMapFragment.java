package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in do SupportMapFragment do Google Play services de 2013 (getMap() nao existe nas versoes servidas): uma
 * area em branco e o seu mapa.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap mapa = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	public GoogleMap getMap() {
		return mapa;
	}
}

package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in do LocationClient do Google Play services de 2013 (nenhuma versao servida o tem), como o aparelho:
 * conecta depois, na thread principal, e da a ultima posicao do GPS que o LocationManager conhece.
 */
public class LocationClient implements GooglePlayServicesClient {

	private final LocationManager locationManager;
	private final ConnectionCallbacks callbacks;
	private boolean conectado;

	public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener falha) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	public void connect() {
		if (!conectado) {
			conectado = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					callbacks.onConnected(null);
				}
			});
		}
	}

	public void disconnect() {
		conectado = false;
	}

	public Location getLastLocation() {
		return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
}

package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in do Google Play services de 2013 (nenhuma versao servida tem esta API): os avisos de um cliente que
 * conecta.
 */
public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult connectionResult);
	}
}

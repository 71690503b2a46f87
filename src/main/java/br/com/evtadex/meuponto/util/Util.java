/*
 * Shared helpers: logging an error message and checking for a connected network.
 */
package br.com.evtadex.meuponto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import br.com.evtadex.meuponto.controler.AnpApplication;

public class Util {

	public static void printError(String mensagem) {
		// String.valueOf turns a null message into the text "null".
		Log.e(AnpApplication.TAG, String.valueOf(mensagem));
	}

	/**
	 * @return Se o aparelho tem uma rede conectada (wifi ou dados).
	 */
	public static boolean verificaWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rede = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, so this returns false.
		return rede != null && rede.isConnected();
	}
}

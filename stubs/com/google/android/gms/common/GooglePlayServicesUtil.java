package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in do Google Play services de 2013 (nenhuma versao servida tem esta API): o dialogo de um erro do
 * servico.
 */
public class GooglePlayServicesUtil {

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services: erro " + errorCode).create();
	}
}

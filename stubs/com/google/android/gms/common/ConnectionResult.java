package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in do Google Play services de 2013 (nenhuma versao servida tem esta API): o resultado de uma conexao que
 * falhou, com a acao que resolveria o erro, se houver.
 */
public class ConnectionResult {

	private final int errorCode;
	private final PendingIntent resolucao;

	public ConnectionResult(int errorCode, PendingIntent resolucao) {
		this.errorCode = errorCode;
		this.resolucao = resolucao;
	}

	public boolean hasResolution() {
		return resolucao != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startIntentSenderForResult(resolucao.getIntentSender(), requestCode, null, 0, 0, 0);
	}

	public int getErrorCode() {
		return errorCode;
	}
}

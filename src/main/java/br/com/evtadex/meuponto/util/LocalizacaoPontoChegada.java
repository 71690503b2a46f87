package br.com.evtadex.meuponto.util;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import br.com.evtadex.meuponto.AlarmeAct_;

/**
 * Recebe as posicoes do GPS e, ao chegar perto do ponto, dispara o alarme e para o servico.
 */
public class LocalizacaoPontoChegada implements LocationListener {

	Service service;
	Location localDeChegada;
	int distancia;

	/**
	 * @param distancia Em metros do ponto, onde o alarme toca.
	 */
	public LocalizacaoPontoChegada(Service service, Location localDeChegada, int distancia) {
		this.service = service;
		this.localDeChegada = localDeChegada;
		this.distancia = distancia;
	}

	@Override
	public void onLocationChanged(Location location) {
		// distanceTo gives meters, the unit of distancia; a fix exactly at the limit also fires
		// the alarm.
		if (location.distanceTo(localDeChegada) <= distancia) {
			Intent alarme = new Intent(service, AlarmeAct_.class);
			// The alarm is started from a Service, not an Activity, and Android refuses that start
			// without NEW_TASK.
			alarme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(alarme);
			// Only a fix within range stops the service; fixes farther away change nothing.
			service.stopSelf();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

/*
 * Background service that watches the device's GPS position against the user's chosen Ponto. On
 * creation it holds a partial wake lock, reads the chosen Ponto, builds a target Location from its
 * coordinates and registers a LocalizacaoPontoChegada listener with the point's distance. On
 * destruction it unregisters the listener and releases the lock, and reinicia stops then starts
 * the service so a newly chosen point takes effect.
 */
package br.com.evtadex.meuponto;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.PowerManager;

import br.com.evtadex.meuponto.dao.PontoDAO;
import br.com.evtadex.meuponto.model.Ponto;
import br.com.evtadex.meuponto.util.AnalisadorDados;
import br.com.evtadex.meuponto.util.LocalizacaoPontoChegada;

public class AvisaLocalService extends Service {

	/**
	 * Values are in milliseconds: segundo is 1000, so meio_minuto is 30 * 1000 = 30000.
	 */
	private int segundo = 1 * 1000; // neste caso é 1 segundo (convertendo milissegundos em segundo)
	private int meio_minuto = 30 * segundo;

	// Dados de localizacao
	private LocationManager locationManager;
	private LocalizacaoPontoChegada localizacaoPontoChegada;

	// Configurações opcionais de localização
	private int distanciaMinima = 5; // em metro
	/**
	 * Updates come at most every 30000 ms (30 s), or when the device moves 5 m.
	 */
	private int tempoMinimo = meio_minuto; // em milisegundos
	PowerManager.WakeLock wl;

	@Override
	public void onCreate() {
		super.onCreate();
		// Inicializando bibiloteca
		AnalisadorDados.iniciaAnalisadorClasse(this);

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running with the screen off, so GPS updates keep
		// arriving; it stays held until onDestroy releases it.
		wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My_Tag");
		wl.acquire();

		// Passa o local de chegada no ponto escolhido pelo usuario.
		PontoDAO dao = new PontoDAO(getApplicationContext());
		// Relies on a chosen Ponto being stored, since its fields are read right away.
		final Ponto pontoDeChegada = dao.getPontoEscolhido();

		// This Location only carries the target coordinates for distance checks; it is never sent
		// as a fix.
		Location locationDeChegada = new Location("gps");
		locationDeChegada.setLatitude(pontoDeChegada.getLatitude());
		locationDeChegada.setLongitude(pontoDeChegada.getLongitude());
		
		// The listener gets the target and the Ponto's trigger distance and handles each GPS
		// update.
		localizacaoPontoChegada = new LocalizacaoPontoChegada(this, locationDeChegada, pontoDeChegada.getDistancia());

		// Resgata a localizacao
		String contextService = Context.LOCATION_SERVICE;
		locationManager = ((LocationManager) getSystemService(contextService));

		String provider = LocationManager.GPS_PROVIDER;
		locationManager.requestLocationUpdates(provider, tempoMinimo, distanciaMinima, localizacaoPontoChegada);
	}

	@Override
	public void onDestroy() {
		AnalisadorDados.terminaAnalisadorClasse(this);
		super.onDestroy();

		// These null checks let onDestroy run even if onCreate stopped before registering updates
		// or taking the lock.
		if (locationManager != null) {
			locationManager.removeUpdates(localizacaoPontoChegada);
		}

		if (wl != null) {
			wl.release();
		}
	}

	/**
	 * (Re)inicia o servico, para que vigie o ponto escolhido agora.
	 */
	public static void reinicia(Context context) {
		// Stopping first runs onDestroy, and starting again runs onCreate, which reads the
		// currently chosen Ponto; if the service was not running, the stop does nothing.
		Intent servico = new Intent(context, AvisaLocalService.class);
		context.stopService(servico);
		context.startService(servico);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start the service, not bind to it.
		return null;
	}

}

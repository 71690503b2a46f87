package br.com.evtadex.meuponto.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import java.io.IOException;

/**
 * Toca a musica do ponto, repetindo, ate ser parado.
 */
public class Alarme {

	Context context;
	MediaPlayer player;

	public Alarme(Context context) {
		this.context = context;
	}

	/**
	 * @param caminho Arquivo da musica; sem musica toca o som de alarme do aparelho.
	 */
	public void iniciaAlarme(String caminho) {
		player = new MediaPlayer();
		try {
			if (caminho == null) {
				player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			} else {
				player.setDataSource(caminho);
			}
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
			AnalisadorDados.enviaErro("Alarme", e.getMessage(), e);
			Util.printError(e.getMessage());
		}
	}

	public void paraAlarme() {
		player.stop();
		player.release();
	}
}

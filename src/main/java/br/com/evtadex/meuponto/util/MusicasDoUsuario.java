/*
 * Reads the device's music from the MediaStore so the user can pick the alarm sound. Each track
 * becomes a Musica with its title and file path.
 */
package br.com.evtadex.meuponto.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import br.com.evtadex.meuponto.model.Musica;

import java.util.ArrayList;
import java.util.List;

/**
 * Musicas do aparelho, para o usuario escolher a do alarme.
 */
public class MusicasDoUsuario {

	Context context;

	public MusicasDoUsuario(Context context) {
		this.context = context;
	}

	public List<Musica> carregaMusicas() {
		List<Musica> musicas = new ArrayList<Musica>();
		// Only rows marked as music, sorted by title, with just two columns: title and file path.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
		while (cursor.moveToNext()) {
			// Column indexes follow the projection order: 0 is TITLE, 1 is DATA.
			musicas.add(new Musica(cursor.getString(0), cursor.getString(1)));
		}
		// Closed after the last row is read.
		cursor.close();
		return musicas;
	}
}

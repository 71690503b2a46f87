/*
 * Sets up the ActiveRecord database for the Ponto and Musica classes when the app starts and hands
 * out one shared connection. getDatabase reopens it whenever the handle or its inner SQLite
 * database is closed, and closeDatabase drops it so the next call opens it fresh.
 */
package br.com.evtadex.meuponto.controler;

import android.app.Application;

import br.com.evtadex.meuponto.model.Musica;
import br.com.evtadex.meuponto.model.Ponto;

import org.kroz.activerecord.ActiveRecordBase;
import org.kroz.activerecord.ActiveRecordException;
import org.kroz.activerecord.Database;
import org.kroz.activerecord.DatabaseBuilder;

/**
 * Application do AnP.
 */
public class AnpApplication extends Application {
	/**
	 * Passed to every open call as the schema version.
	 */
	public static final int DATABASE_VERSION = 3;
	public static final String DATABASE_NAME = "bancoAcorda";

	public static final String TAG = "AcordaNoPonto";

	private ActiveRecordBase mDatabase = null;

	public boolean alterouQuantidadeDePontos = false;

	private DatabaseBuilder builder;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registers both model classes with the builder before any connection is opened, so their
		// tables are known.
		builder = new DatabaseBuilder(DATABASE_NAME);
		builder.addClass(Ponto.class);
		builder.addClass(Musica.class);

		Database.setBuilder(builder);

	}

	/**
	 * Opens the database when there is no handle yet, when the handle is closed, or when its inner
	 * SQLite database is closed; otherwise the same handle is returned.
	 */
	public ActiveRecordBase getDatabase() throws ActiveRecordException {
		if (mDatabase == null) {
			mDatabase = ActiveRecordBase.open(this, DATABASE_NAME,
					DATABASE_VERSION);
		}

		if (mDatabase != null && !mDatabase.isOpen()) {
			mDatabase = ActiveRecordBase.open(this, DATABASE_NAME,
					DATABASE_VERSION);
		}

		if (mDatabase != null && mDatabase.isOpen()
				&& !mDatabase.getDatabase().isOpen()) {
			mDatabase = ActiveRecordBase.open(this, DATABASE_NAME,
					DATABASE_VERSION);
		}

		return mDatabase;
	}

	public boolean closeDatabase() {
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
			// Clearing the field makes the next getDatabase call open a new connection; the method
			// returns true in every case.
			mDatabase = null;
		}
		return true;
	}
}

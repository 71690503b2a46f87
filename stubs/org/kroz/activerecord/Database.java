package org.kroz.activerecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in do ORM org.kroz.activerecord, que nenhum registro serve: um banco SQLite com uma tabela para cada
 * classe do seu DatabaseBuilder e uma coluna para cada campo, alem do _id do registro.
 */
public class Database {

	private static final Map<String, DatabaseBuilder> builders = new HashMap<String, DatabaseBuilder>();

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase sqlite;

	public static void setBuilder(DatabaseBuilder builder) {
		builders.put(builder.nome, builder);
	}

	Database(Context context, final String nome, int versao) {
		helper = new SQLiteOpenHelper(context, nome, null, versao) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				for (Class<? extends ActiveRecordBase> classe : builders.get(nome).classes) {
					StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + classe.getSimpleName()
							+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
					for (Field campo : ActiveRecordBase.campos(classe)) {
						Class<?> tipo = campo.getType();
						sql.append(", ").append(campo.getName()).append(tipo == double.class ? " REAL"
								: tipo == int.class || tipo == long.class ? " INTEGER" : " TEXT");
					}
					db.execSQL(sql.append(")").toString());
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
				onCreate(db);
			}
		};
	}

	/** Aberto de novo, como o SQLiteOpenHelper faz, quando alguem o fechou. */
	SQLiteDatabase sqlite() {
		return sqlite = helper.getWritableDatabase();
	}

	public boolean isOpen() {
		return sqlite != null && sqlite.isOpen();
	}

	void close() {
		helper.close();
	}
}

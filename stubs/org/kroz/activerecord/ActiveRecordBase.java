/*
 * Saves each subclass instance as a row of a table named after its simple class name, with one
 * column per non-static field; values are written as toString text and read back by field type. An
 * instance from open() holds the database that save and the find methods use, and a zero _id makes
 * save insert a row instead of updating one.
 */
package org.kroz.activerecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in do ORM org.kroz.activerecord, que nenhum registro serve: um registro guardado na tabela da sua classe
 * (open() da a conexao com o banco, que busca os registros). Um boolean fica como "true" ou "false".
 */
public class ActiveRecordBase {

	long _id;
	private Database database;

	public ActiveRecordBase() {
	}

	public ActiveRecordBase(Database database) {
		this.database = database;
	}

	public static ActiveRecordBase open(Context context, String nome, int versao) throws ActiveRecordException {
		ActiveRecordBase conexao = new ActiveRecordBase(new Database(context, nome, versao));
		try {
			conexao.database.sqlite();
		} catch (RuntimeException e) {
			throw new ActiveRecordException(e);
		}
		return conexao;
	}

	public boolean isOpen() {
		return database.isOpen();
	}

	public void close() {
		database.close();
	}

	public Database getDatabase() {
		return database;
	}

	public void save() throws ActiveRecordException {
		ContentValues valores = new ContentValues();
		try {
			for (Field campo : campos(getClass())) {
				Object valor = campo.get(this);
				valores.put(campo.getName(), valor == null ? null : valor.toString());
			}
			if (_id == 0) {
				_id = database.sqlite().insertOrThrow(getClass().getSimpleName(), null, valores);
			} else {
				database.sqlite().update(getClass().getSimpleName(), valores, "_id = " + _id, null);
			}
		} catch (Exception e) {
			throw new ActiveRecordException(e);
		}
	}

	public <T extends ActiveRecordBase> List<T> findAll(Class<T> tipo) throws ActiveRecordException {
		return find(tipo, null, null);
	}

	public <T extends ActiveRecordBase> List<T> findByColumn(Class<T> tipo, String coluna, String valor)
			throws ActiveRecordException {
		return find(tipo, coluna + " = ?", new String[] { valor });
	}

	private <T extends ActiveRecordBase> List<T> find(Class<T> tipo, String onde, String[] valores)
			throws ActiveRecordException {
		List<T> registros = new ArrayList<T>();
		try {
			Cursor cursor = database.sqlite().query(tipo.getSimpleName(), null, onde, valores, null, null, "_id");
			try {
				while (cursor.moveToNext()) {
					T registro = tipo.getConstructor(Database.class).newInstance(database);
					registro._id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					for (Field campo : campos(tipo)) {
						int coluna = cursor.getColumnIndexOrThrow(campo.getName());
						Class<?> classe = campo.getType();
						campo.set(registro, cursor.isNull(coluna) ? null
								: classe == double.class ? cursor.getDouble(coluna)
								: classe == int.class ? cursor.getInt(coluna)
								: classe == long.class ? cursor.getLong(coluna)
								: classe == boolean.class ? Boolean.valueOf(cursor.getString(coluna))
								: cursor.getString(coluna));
					}
					registros.add(registro);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new ActiveRecordException(e);
		}
		return registros;
	}

	/** Os campos da classe do registro, um por coluna. */
	static List<Field> campos(Class<?> classe) {
		List<Field> campos = new ArrayList<Field>();
		for (Field campo : classe.getDeclaredFields()) {
			if (!Modifier.isStatic(campo.getModifiers()) && !campo.isSynthetic()) {
				campo.setAccessible(true);
				campos.add(campo);
			}
		}
		return campos;
	}
}

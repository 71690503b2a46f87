package org.kroz.activerecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in do ORM org.kroz.activerecord, que nenhum registro serve: as classes guardadas num banco, uma tabela
 * cada.
 */
public class DatabaseBuilder {

	final String nome;
	final List<Class<? extends ActiveRecordBase>> classes = new ArrayList<Class<? extends ActiveRecordBase>>();

	public DatabaseBuilder(String nome) {
		this.nome = nome;
	}

	public void addClass(Class<? extends ActiveRecordBase> classe) {
		classes.add(classe);
	}
}

package org.kroz.activerecord;

/**
 * Stand-in do ORM org.kroz.activerecord, que nenhum registro serve: erro de uma operacao no banco.
 */
public class ActiveRecordException extends Exception {

	public ActiveRecordException(Throwable causa) {
		super(causa.getMessage(), causa);
	}
}

package br.com.evtadex.meuponto.model;

import org.kroz.activerecord.ActiveRecordBase;

/**
 * Musica do usuario que toca no alarme.
 */
public class Musica extends ActiveRecordBase {

	private String titulo;
	private String endereco;

	public Musica(String titulo, String endereco) {
		this.titulo = titulo;
		this.endereco = endereco;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getEndereco() {
		return endereco;
	}

	// Mostrado no spinner de musicas
	@Override
	public String toString() {
		return titulo;
	}
}

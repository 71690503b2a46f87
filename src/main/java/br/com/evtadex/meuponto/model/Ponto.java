/*
 * A saved point the user wants to be woken at, stored as an ActiveRecord row. It holds the title,
 * street name, position, distance, music and file path. The escolhido flag marks the one point
 * AvisaLocalService watches.
 */
package br.com.evtadex.meuponto.model;

import org.kroz.activerecord.ActiveRecordBase;
import org.kroz.activerecord.Database;

/**
 * Ponto onde o usuario quer ser acordado.
 */
public class Ponto extends ActiveRecordBase {

	private String titulo;
	private String nomeRua;
	private double latitude;
	private double longitude;
	private int distancia;
	private String musica;
	private String caminho;
	/**
	 * ListaPontosFrag clears this flag on every point before setting it on the tapped one, so at
	 * most one point holds it.
	 */
	private boolean escolhido;

	/**
	 * Tied to the given Database, which save and findAll use to store and load rows.
	 */
	public Ponto(Database database) {
		super(database);
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getNomeRua() {
		return nomeRua;
	}

	public void setNomeRua(String nomeRua) {
		this.nomeRua = nomeRua;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getDistancia() {
		return distancia;
	}

	public void setDistancia(int distancia) {
		this.distancia = distancia;
	}

	public void setMusica(String musica) {
		this.musica = musica;
	}

	public String getCaminho() {
		return caminho;
	}

	public void setCaminho(String caminho) {
		this.caminho = caminho;
	}

	public boolean isEscolhido() {
		return escolhido;
	}

	public void setEscolhido(boolean escolhido) {
		this.escolhido = escolhido;
	}
}

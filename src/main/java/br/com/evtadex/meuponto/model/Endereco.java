/*
 * Holds a geocoder result: the address text and its latitude and longitude.
 */
package br.com.evtadex.meuponto.model;

/**
 * Endereco achado pelo geocoder, com a sua posicao.
 */
public class Endereco {

	private String localizacao;
	private double latitude;
	private double longitude;

	/**
	 * The fields are private with getters only, so the values never change after construction.
	 */
	public Endereco(String localizacao, double latitude, double longitude) {
		this.localizacao = localizacao;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getLocalizacao() {
		return localizacao;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}

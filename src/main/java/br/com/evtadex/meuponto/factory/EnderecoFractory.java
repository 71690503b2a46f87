/*
 * Turns a coordinate pair or a free-text place name into an Endereco by asking the platform
 * Geocoder for at most one match. Both lookups share one private conversion that reads only the
 * first result and yields null when there is none.
 */
package br.com.evtadex.meuponto.factory;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import br.com.evtadex.meuponto.model.Endereco;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class EnderecoFractory {

	Geocoder geocoder;
	Context context;
	
	public EnderecoFractory(Context context) {
		this.context = context;
		// The Geocoder uses the device's default locale, so the returned address lines follow the
		// current language setting.
		geocoder = new Geocoder(context, Locale.getDefault());
	}
	
	public Endereco getEndereco(double latitude, double longitude) throws IOException{
		// Asking for at most one result means only the best match is ever considered; IOException
		// from the geocoder reaches the caller.
		List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
		return retornaEnderecoDaListaDeEnderecos(addresses);
	}
	
	public Endereco getEndereco(String local) throws IOException{
		List<Address> addresses = geocoder.getFromLocationName(local, 1);
		return retornaEnderecoDaListaDeEnderecos(addresses);
	}

	private Endereco retornaEnderecoDaListaDeEnderecos(List<Address> addresses) {
		Endereco endereco = null;
		// A null or empty result list gives a null Endereco, so callers must check for null.
		if (addresses != null && addresses.size() > 0) {
			Address address = addresses.get(0);
			// Only the first address line is kept as the text.
			String end = address.getAddressLine(0);

			// Longitude, Latitude
			Double latitude = address.getLatitude();
			Double longitude = address.getLongitude();
			
			endereco = new Endereco(end, latitude, longitude);
		}
		return endereco;
	}
	
}

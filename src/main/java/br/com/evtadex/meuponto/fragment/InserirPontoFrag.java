/*
 * Form screen for creating a point from a name, an address, a distance and a song, with a map for
 * picking the place. onCreate connects the location client, builds the distance adapter and starts
 * loading the user's songs in the background. carregaDados binds the adapters and fetches the map
 * once. A long press, the current-location button or the first location connection moves the pin
 * and reverse-geocodes the spot into enderecoSelecionado and the address field. salvaDados checks
 * Wi-Fi and the form, geocodes the typed address when needed, marks every existing point
 * unselected and saves the new one as the chosen point.
 */
package br.com.evtadex.meuponto.fragment;

import android.app.ProgressDialog;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.evtadex.meuponto.AvisaLocalService;
import br.com.evtadex.meuponto.MainActivity;
import br.com.evtadex.meuponto.R;
import br.com.evtadex.meuponto.controler.AnpApplication;
import br.com.evtadex.meuponto.dao.PontoDAO;
import br.com.evtadex.meuponto.factory.EnderecoFractory;
import br.com.evtadex.meuponto.factory.ShowCaseViewFactory;
import br.com.evtadex.meuponto.model.Endereco;
import br.com.evtadex.meuponto.model.Musica;
import br.com.evtadex.meuponto.model.Ponto;
import br.com.evtadex.meuponto.util.AnalisadorDados;
import br.com.evtadex.meuponto.util.MusicasDoUsuario;
import br.com.evtadex.meuponto.util.Util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.Touch;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.List;

import org.kroz.activerecord.ActiveRecordException;

@EFragment(R.layout.criar_ponto)
public class InserirPontoFrag extends BaseFrag implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Prefix for method names reported to AnalisadorDados, giving for example "InserirPontoFrag
	 * .salvaDados" with both spaces kept.
	 */
	private final String NOME_CLASSE = "InserirPontoFrag  ";

	/**
	 * Request code passed both to startResolutionForResult and to the Play services error dialog.
	 */
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	/**
	 * Built on a background thread by carregaMusicasDoUsuario, so it can still be null when
	 * carregaDados first binds it; colocaMusicasTela binds it again once loading ends.
	 */
	ArrayAdapter<Musica> adapterMusicas;
	ArrayAdapter<CharSequence> adapterDistancias;
	LocationClient clienteLocalizacao;
	GoogleMap mapa;
	/**
	 * Last address resolved from the map or the field; limpaPinMapa resets it to null, and
	 * salvaDados compares its text with the field to decide whether to geocode again.
	 */
	Endereco enderecoSelecionado;
	List<Musica> musicasDoUsuario;

	@ViewById(R.id.criarponto_nomeLugar)
	EditText nomeLugar;
	@ViewById(R.id.criarponto_musicas)
	Spinner musicas;
	@ViewById(R.id.criarponto_distancia)
	Spinner distancias;
	@ViewById(R.id.criarponto_endereco)
	EditText endereco;
	@ViewById(R.id.scrollView)
	ScrollView scrollView;
	/**
	 * Overlay whose touch handler, resolveProblemaScrollMapa, keeps the scroll view from taking
	 * drags meant for the map.
	 */
	@ViewById(R.id.transparent_image)
	ImageView imagemTransparente;

	public InserirPontoFrag() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		anp = (AnpApplication) getActivity().getApplicationContext();

		// This fragment is both the connection and the failure listener, so results arrive in
		// onConnected or onConnectionFailed.
		clienteLocalizacao = new LocationClient(getActivity(), this, this);

		clienteLocalizacao.connect();
		// Each entry must be a number followed by "m", because salvaDados parses the distance by
		// cutting the text at the first "m".
		adapterDistancias = ArrayAdapter.createFromResource(getActivity(), R.array.distancia, R.layout.spinner);
		adapterDistancias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Starts the song load now so the adapter is likely ready by the time the views are bound.
		carregaMusicasDoUsuario();
	}

	@Override
	public void onStart() {
		super.onStart();
		clienteLocalizacao.connect();
		// Paired with terminaAnalisadorClasse in onStop.
		AnalisadorDados.iniciaAnalisadorClasse(getActivity().getApplicationContext());
	}

	@Override
	public void onStop() {
		super.onStop();
		AnalisadorDados.terminaAnalisadorClasse(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The client is disconnected only here, although onStart connects it on every start.
		clienteLocalizacao.disconnect();
	}

	@Override
	@AfterViews
	public void carregaDados() {
		new ShowCaseViewFactory().helper(getActivity(), musicas, R.string.helper_add_titulo, R.string.helper_add_boasvindas,
				R.string.helper_bt_proximo, ShowCaseViewFactory.ADD);
		distancias.setAdapter(adapterDistancias);
		musicas.setAdapter(adapterMusicas);

		if (mapa == null) {
			// A null map ends the activity and shows an error toast instead of wiring the map.
			mapa = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.criar_ponto_mapa)).getMap();

			// Verifica se o mapa foi criado apropriadamente.
			if (mapa == null) {
				getActivity().finish();
				Toast.makeText(anp, anp.getString(R.string.erro_maps_nao_funciona), Toast.LENGTH_LONG).show();

			} else {
				// A long press picks that spot exactly as the current-location button does.
				mapa.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

					@Override
					public void onMapLongClick(LatLng latLng) {
						colocaCameraMapaNaLocalizacaoPassada(latLng);
					}
				});
			}
		}

	}

	@UiThread
	public void colocaDadosMapa(LatLng local) {
		CameraUpdate center = CameraUpdateFactory.newLatLng(local);
		MarkerOptions pin = new MarkerOptions();
		pin.position(local);
		pin.icon(BitmapDescriptorFactory.fromResource(R.drawable.criar_ponto_pin));
		// limpaPinMapa also sets enderecoSelecionado to null, not just the markers.
		limpaPinMapa();
		mapa.addMarker(pin);
		mapa.moveCamera(center);

		CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
		mapa.animateCamera(zoom);
	}

	@Background
	public void colocaCameraMapaNaLocalizacaoPassada(LatLng local) {
		colocaDadosMapa(local);

		try {
			enderecoSelecionado = new EnderecoFractory(getActivity()).getEndereco(local.latitude, local.longitude);
		} catch (IOException e) {
			enderecoSelecionado = null;
		}

		colocaEnderecoTela(enderecoSelecionado);
	}

	public void limpaPinMapa() {
		// Forgetting the address means the next save must geocode the typed text.
		mapa.clear();
		enderecoSelecionado = null;
	}

	@UiThread
	public void getDialogSalvandoDados(ProgressDialog carregando) {
		carregando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		carregando.setMessage("Salvando dados");
		carregando.setCancelable(false);
		carregando.show();
	}

	@UiThread
	public void closeDialog(ProgressDialog carregando) {
		if (carregando != null) {
			carregando.dismiss();
		}
	}

	@UiThread
	public void colocaEnderecoTela(Endereco end) {
		if (end == null) {
			mensagemEnderecoNaoEncontrado();
		} else {
			endereco.setText(end.getLocalizacao());
		}
	}

	@Click(R.id.criarponto_btend)
	public void usarLocalizacaoAtual(View v) {
		AnalisadorDados.analisadorDeMetodo(NOME_CLASSE + ".usarLocalizacaoAtual");
		LatLng localizacaoAtual = getLocalizacaoAtual();
		if (localizacaoAtual != null) {
			colocaCameraMapaNaLocalizacaoPassada(localizacaoAtual);
		} else {
			mensagemLocalizacaoNaoEncontrada();
		}
	}

	private LatLng getLocalizacaoAtual() {
		LatLng localizacaoAtual = null;
		// getLastLocation returns null when no fix is available, and the method then returns null.
		Location localizacao = clienteLocalizacao.getLastLocation();
		if (localizacao != null) {
			localizacaoAtual = new LatLng(localizacao.getLatitude(), localizacao.getLongitude());
		}
		return localizacaoAtual;
	}

	@Click(R.id.criarPonto_salvar)
	public void salvaDados(View v) {
		if (!Util.verificaWifi(anp)) {
			mensagemNaoPodeSalvarSemInternet();
		} else {
			if (!validaFormulario()) {
				mensagemFormularioNaoValidado();
			} else {
				AnalisadorDados.analisadorDeMetodo(NOME_CLASSE + ".salvaDados");
				ProgressDialog carregando = new ProgressDialog(getActivity());
				try {
					getDialogSalvandoDados(carregando);

					String end = endereco.getText().toString();

					// With no selected address, the typed text is forward-geocoded. A null result
					// is turned into an IOException so both failures share one path: a toast and a
					// return without saving.
					if (enderecoSelecionado == null) {
						try {
							enderecoSelecionado = new EnderecoFractory(getActivity()).getEndereco(end);

							if (enderecoSelecionado == null) {
								throw new IOException();
							}
						} catch (IOException e) {
							mensagemEnderecoNaoEncontrado();
							return;
						}
					} else {
						// When the field was edited after a pin was picked, the typed text wins
						// and is geocoded again, so the saved coordinates match the saved street
						// name.
						if (!enderecoSelecionado.getLocalizacao().equals(end)) {
							try {
								enderecoSelecionado = new EnderecoFractory(getActivity()).getEndereco(end);

								if (enderecoSelecionado == null) {
									throw new IOException();
								}
							} catch (IOException e) {
								mensagemEnderecoNaoEncontrado();
								return;
							}
						}
					}

					// Na concepção do APP só terá um ponto que será
					// escolhida a playlist, então desmarcou todos os
					// pontos como não escolhidos, para escolhermos
					// somente o novo ponto.
					PontoDAO dao = new PontoDAO(anp);
					dao.colocaTodosOsPontosComoNaoSelecionado();

					anp.alterouQuantidadeDePontos = true;

					// For an entry "100m", indexOf gives 3, substring(0, 3) gives "100" and
					// valorDistancia becomes 100.
					String distancia = (String) distancias.getSelectedItem();
					int indexNumero = distancia.indexOf("m");
					int valorDistancia = Integer.valueOf(distancia.substring(0, indexNumero));

					// Null when the song list is empty or not yet bound; the title and path are
					// then stored as null.
					Musica musica = (Musica) musicas.getSelectedItem();

					// The point is bound to the application's database object.
					Ponto ponto = new Ponto(anp.getDatabase().getDatabase());
					ponto.setTitulo(nomeLugar.getText().toString());
					ponto.setNomeRua(enderecoSelecionado.getLocalizacao());
					ponto.setLatitude(enderecoSelecionado.getLatitude());
					ponto.setLongitude(enderecoSelecionado.getLongitude());
					ponto.setDistancia(valorDistancia);
					ponto.setMusica(musica == null ? null : musica.getTitulo());
					ponto.setCaminho(musica == null ? null : musica.getEndereco());
					ponto.setEscolhido(true);
					ponto.save();
					// Called after save so the restart sees the new point already stored.
					AvisaLocalService.reinicia(anp);

					// Navigation casts the host to MainActivity, so this fragment only works
					// inside that activity.
					limpaCampos();
					((MainActivity) getActivity()).mandaParaTela(ShowCaseViewFactory.LISTA);
				} catch (ActiveRecordException e) {
					// A save failure is only logged; the form keeps its values and no navigation
					// happens.
					Log.i("anp", e.getMessage());
				} finally {
					closeDialog(carregando);
				}
			}
		}
	}

	private boolean validaFormulario() {
		// Requires a non-blank name and address after trimming; the distance and song are not
		// checked.
		return nomeLugar.getText() != null && !nomeLugar.getText().toString().trim().equals("")
				&& endereco.getText() != null && !endereco.getText().toString().trim().equals("");
	}

	@Click(R.id.criarponto_limpar)
	protected void limpaCampos() {
		AnalisadorDados.analisadorDeMetodo(NOME_CLASSE + ".limpaCampos");
		nomeLugar.setText(null);
		endereco.setText(null);
		distancias.setSelection(0);
		musicas.setSelection(0);

		limpaPinMapa();
	}

	@Touch(R.id.transparent_image)
	public boolean resolveProblemaScrollMapa(MotionEvent event) {
		// DOWN and MOVE stop the scroll view from intercepting so the map under the overlay can be
		// dragged, and return false so the listener does not consume them. UP releases the scroll
		// view and returns true, as does any other action.
		boolean value = false;
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Disallow ScrollView to intercept touch events.
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// Allow ScrollView to intercept touch events.
			value = true;
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;

		default:
			value = true;
			break;
		}
		return value;
	}

	@Background
	public void carregaMusicasDoUsuario() {
		// Runs on a background thread; the adapter is built here and handed to colocaMusicasTela
		// to bind on the UI thread.
		musicasDoUsuario = new MusicasDoUsuario(getActivity()).carregaMusicas();

		adapterMusicas = new ArrayAdapter<Musica>(anp, R.layout.spinner, musicasDoUsuario);
		adapterMusicas.setDropDownViewResource(R.layout.linha_musica);
		colocaMusicasTela();
	}

	@UiThread
	public void colocaMusicasTela() {
		// The spinner is null if the views are not injected yet; carregaDados binds the adapter
		// later in that case.
		if (musicas != null) {
			musicas.setAdapter(adapterMusicas);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// When a fix exists, uses the same background path as a long press, then clears the map's
		// markers and selected address right away.
		LatLng localizacaoAtual = getLocalizacaoAtual();
		if (localizacaoAtual != null) {
			colocaCameraMapaNaLocalizacaoPassada(localizacaoAtual);
		}
		mapa.clear();
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// If Play services offer a resolution, its activity is started; otherwise the error dialog
		// for the code is requested.
		AnalisadorDados.analisadorDeMetodo(NOME_CLASSE + ".onConnectionFailed");
		if (connectionResult.hasResolution()) {
			try {
				// Start an Activity that tries to resolve the error
				connectionResult.startResolutionForResult(getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
				/*
				 * Thrown if Google Play services canceled the original
				 * PendingIntent
				 */

			} catch (IntentSender.SendIntentException e) {
				// A failed resolution is reported to AnalisadorDados and also printed.
				AnalisadorDados.enviaErro(NOME_CLASSE + ".onConnectionFailed", e.getMessage(), e);
				// Log the error
				e.printStackTrace();
			}
		} else {
			// If no resolution is available, display a dialog to the
			// user with the error.
			int errorCode = connectionResult.getErrorCode();
			GooglePlayServicesUtil.getErrorDialog(errorCode, getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
		}

	}

	public void mensagemEnderecoNaoEncontrado() {
		// These toast helpers are called from the UI thread, either from click handlers or from
		// the posted colocaEnderecoTela.
		Toast.makeText(getActivity(), getString(R.string.criarponto_end_invalida), Toast.LENGTH_LONG).show();
	}

	public void mensagemLocalizacaoNaoEncontrada() {
		Toast.makeText(getActivity(), getString(R.string.criarponto_erro_localizacao_atual_invalida), Toast.LENGTH_LONG).show();
	}

	public void mensagemFormularioNaoValidado() {
		Toast.makeText(anp, getString(R.string.error_campos_vazios), Toast.LENGTH_SHORT).show();
	}

	public void mensagemNaoPodeSalvarSemInternet() {
		Toast.makeText(anp, getString(R.string.criarponto_erro_salvar_sem_internet), Toast.LENGTH_SHORT).show();
	}

}

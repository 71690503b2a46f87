/*
 * Robolectric tests that drive MainActivity through the form, the list of points, the map, the
 * location service, the alarm screen and the guided tour. Geocoder is shadowed by a table of two
 * addresses, and the device's music is replaced by a content provider with two songs. prepara
 * makes background tasks run inline and records the shadow of each new MediaPlayer. The static
 * helpers fill the form, press save and run the main looper so that posted work finishes before a
 * test asserts.
 */
package br.com.evtadex.meuponto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.evtadex.meuponto.controler.AnpApplication;
import br.com.evtadex.meuponto.dao.PontoDAO;
import br.com.evtadex.meuponto.factory.ShowCaseViewFactory;
import br.com.evtadex.meuponto.fragment.InserirPontoFrag_;
import br.com.evtadex.meuponto.fragment.ListaPontosFrag;
import br.com.evtadex.meuponto.model.Ponto;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The Config line registers GeocoderDeTeste, so every Geocoder the app creates answers from the
 * table at the end of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AcordaNoPontoTest.GeocoderDeTeste.class)
public class AcordaNoPontoTest {

	/**
	 * RUA_A resolves to -22.90, -43.20 and RUA_B to -22.95, -43.25 in GeocoderDeTeste, and only
	 * these exact strings match.
	 */
	static final String RUA_A = "Rua A, 10 - Centro";
	static final String RUA_B = "Rua B, 20 - Centro";

	AnpApplication anp;
	LocationManager gps;
	/**
	 * The create listener in prepara reassigns this each time a MediaPlayer is built, so it holds
	 * the shadow of the most recent player.
	 */
	ShadowMediaPlayer tocador;

	@Before
	public void prepara() {
		anp = (AnpApplication) RuntimeEnvironment.getApplication();
		gps = (LocationManager) anp.getSystemService(Context.LOCATION_SERVICE);
		// With tasks run on the calling thread, @Background work ends before the click that
		// started it returns; musicasDoAparelhoNoFormulario replaces this with a queue.
		BackgroundExecutor.setExecutor(Runnable::run);
		// MediaStore URIs use the authority "media", so the app's music queries reach Musicas.
		Robolectric.setupContentProvider(Musicas.class, "media");
		// The flag is static and semMusicaTocaOSomDeAlarme sets it, so it is cleared before each
		// test.
		Musicas.semMusicas = false;
		// Every data source reports a 60 000 ms length and no preparation delay, so the alarm's
		// player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tocador = shadow);
	}

	@Test
	public void iniciaComFormularioEListaNasTelasDoTour() {
		MainActivity act = inicia();
		assertTrue(act.telas[0] instanceof InserirPontoFrag_ && act.telas[0].isAdded());
		assertTrue(act.telas[1] instanceof ListaPontosFrag && act.telas[1].isAdded());
		// ADD maps to page 0 and LISTA to page 1, as the asserts check.
		act.mandaParaTela(ShowCaseViewFactory.ADD);
		assertEquals(0, act.pager.getCurrentItem());
		act.mandaParaTela(ShowCaseViewFactory.LISTA);
		assertEquals(1, act.pager.getCurrentItem());
	}

	@Test
	public void salvaPontoEscolhidoComDistanciaEMusica() {
		MainActivity act = inicia();
		// Distance spinner position 1 is expected to be saved as 500; the song spinner stays at
		// its first item, Bom dia, whose path is /musicas/bom_dia.mp3.
		preenche(act, "Casa", RUA_A, 1);
		salva(act);
		Ponto ponto = new PontoDAO(anp).getPontoEscolhido();
		assertEquals("Casa", ponto.getTitulo());
		assertEquals(RUA_A, ponto.getNomeRua());
		// -22.90 comes from geocoding RUA_A, so the point stores the coordinates from the table.
		assertEquals(-22.90, ponto.getLatitude(), 0);
		assertEquals(500, ponto.getDistancia());
		assertEquals("/musicas/bom_dia.mp3", ponto.getCaminho());
		assertEquals("", texto(act, R.id.criarponto_nomeLugar));
		// After a successful save the name field is cleared and the pager moves to the list.
		assertEquals(1, act.pager.getCurrentItem());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void naoSalvaSemCamposSemRedeOuComEnderecoDesconhecido() {
		MainActivity act = inicia();
		// An empty name must fail before any geocoding.
		preenche(act, "", RUA_A, 0);
		salva(act);
		assertEquals(anp.getString(R.string.error_campos_vazios), ShadowToast.getTextOfLatestToast());
		// A street missing from the table geocodes to an empty list, which gives the
		// invalid-address toast.
		preenche(act, "Casa", "Rua que nao existe", 0);
		salva(act);
		assertEquals(anp.getString(R.string.criarponto_end_invalida), ShadowToast.getTextOfLatestToast());
		// With no active network the save is refused even though RUA_A is valid.
		shadowOf((ConnectivityManager) anp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		preenche(act, "Casa", RUA_A, 0);
		salva(act);
		assertEquals(anp.getString(R.string.criarponto_erro_salvar_sem_internet), ShadowToast.getTextOfLatestToast());
		// None of the three failed saves may leave a chosen point behind.
		assertNull(new PontoDAO(anp).getPontoEscolhido());
	}

	@Test
	public void enderecoDeOndeEstouEDoToqueLongoNoMapa() {
		MainActivity act = inicia();
		act.findViewById(R.id.criarponto_btend).performClick();
		// The first press comes before any GPS fix, so there is no current position yet.
		assertEquals(anp.getString(R.string.criarponto_erro_localizacao_atual_invalida), ShadowToast.getTextOfLatestToast());
		// The fix has RUA_B's exact coordinates, because reverse geocoding compares doubles
		// exactly.
		shadowOf(gps).simulateLocation(local(-22.95, -43.25));
		act.findViewById(R.id.criarponto_btend).performClick();
		// Runs the work that the location client and the geocoding posted to the main thread.
		shadowOf(getMainLooper()).idle();
		assertEquals(RUA_B, texto(act, R.id.criarponto_endereco));
		GoogleMap mapa = mapa(act);
		// ouvinteToqueLongo is the listener the app set on the map; calling it stands for a long
		// press at RUA_A's coordinates.
		mapa.ouvinteToqueLongo.onMapLongClick(new LatLng(-22.90, -43.20));
		shadowOf(getMainLooper()).idle();
		assertEquals(RUA_A, texto(act, R.id.criarponto_endereco));
		assertEquals(1, mapa.marcadores.size());
		assertEquals(-22.90, mapa.marcadores.get(0).getPosition().latitude, 0);
	}

	@Test
	public void limpaFormularioEPino() {
		MainActivity act = inicia();
		// Distance position 2 is chosen so that clearing can be seen to reset the spinner to 0.
		preenche(act, "Casa", "", 2);
		mapa(act).ouvinteToqueLongo.onMapLongClick(new LatLng(-22.90, -43.20));
		shadowOf(getMainLooper()).idle();
		act.findViewById(R.id.criarponto_limpar).performClick();
		assertEquals("", texto(act, R.id.criarponto_nomeLugar));
		assertEquals("", texto(act, R.id.criarponto_endereco));
		assertEquals(0, ((Spinner) act.findViewById(R.id.criarponto_distancia)).getSelectedItemPosition());
		assertTrue(mapa(act).marcadores.isEmpty());
	}

	@Test
	public void listaMostraPontosESoOTocadoFicaEscolhido() {
		MainActivity act = inicia();
		preenche(act, "Casa", RUA_A, 0);
		salva(act);
		// Escola is saved last, so it is the chosen point before the row for Casa is tapped.
		preenche(act, "Escola", RUA_B, 0);
		salva(act);
		ListView lista = (ListView) act.findViewById(R.id.listapontos_lista);
		assertEquals(View.GONE, linha(lista, 0).findViewById(R.id.linhaponto_check).getVisibility());
		View escola = linha(lista, 1);
		assertEquals("Escola", ((TextView) escola.findViewById(R.id.linhaponto_titulo)).getText().toString());
		assertEquals(RUA_B, ((TextView) escola.findViewById(R.id.linhaponto_endereco)).getText().toString());
		assertEquals(View.VISIBLE, escola.findViewById(R.id.linhaponto_check).getVisibility());
		// Emptied so that the service asserted at the end comes from the tap, not from the saves.
		shadowOf(anp).clearStartedServices();
		// A view built by linha is passed for the click; position 0 is Casa.
		lista.performItemClick(linha(lista, 0), 0, 0);
		assertEquals("Casa", new PontoDAO(anp).getPontoEscolhido().getTitulo());
		assertEquals(View.VISIBLE, linha(lista, 0).findViewById(R.id.linhaponto_check).getVisibility());
		assertEquals(View.GONE, linha(lista, 1).findViewById(R.id.linhaponto_check).getVisibility());
		assertEquals(AvisaLocalService.class.getName(), shadowOf(anp).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void servicoDisparaOAlarmeSoPertoDoPonto() throws Exception {
		MainActivity act = inicia();
		preenche(act, "Casa", RUA_A, 0);
		salva(act);
		// Saving a point starts AvisaLocalService; its intent is reused to build the service under
		// test.
		Intent servico = shadowOf(anp).getNextStartedService();
		assertEquals(AvisaLocalService.class.getName(), servico.getComponent().getClassName());
		AvisaLocalService avisa = Robolectric.buildService(AvisaLocalService.class, servico).create().get();
		// 0.01 degree of latitude is about 1 110 m from Casa, so no alarm activity may start.
		shadowOf(gps).simulateLocation(local(-22.91, -43.20));
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(anp).getNextStartedActivity());
		// Advances the clock by a minute before the next fix is sent.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
		// 0.002 degree of latitude is about 220 m from Casa, which the test expects to be inside
		// the distance at spinner position 0.
		shadowOf(gps).simulateLocation(local(-22.902, -43.20));
		shadowOf(getMainLooper()).idle();
		Intent alarme = shadowOf(anp).getNextStartedActivity();
		assertEquals(AlarmeAct_.class.getName(), alarme.getComponent().getClassName());
		// The flag is needed because the activity is started from a service context.
		assertTrue((alarme.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(shadowOf(avisa).isStoppedBySelf());
	}

	@Test
	public void alarmeTocaAMusicaAteOBotao() throws Exception {
		MainActivity act = inicia();
		preenche(act, "Casa", RUA_A, 0);
		salva(act);
		// setup runs the whole lifecycle, which starts playing the chosen point's song.
		AlarmeAct_ alarme = Robolectric.buildActivity(AlarmeAct_.class).setup().get();
		assertFalse(alarme.getSupportActionBar().isShowing());
		assertEquals(DataSource.toDataSource("/musicas/bom_dia.mp3"), tocador.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, tocador.getState());
		assertTrue((alarme.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		// Back must not close the alarm screen; only the stop button does.
		alarme.onBackPressed();
		assertFalse(alarme.isFinishing());
		alarme.findViewById(R.id.alarme_act_buttonPararAlarme).performClick();
		// Stopping and then releasing the player leaves its shadow in END.
		assertEquals(ShadowMediaPlayer.State.END, tocador.getState());
		assertTrue(alarme.isFinishing());
	}

	@Test
	public void semMusicaTocaOSomDeAlarme() throws Exception {
		// The provider now returns an empty cursor, so the point is saved with no song and the
		// alarm falls back to the device's default alarm sound.
		Musicas.semMusicas = true;
		MainActivity act = inicia();
		preenche(act, "Casa", RUA_A, 0);
		salva(act);
		Robolectric.buildActivity(AlarmeAct_.class).setup();
		assertEquals(DataSource.toDataSource(anp, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				tocador.getDataSource());
	}

	@Test
	public void tourPassaPelasTresTelasUmaVezSo() throws Exception {
		// helper_vez is a static counter in ShowCaseViewFactory, reset by reflection so the tour
		// starts as on a first run.
		Field vez = ShowCaseViewFactory.class.getDeclaredField("helper_vez");
		vez.setAccessible(true);
		vez.setInt(null, 0);
		MainActivity act = inicia();
		proximoDoTour(act);
		assertEquals(0, act.pager.getCurrentItem());
		proximoDoTour(act);
		assertEquals(1, act.pager.getCurrentItem());
		// The second step of the tour saves an example point and shows it in the list.
		assertEquals("Exemplo", new PontoDAO(anp).getPontoEscolhido().getTitulo());
		proximoDoTour(act);
		assertNull(tourMostrado(act));
		vez.setInt(null, 0);
		// Even with the counter back at 0, a new activity must show no tour.
		assertNull(tourMostrado(inicia()));
	}

	@Test
	public void musicasDoAparelhoNoFormulario() {
		List<Runnable> fila = new ArrayList<Runnable>();
		// Tasks are held in a list so that they run only after the activity is fully set up.
		BackgroundExecutor.setExecutor(fila::add);
		MainActivity act = inicia();
		// Running the queued tasks and then idling the looper applies their results to the UI.
		fila.forEach(Runnable::run);
		shadowOf(getMainLooper()).idle();
		Spinner musicas = (Spinner) act.findViewById(R.id.criarponto_musicas);
		assertEquals(2, musicas.getAdapter().getCount());
		// The text shown is Musica.toString, which is the song's title.
		assertEquals("Bom dia", musicas.getAdapter().getItem(0).toString());
	}

	MainActivity inicia() {
		// setup takes the activity through create, start, resume and visible; idling the looper
		// then runs the posts made during those steps.
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return act;
	}

	static void preenche(MainActivity act, String nome, String endereco, int distancia) {
		// The form page is shown first so its fields are the ones found; distancia is a spinner
		// position, not meters.
		act.mandaParaTela(ShowCaseViewFactory.ADD);
		((TextView) act.findViewById(R.id.criarponto_nomeLugar)).setText(nome);
		((TextView) act.findViewById(R.id.criarponto_endereco)).setText(endereco);
		((Spinner) act.findViewById(R.id.criarponto_distancia)).setSelection(distancia);
	}

	static void salva(MainActivity act) {
		act.findViewById(R.id.criarPonto_salvar).performClick();
		shadowOf(getMainLooper()).idle();
	}

	static String texto(MainActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static GoogleMap mapa(MainActivity act) {
		// Gets the map object held by the map fragment inside the form fragment, telas[0].
		return ((SupportMapFragment) act.telas[0].getChildFragmentManager().findFragmentById(R.id.criar_ponto_mapa)).getMap();
	}

	static View linha(ListView lista, int posicao) {
		// Builds a new row from the adapter, so it shows the adapter's current data without
		// needing the list to be laid out.
		return lista.getAdapter().getView(posicao, null, lista);
	}

	static Location local(double latitude, double longitude) {
		Location local = new Location(LocationManager.GPS_PROVIDER);
		local.setLatitude(latitude);
		local.setLongitude(longitude);
		// The fix is stamped with the current elapsed realtime, which some location checks look
		// for.
		local.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return local;
	}

	static void proximoDoTour(MainActivity act) {
		tourMostrado(act).findViewById(R.id.showcase_button).performClick();
		// Two seconds of looper time let the tour's delayed steps run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static ShowcaseView tourMostrado(MainActivity act) {
		// Only direct children of the content frame are scanned; null means no tour is showing.
		ViewGroup tela = (ViewGroup) act.findViewById(android.R.id.content);
		for (int i = 0; i < tela.getChildCount(); i++) {
			if (tela.getChildAt(i) instanceof ShowcaseView && ((ShowcaseView) tela.getChildAt(i)).isShowing()) {
				return (ShowcaseView) tela.getChildAt(i);
			}
		}
		return null;
	}

	/** O servico de geocodificacao: uma tabela de enderecos e posicoes. */
	@Implements(Geocoder.class)
	public static class GeocoderDeTeste {

		static final List<Address> enderecos = List.of(endereco(RUA_A, -22.90, -43.20), endereco(RUA_B, -22.95, -43.25));

		static Address endereco(String linha, double latitude, double longitude) {
			Address endereco = new Address(Locale.getDefault());
			endereco.setAddressLine(0, linha);
			endereco.setLatitude(latitude);
			endereco.setLongitude(longitude);
			return endereco;
		}

		@Implementation
		protected List<Address> getFromLocationName(String nome, int maximo) {
			List<Address> achados = new ArrayList<Address>();
			for (Address endereco : enderecos) {
				if (endereco.getAddressLine(0).equals(nome)) {
					achados.add(endereco);
				}
			}
			return achados;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maximo) {
			List<Address> achados = new ArrayList<Address>();
			for (Address endereco : enderecos) {
				// Exact double equality, so only the two coordinates in the table resolve.
				if (endereco.getLatitude() == latitude && endereco.getLongitude() == longitude) {
					achados.add(endereco);
				}
			}
			return achados;
		}
	}

	/** As musicas do aparelho, no lugar do MediaStore. */
	public static class Musicas extends ContentProvider {

		static boolean semMusicas;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] colunas, String selecao, String[] argumentos, String ordem) {
			// The cursor takes the columns the caller asked for; each row holds two values, so the
			// query must ask for exactly two columns, title and then path, or addRow throws.
			MatrixCursor musicas = new MatrixCursor(colunas);
			if (!semMusicas) {
				musicas.addRow(new Object[] { "Bom dia", "/musicas/bom_dia.mp3" });
				musicas.addRow(new Object[] { "Chegou", "/musicas/chegou.mp3" });
			}
			return musicas;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues valores) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selecao, String[] argumentos) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues valores, String selecao, String[] argumentos) {
			return 0;
		}
	}
}

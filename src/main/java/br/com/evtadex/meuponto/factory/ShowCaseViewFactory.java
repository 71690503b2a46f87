/*
 * Builds the first-run tutorial: dark overlay screens that explain one screen of MainActivity at a
 * time. A static counter records which step is current, and helper shows an overlay only when the
 * counter equals the step it is given. Pressing the overlay button hides it, moves the counter on
 * and sends the user to the next screen: MENU leads to ADD, ADD creates a sample Ponto and leads
 * to LISTA, and LISTA saves a preference so the tutorial is not shown again.
 */
package br.com.evtadex.meuponto.factory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import br.com.evtadex.meuponto.MainActivity;
import br.com.evtadex.meuponto.R;
import br.com.evtadex.meuponto.controler.AnpApplication;
import br.com.evtadex.meuponto.model.Ponto;

import com.espian.showcaseview.ShowcaseView;
import com.espian.showcaseview.targets.ViewTarget;

import org.kroz.activerecord.ActiveRecordException;

public class ShowCaseViewFactory {

	/**
	 * Spinner highlight scale 1 and overflow item scale 0.5 are exposed for callers.
	 */
	public static final float SHOWCASE_SPINNER_SCALE = 1;
	public static final float SHOWCASE_OVERFLOW_ITEM_SCALE = 0.5f;

	/**
	 * Preference key and file name for the show-tutorial flag; it is true by default and set to
	 * false when the tutorial ends.
	 */
	private final String PREFERENCES_CONST = "DeveExibirHelper";
	private final String PREFERENCES = "br.com.evtadex.anp";
	/**
	 * Step numbers, compared directly with helper_vez: 0 menu, 1 add, 2 list.
	 */
	public static final int MENU = 0;
	public static final int ADD = 1;
	public static final int LISTA = 2;
	
	/**
	 * Realiza a tela toda escura deixando apenas um ponto determinado em
	 * destaque e indicado por uma seta e uma informação.
	 */
	public ShowcaseView getShowCaseInstance(MainActivity act, View view, int title, int messege, int textoBotao) {
		// pega na pagina onde o componente está e sua id
		ViewTarget target = new ViewTarget(view);
		// Puts a showcase over the activity aimed at the given view, with title and message string
		// resources.
		ShowcaseView showcaseView = ShowcaseView.insertShowcaseView(target, act, title, messege);
		showcaseView.setBackgroundColor(R.color.black);
		showcaseView.setButtonText(act.getString(textoBotao));
		return showcaseView;
	}

	/**
	 * Realiza a tela toda escura deixando apenas um ponto determinado em
	 * destaque apenas por uma informação.
	 */
	public ShowcaseView getShowCaseInstanceWithoutView(MainActivity act, View view, int title, int messege, int textoBotao) {
		ShowcaseView showcaseView = this.getShowCaseInstance(act, view, title, messege, textoBotao);
		// Removes the highlight circle, so only the text and button are shown over the dark
		// screen.
		showcaseView.setShowcase(ShowcaseView.NONE);
		return showcaseView;
	}

	/**
	 * Shared by every instance and kept for the whole process, so the tutorial step survives
	 * activity recreation but goes back to 0 when the process restarts.
	 */
	private static int helper_vez = 0;

	/**
	 * Does nothing once the preference says the tutorial is done, or when tela is not the current
	 * step; any exception, including an activity that is not a MainActivity, is caught and no
	 * overlay appears.
	 */
	public void helper(Activity activity, View view, final int title, final int messege, int textoBotao, final int tela) {
		try {
			if (deveMostrarHelper(activity)) {
				final MainActivity act = (MainActivity) activity;
				
				if (helper_vez == tela) {
					final ShowcaseView showcaseView = new ShowCaseViewFactory().getShowCaseInstanceWithoutView(act, view, title, messege, textoBotao);
					showcaseView.overrideButtonClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showcaseView.hide();
							// The counter moves on before redirecting, so the next screen's helper
							// call matches the next step.
							helper_vez++;
							redirecionaParaTela(tela, act);
						}

					});
				}

			}
		} catch (Exception e) {
			// Se um dia algo der errado no helper ele nem aparece e
			// nem gera erro
		}

	}

	private void redirecionaParaTela(final int tela, final MainActivity act) {
		switch (tela) {
		case MENU:
			// From the menu step the user is sent to the add screen.
			act.mandaParaTela(ADD);
			break;
		case ADD:
			// The sample point is saved before the list screen opens, so the list has a row to
			// show.
			criaPrimeiroPontoExemplo(act);
			act.mandaParaTela(LISTA);
			break;
		case LISTA:
			finalizaHelper(act);
			break;

		// Values other than the three steps do nothing.
		default:
			break;
		}
	}

	private void finalizaHelper(MainActivity act) {
		// Grava que o helper ja foi exibido
		SharedPreferences sharedPref = act.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(PREFERENCES_CONST, false);
		// commit writes the flag at once, so deveMostrarHelper returns false from then on.
		editor.commit();
	}

	public boolean deveMostrarHelper(Activity activity) {
		SharedPreferences settings = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// padrao deve mostra
		boolean deveMostrarHelper = settings.getBoolean(PREFERENCES_CONST, true);
		return deveMostrarHelper;
	}

	/**
	 * Saves a fixed sample Ponto with a 500 distance, no music and the chosen flag on; save errors
	 * are only printed.
	 */
	private void criaPrimeiroPontoExemplo(Activity activity) {
		AnpApplication anp = ((AnpApplication) activity.getApplicationContext());
		try {
			Ponto pontoEvtaDex = new Ponto(anp.getDatabase().getDatabase());
			pontoEvtaDex.setTitulo("Exemplo");
			pontoEvtaDex.setNomeRua("Rua Exemplo 100, sala 1 - Centro - Brasil");
			pontoEvtaDex.setLatitude(-22.870639);
			pontoEvtaDex.setLongitude(-43.774169);
			pontoEvtaDex.setDistancia(500);
			pontoEvtaDex.setMusica(null);
			pontoEvtaDex.setEscolhido(true);
			pontoEvtaDex.save();
		} catch (ActiveRecordException e) {
			e.printStackTrace();
		}
		
	}
}

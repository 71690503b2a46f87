package br.com.evtadex.meuponto;

import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import br.com.evtadex.meuponto.dao.PontoDAO;
import br.com.evtadex.meuponto.model.Ponto;
import br.com.evtadex.meuponto.util.Alarme;
import br.com.evtadex.meuponto.util.AnalisadorDados;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;

/**
 * Activity que Dispara o alarme do AcordaNoPonto.
 * 
 */
@EActivity(R.layout.alarme_act)
public class AlarmeAct extends ActionBarActivity {

	/**
	 * Set in chamaAlarme; pararAlarme relies on it already existing when the stop button is
	 * clicked.
	 */
	Alarme alarme;

	
	@Override
	protected void onStart() {
		super.onStart();
		AnalisadorDados.iniciaAnalisadorClasse(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalisadorDados.terminaAnalisadorClasse(this);
	}

	/**
	 * Toca a musica do Ponto escolhido.
	 */
	@AfterViews
	public void chamaAlarme() {
		getSupportActionBar().hide();
		PontoDAO dao = new PontoDAO(getApplicationContext());
		Ponto ponto = dao.getPontoEscolhido();
		// Dispara a musica cadastrada no ponto
		alarme = new Alarme(this);
		// Plays the sound stored on the chosen point, then sets window flags so the alarm shows
		// over the lock screen and turns the screen on.
		alarme.iniciaAlarme(ponto.getCaminho());
		//Liga Tela
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
		        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	/**
	 * Para o alarme e fecha a activity de alarme.
	 */
	@Click(R.id.alarme_act_buttonPararAlarme)
	public void pararAlarme(){
		// Stops the sound before finishing; the back button is disabled, so this button is the
		// only way off the screen.
		alarme.paraAlarme();
		this.finish();
	}

	
	//Impede sair da tela usando o botão VOLTAR
	@Override
	public void onBackPressed() {
	}

}

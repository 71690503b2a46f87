/*
 * Caches the application object on creation and asks subclasses to reload their data whenever the
 * fragment's menu is shown.
 */
package br.com.evtadex.meuponto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.evtadex.meuponto.controler.AnpApplication;

public abstract class BaseFrag extends Fragment {

	AnpApplication anp;

	public BaseFrag() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		anp = (AnpApplication) getActivity().getApplicationContext();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The null check skips calls that arrive before onCreate has set anp.
		if (menuVisible && anp != null) {
			carregaDados();
		}
	}

	public abstract void carregaDados();

}

/*
 * Hosts two swipeable screens in a ViewPager: adding a point and the point list. It opens on the
 * list and shows the menu helper over the pager. mandaParaTela turns a ShowCaseViewFactory screen
 * constant into a page index.
 */
package br.com.evtadex.meuponto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import br.com.evtadex.meuponto.factory.ShowCaseViewFactory;
import br.com.evtadex.meuponto.fragment.BaseFrag;
import br.com.evtadex.meuponto.fragment.InserirPontoFrag_;
import br.com.evtadex.meuponto.fragment.ListaPontosFrag;

/**
 * Activity principal: as telas de adicionar ponto e da lista de pontos, trocadas deslizando.
 */
public class MainActivity extends ActionBarActivity {

	/**
	 * Set in onCreate; mandaParaTela needs it, so it may only be called after onCreate.
	 */
	ViewPager pager;
	// Na ordem das telas ShowCaseViewFactory.ADD e ShowCaseViewFactory.LISTA
	final BaseFrag[] telas = { InserirPontoFrag_.builder().build(), new ListaPontosFrag() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Hands the pager the fragments built once in telas instead of new ones, so other
				// code can reach the same instances.
				return telas[position];
			}

			@Override
			public int getCount() {
				return telas.length;
			}
		});
		// Opens on the list page rather than page 0, the add screen.
		mandaParaTela(ShowCaseViewFactory.LISTA);
		new ShowCaseViewFactory().helper(this, pager, R.string.helper_menu_titulo, R.string.helper_menu_texto,
				R.string.helper_bt_proximo, ShowCaseViewFactory.MENU);
	}

	/**
	 * @param tela ShowCaseViewFactory.ADD ou ShowCaseViewFactory.LISTA
	 */
	public void mandaParaTela(int tela) {
		// Subtracting ADD turns the constant into a page index: ADD gives 0, the add screen. This
		// reaches the list at index 1 only if LISTA equals ADD + 1, matching the order of telas.
		pager.setCurrentItem(tela - ShowCaseViewFactory.ADD);
	}
}

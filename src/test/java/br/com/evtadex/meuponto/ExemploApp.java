/*
 * Launches MainActivity under Robolectric and prints its view tree to standard output, one line
 * per view, each level indented by two more spaces. A line shows the view's class, its resource
 * entry name when it has an id, and for a TextView its text and its hint.
 */
package br.com.evtadex.meuponto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inicia o app no Robolectric e mostra o que a tela tem: mvn test -Dtest=ExemploApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExemploApp {

	@Test
	public void iniciaApp() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		mostra(act.getWindow().getDecorView(), "");
	}

	static void mostra(View view, String recuo) {
		String texto = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
				+ (((TextView) view).getHint() == null ? "" : " (" + ((TextView) view).getHint() + ")") : "";
		// View.NO_ID is -1, so views without an id are printed without a name.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(recuo + view.getClass().getSimpleName() + id + texto);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				mostra(((ViewGroup) view).getChildAt(i), recuo + "  ");
			}
		}
	}
}

/*
 * Each call is handed to a wrapped com.github.amlcurran.showcaseview.ShowcaseView, built from the
 * activity, the target and the title and text resources.
 */
package com.espian.showcaseview;

import android.app.Activity;
import android.view.View;

import com.espian.showcaseview.targets.ViewTarget;
import com.github.amlcurran.showcaseview.targets.Target;

/**
 * Stand-in do pacote antigo do ShowcaseView (com.espian), que nenhum registro serve: so os membros que o app
 * chama, entregues ao sucessor servido, com.github.amlcurran.showcaseview 5.4.3.
 */
public class ShowcaseView {

	public static final Target NONE = Target.NONE;

	private final com.github.amlcurran.showcaseview.ShowcaseView showcase;

	private ShowcaseView(com.github.amlcurran.showcaseview.ShowcaseView showcase) {
		this.showcase = showcase;
	}

	public static ShowcaseView insertShowcaseView(ViewTarget target, Activity activity, int titulo, int texto) {
		return new ShowcaseView(new com.github.amlcurran.showcaseview.ShowcaseView.Builder(activity)
				.setTarget(target).setContentTitle(titulo).setContentText(texto).build());
	}

	public void setBackgroundColor(int cor) {
		showcase.setBackgroundColor(cor);
	}

	public void setButtonText(CharSequence texto) {
		showcase.setButtonText(texto);
	}

	public void setShowcase(Target alvo) {
		showcase.setTarget(alvo);
	}

	public void overrideButtonClick(View.OnClickListener ouvinte) {
		showcase.overrideButtonClick(ouvinte);
	}

	public void hide() {
		showcase.hide();
	}
}

package com.espian.showcaseview.targets;

import android.view.View;

/**
 * Stand-in do pacote antigo do ShowcaseView (com.espian), que nenhum registro serve: a View em destaque, entregue
 * ao sucessor servido, com.github.amlcurran.showcaseview 5.4.3.
 */
public class ViewTarget extends com.github.amlcurran.showcaseview.targets.ViewTarget {

	public ViewTarget(View view) {
		super(view);
	}
}

/*
 * Click listener that TitleBar attaches to its back layout; it keeps a reference to the owning
 * TitleBar.
 */
package com.melsavan.openid.channel.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final TitleBar owner;
	
	BackClickListener(TitleBar titleBar) {
		owner = titleBar;
	}
	
	@Override
	public final void onClick(View v) {
	}
}

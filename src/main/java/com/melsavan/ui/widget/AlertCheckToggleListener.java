/*
 * Flips the checked state of the builder's mCheckedTextView each time the view it listens on is
 * clicked.
 */
package com.melsavan.ui.widget;

import android.view.View;

/**
 * Toggles the check box on click.
 * 
 */
final class AlertCheckToggleListener implements View.OnClickListener {
	
	final IPayAlertDialog.Builder builder;
	
	AlertCheckToggleListener(IPayAlertDialog.Builder b){
		builder=b;
	}

	@Override
	public final void onClick(View v) {
		builder.mCheckedTextView.toggle();
	}
	
	
	
}

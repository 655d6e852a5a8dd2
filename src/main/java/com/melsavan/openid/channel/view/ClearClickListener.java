/*
 * Handles taps on InputFieldView's clear icon by emptying the card-number field and hiding the
 * icon again.
 */
package com.melsavan.openid.channel.view;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final InputFieldView owner;
	
	ClearClickListener(InputFieldView inputField) {
		owner = inputField;
	}
	
	@Override
	public final void onClick(View v) {
		owner.cardNumberEdit.setText("");
		owner.clearButton.setVisibility(View.INVISIBLE);
	}
}

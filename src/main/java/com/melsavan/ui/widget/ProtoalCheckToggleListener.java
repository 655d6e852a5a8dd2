/*
 * Flips the checked state of the builder's mCheckedTextView on each click; create() attaches it
 * only when a check message is set.
 */
package com.melsavan.ui.widget;

import android.view.View;

/**
 * Toggles the check box on click.
 * 
 */
final class ProtoalCheckToggleListener implements View.OnClickListener {

	final ProtoalDialog.Builder builder;

	ProtoalCheckToggleListener(ProtoalDialog.Builder b) {
		builder = b;
	}

	@Override
	public final void onClick(View v) {
		builder.mCheckedTextView.toggle();
	}
}

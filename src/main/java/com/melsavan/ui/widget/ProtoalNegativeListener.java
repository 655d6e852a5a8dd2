package com.melsavan.ui.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listens for negative click.
 * 
 */
final class ProtoalNegativeListener implements View.OnClickListener {

	final ProtoalDialog.Builder builder;
	final ProtoalDialog dialog;

	ProtoalNegativeListener(ProtoalDialog.Builder b, ProtoalDialog d) {
		builder = b;
		dialog = d;
	}

	/**
	 * Reads the builder's listener at click time, so it may be null. The dialog is not dismissed
	 * here.
	 */
	@Override
	public final void onClick(View v) {
		if (builder.mNegativeButtonClickListener != null)
			builder.mNegativeButtonClickListener.onClick(dialog,
					DialogInterface.BUTTON_NEGATIVE);
	}

}

package com.melsavan.ui.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listens for positive click.
 * 
 */
final class ProtoalPositiveListener implements View.OnClickListener {

	final ProtoalDialog.Builder builder;
	final ProtoalDialog dialog;

	ProtoalPositiveListener(ProtoalDialog.Builder b, ProtoalDialog d) {
		builder = b;
		dialog = d;
	}

	/**
	 * Reads the builder's listener at click time, so it may be null. The dialog is not dismissed
	 * here.
	 */
	@Override
	public final void onClick(View v) {
		if (builder.mPositiveButtonClickListener != null)
			builder.mPositiveButtonClickListener.onClick(dialog,
					DialogInterface.BUTTON_POSITIVE);
	}

}

/*
 * Forwards a click to the builder's mNegativeButtonClickListener, read at click time, as
 * DialogInterface.BUTTON_NEGATIVE; the dialog stays open unless that callback dismisses it.
 */
package com.melsavan.ui.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listens for negative click.
 * 
 */
final class CommonDialogNegativeListener implements View.OnClickListener {
	
	final CommonDialog.Builder builder;
	final CommonDialog dialog;
	
	CommonDialogNegativeListener(CommonDialog.Builder b,CommonDialog d){
		builder=b;
		dialog=d;
	}

	@Override
	public final void onClick(View v) {
		if(builder.mNegativeButtonClickListener!=null)
			builder.mNegativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
	
	
	
}

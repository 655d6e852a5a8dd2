/*
 * Forwards a click to the builder's mNeutralButtonClickListener, read at click time, as
 * DialogInterface.BUTTON_NEUTRAL; the dialog stays open unless that callback dismisses it.
 */
package com.melsavan.ui.widget;

import android.content.DialogInterface;
import android.view.View;

final class CommonDialogNeutralListener implements View.OnClickListener {
	
	final CommonDialog.Builder builder;
	final CommonDialog dialog;
	
	CommonDialogNeutralListener(CommonDialog.Builder b,CommonDialog d){
		builder=b;
		dialog=d;
	}

	@Override
	public final void onClick(View v) {
		if(builder.mNeutralButtonClickListener!=null)
			builder.mNeutralButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	}

}

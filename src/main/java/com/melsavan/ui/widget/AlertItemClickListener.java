/*
 * Forwards a tapped list row's position to the builder's mListClickListener, read at click time
 * and skipped when null, then always dismisses the dialog.
 */
package com.melsavan.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class AlertItemClickListener implements AdapterView.OnItemClickListener {
	
	final IPayAlertDialog.Builder builder;
	final IPayAlertDialog dialog;
	
	AlertItemClickListener(IPayAlertDialog.Builder b,IPayAlertDialog d){
		builder=b;
		dialog=d;
	}

	
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(builder.mListClickListener!=null)
			builder.mListClickListener.onClick(dialog, position);
		dialog.dismiss();
	}

}

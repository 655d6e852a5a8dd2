package com.melsavan.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class ProtoalItemClickListener implements AdapterView.OnItemClickListener {

	final ProtoalDialog.Builder builder;
	final ProtoalDialog dialog;

	ProtoalItemClickListener(ProtoalDialog.Builder b, ProtoalDialog d) {
		builder = b;
		dialog = d;
	}

	/**
	 * Passes the item position as the which argument. It then always dismisses, even with no
	 * listener.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (builder.mListClickListener != null)
			builder.mListClickListener.onClick(dialog, position);
		dialog.dismiss();
	}

}

/*
 * One object serves as both the long-click listener and the dialog's button listener, so the same
 * instance that opens the notice also closes it. The version text is read from
 * ABSHeader.Version_SDK each time the dialog is built.
 */
package com.melsavan.ui.widget;

import android.content.DialogInterface;
import android.view.View;

import com.melsavan.interfaces.network.framwork.ABSHeader;

/**
 * Long press on the title bar shows the SDK version, as the pay hub's title bar does; its Yes
 * button only closes the notice.
 */
final class TitleBarLongClickListener implements View.OnLongClickListener, DialogInterface.OnClickListener {
	final TitleBarManage titleBar;

	TitleBarLongClickListener(TitleBarManage titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final boolean onLongClick(View view) {
		new CommonDialog.Builder(view.getContext())
				.setCancelable(true)
				.setTitle("Notice")
				.setMessage("Current Version :" + ABSHeader.Version_SDK)
				.setMessageCenter(true)
				.setPositiveButton("Yes", this).show();
		// Returning false leaves the long press unconsumed, so the view's own click handling can
		// still run when the finger lifts.
		return false;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}

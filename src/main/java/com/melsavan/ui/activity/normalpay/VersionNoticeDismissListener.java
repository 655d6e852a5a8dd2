/*
 * Yes button of the version notice dialog. It closes that dialog with dismiss then cancel and
 * holds the long-click listener that built it.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.DialogInterface;

final class VersionNoticeDismissListener implements DialogInterface.OnClickListener {
	final VersionNoticeLongClickListener outer;

	VersionNoticeDismissListener(
			VersionNoticeLongClickListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
	}
}

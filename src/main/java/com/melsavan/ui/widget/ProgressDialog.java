/*
 * Wraps an IPayLoadingDialog that is made non-cancelable and shown at once on construction, unless
 * the activity is already finishing; dismiss and isShowing then act on that one dialog.
 */
package com.melsavan.ui.widget;

import android.app.Activity;

public class ProgressDialog {

	private IPayLoadingDialog mDialog = null;

	public ProgressDialog(Activity activity, int resId) {
		mDialog = new IPayLoadingDialog(activity);
		mDialog.setMessage(activity.getText(resId));
		mDialog.setCancelable(false);
		if (!activity.isFinishing()) {
			mDialog.show();
		}
	}

	public ProgressDialog(Activity activity, String msg) {
		mDialog = new IPayLoadingDialog(activity);
		mDialog.setCancelable(false);
		mDialog.setMessage(msg);
		if (!activity.isFinishing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Reports false when the constructor skipped show() because the activity was finishing.
	 */
	public boolean isShowing() {
		return mDialog != null ? mDialog.isShowing() : false;
	}

}

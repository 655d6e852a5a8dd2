/*
 * Wraps an IPayLoadingDialog that is created and shown when this object is constructed; showing is
 * skipped if the activity is finishing. dismiss and isShowing guard against a null dialog.
 */
package com.melsavan.ui.widget;

import android.app.Activity;

public class IPayProgressDialog {
	private IPayLoadingDialog mDialog = null;

	/**
	 * The message id is resolved through the activity before the dialog is shown.
	 */
	public IPayProgressDialog(Activity activity, int messageId) {
		mDialog = new IPayLoadingDialog(activity);
		mDialog.setMessage(activity.getText(messageId));
		mDialog.setCancelable(false);
		if (!activity.isFinishing()) {
			mDialog.show();
		}
	}

	public IPayProgressDialog(Activity activity, String message) {
		mDialog = new IPayLoadingDialog(activity);
		mDialog.setCancelable(false);
		mDialog.setMessage(message);
		if (!activity.isFinishing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return mDialog != null ? mDialog.isShowing() : false;
	}
}

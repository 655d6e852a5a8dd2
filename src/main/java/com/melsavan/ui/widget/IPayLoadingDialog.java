/*
 * Loading dialog built on ProgressDialog that cannot be cancelled by the back key or by touching
 * outside it, and that catches exceptions thrown by show and dismiss. The setMessage overloads
 * only store the text. show() then replaces the content view with its own layout and fills in the
 * message, falling back to a resource string named "loading" when no text or empty text was
 * stored.
 */
package com.melsavan.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import com.melsavan.ui.resource.ResourceHelper;

public class IPayLoadingDialog extends ProgressDialog {
	String mMessage;

	public IPayLoadingDialog(Context context) {
		super(context, ResourceHelper.getStyleId(context,
				"ebpay_prompt_dialog"));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMessage(int messageId) {
		mMessage = getContext().getString(messageId);
	}

	public void setMessage(CharSequence message) {
		// message must not be null, since toString() is called on it.
		mMessage = message.toString();
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(ResourceHelper.getLayoutId(this.getContext(), "melsavan_loading_dialog"));
		TextView tvMessage = (TextView) findViewById(ResourceHelper
				.getId(this.getContext(), "dialog_msg"));
		tvMessage.setText(TextUtils.isEmpty(mMessage) ? ResourceHelper
				.getString2(this.getContext(), "loading") : mMessage);
		TextView tvTitle = (TextView) findViewById(ResourceHelper.getId(
				this.getContext(), "dialog_msg_title"));
		tvTitle.setText("loading...");
	}

}

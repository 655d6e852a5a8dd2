/*
 * Builds a dialog through a fluent Builder: setters only store title, content, check-box text and
 * up to three buttons, and show() inflates the layout, fills and wires it, applies cancelability
 * and displays it. Button, row and check-box clicks go to the Protoal*Listener classes, which hold
 * the Builder and read its listener fields when the click happens. Row taps dismiss the dialog;
 * button callbacks must dismiss it themselves. getCheckStat reads the check box back after show().
 */
package com.melsavan.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavan.ui.resource.ResourceHelper;

/**
 * 用户服务协议确认消息提示框
 */
public class ProtoalDialog extends Dialog {

	/**
	 * Uses the theme id ResourceHelper returns for the style name "dialog"; Builder.create()
	 * always takes this constructor.
	 */
	public ProtoalDialog(Context context) {
		super(context, ResourceHelper.getStyleId(context, "dialog"));
	}

	public ProtoalDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context mContext;
		private CharSequence mTitle;
		private CharSequence mMessage;
		private CharSequence mCheckMessage;
		private CharSequence mPositiveButtonText;
		private CharSequence mNegativeButtonText;
		private CharSequence mNeutralButtonText;
		private View mContentView;
		/**
		 * Package-private so the Protoal*Listener classes can read them at click time; assigning a
		 * new listener after show() changes what the existing buttons call.
		 */
		OnClickListener mPositiveButtonClickListener;
		OnClickListener mNegativeButtonClickListener;
		OnClickListener mNeutralButtonClickListener;
		private ListAdapter mListAdapter;
		OnClickListener mListClickListener;
		/**
		 * Assigned only inside create() when a check message is present; stays null otherwise.
		 */
		CheckedTextView mCheckedTextView;
		private boolean mCancelable = true;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Private, so reached only through show(). Views are looked up by resource names via
		 * ResourceHelper, so the "aipay_protocal_dialog" layout must contain every id used here.
		 */
		private ProtoalDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ProtoalDialog dialog = new ProtoalDialog(mContext);

			View layout = inflater.inflate(ResourceHelper.getLayoutId(
					mContext, "aipay_protocal_dialog"), null);
			TextView title_view = (TextView) layout.findViewById(ResourceHelper
					.getId(mContext, "tv_title"));
			title_view.setText(mTitle);
			// Each button appears only when its text was set; a listener alone does not reveal it.
			// With null text the button is set to GONE and gets no click listener.
			if (mPositiveButtonText != null) {
				Button positiveButton = (Button) layout.findViewById(ResourceHelper
						.getId(mContext, "b_positive_button"));
				positiveButton.setText(mPositiveButtonText);
				positiveButton
						.setOnClickListener(new ProtoalPositiveListener(this, dialog));
			} else {
				layout.findViewById(
						ResourceHelper.getId(mContext, "b_positive_button"))
						.setVisibility(View.GONE);
			}
			if (mNegativeButtonText != null) {
				Button negativeButton = (Button) layout.findViewById(ResourceHelper
						.getId(mContext, "b_negative_button"));
				negativeButton.setText(mNegativeButtonText);
				negativeButton
						.setOnClickListener(new ProtoalNegativeListener(this, dialog));
			} else {
				layout.findViewById(
						ResourceHelper.getId(mContext, "b_negative_button"))
						.setVisibility(View.GONE);
			}
			if (mNeutralButtonText != null) {
				Button neutralButton = (Button) layout.findViewById(ResourceHelper
						.getId(mContext, "b_neutral_button"));
				neutralButton.setText(mNeutralButtonText);
				neutralButton
						.setOnClickListener(new ProtoalNeutralListener(this, dialog));
			} else {
				layout.findViewById(
						ResourceHelper.getId(mContext, "b_neutral_button"))
						.setVisibility(View.GONE);
			}

			// Content is chosen by priority: a message wins over a list adapter, which wins over a
			// custom view; for example setMessage plus setAdapter shows only the message, and the
			// adapter and its listener are ignored.
			if (mMessage != null) {
				TextView messageView = (TextView) layout.findViewById(ResourceHelper
						.getId(mContext, "tv_message"));
				messageView.setText(mMessage);
				// Lets a message longer than the view be scrolled by touch.
				messageView.setMovementMethod(ScrollingMovementMethod
						.getInstance());
			} else if (mListAdapter != null) {
				// The message container is hidden so the list takes its place.
				layout.findViewById(
						ResourceHelper.getId(mContext, "ll_message"))
						.setVisibility(View.GONE);
				ListView listView = (ListView) layout.findViewById(ResourceHelper
						.getId(mContext, "lv_list"));
				listView.setAdapter(mListAdapter);
				listView.setOnItemClickListener(new ProtoalItemClickListener(
						this, dialog));
			} else if (mContentView != null) {
				FrameLayout frameLayout = (FrameLayout) layout
						.findViewById(ResourceHelper.getId(mContext,
								"fl_content"));
				frameLayout.removeAllViews();
				frameLayout.addView(mContentView);
			}

			// TextUtils.isEmpty treats null and empty alike, so without check text the check box
			// is left untouched and mCheckedTextView stays unassigned.
			if (!TextUtils.isEmpty(mCheckMessage)) {
				mCheckedTextView = (CheckedTextView) layout
						.findViewById(ResourceHelper.getId(mContext,
								"ctv_checkbox"));
				mCheckedTextView.setText(mCheckMessage);
				mCheckedTextView.setVisibility(View.VISIBLE);
				mCheckedTextView
						.setOnClickListener(new ProtoalCheckToggleListener(this));
			}
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Needs show() to have run with a non-empty check message, since mCheckedTextView is null
		 * otherwise.
		 */
		public boolean getCheckStat() {
			return mCheckedTextView.isChecked();
		}

		/**
		 * The listener receives the tapped row position as its which argument; the dialog is
		 * dismissed after it runs.
		 */
		public Builder setAdapter(ListAdapter adapter,
				OnClickListener listener) {
			this.mListAdapter = adapter;
			this.mListClickListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.mCancelable = cancelable;
			return this;
		}

		public Builder setCheckMesssageTips(CharSequence message) {
			this.mCheckMessage = message;
			return this;
		}

		public Builder setCheckMesssageTips(int messageId) {
			this.mCheckMessage = mContext.getText(messageId);
			return this;
		}

		public Builder setContentView(View v) {
			this.mContentView = v;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.mMessage = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			this.mMessage = mContext.getText(messageId);
			return this;
		}

		/**
		 * Text is resolved now through mContext; the listener gets BUTTON_NEGATIVE and does not
		 * dismiss the dialog.
		 */
		public Builder setNegativeButton(int textId,
				OnClickListener listener) {
			this.mNegativeButtonText = mContext.getText(textId);
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, OnClickListener listener) {
			this.mNegativeButtonText = text;
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(int textId,
				OnClickListener listener) {
			this.mNeutralButtonText = mContext.getText(textId);
			this.mNeutralButtonClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text, OnClickListener listener) {
			this.mNeutralButtonText = text;
			this.mNeutralButtonClickListener = listener;
			return this;
		}

		/**
		 * Called back with BUTTON_POSITIVE; the dialog stays open unless the listener dismisses
		 * it.
		 */
		public Builder setPositiveButton(int textId,
				OnClickListener listener) {
			this.mPositiveButtonText = mContext.getText(textId);
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, OnClickListener listener) {
			this.mPositiveButtonText = text;
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		public Builder setTitle(int titleId) {
			this.mTitle = mContext.getText(titleId);
			return this;
		}

		/**
		 * Each call builds a new dialog from the current fields and, when a check message is set,
		 * reassigns mCheckedTextView, so getCheckStat then reads the latest dialog.
		 */
		public ProtoalDialog show() {
			ProtoalDialog dialog = create();
			dialog.setCancelable(mCancelable);
			dialog.show();
			return dialog;
		}
	}
}

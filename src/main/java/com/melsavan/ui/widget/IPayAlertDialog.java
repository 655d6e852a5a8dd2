/*
 * Builds and shows a single-button alert dialog from a layout, view ids and a style looked up by
 * name through ResourceHelper. The nested Builder stores values from chained setters. show() calls
 * create(), which inflates the layout and sets the title, the positive button, one body (message,
 * list adapter or custom view) and an optional check box. show() then applies the cancelable flag
 * and displays the dialog. Clicks go to listener objects that are constructed with the builder and
 * the dialog.
 */
package com.melsavan.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class IPayAlertDialog extends Dialog {

    /**
     * The default theme is looked up by the style name "dialog".
     */
    public IPayAlertDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, "dialog"));
    }

    public IPayAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds configuration until show(). The constructor leaves mCancelable at true, so dialogs are
     * cancelable unless setCancelable(false) is called.
     */
    public static class Builder {
        /**
         * Package-private so that classes in this package that receive the builder can read them.
         */
        DialogInterface.OnClickListener mPositiveButtonClickListener, mListClickListener ;
        /**
         * Assigned only by create(), and only when a non-empty check message is present.
         */
        CheckedTextView mCheckedTextView;
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mCheckMessage;
        private View mContentView;
        private boolean mCancelable = true;
        private ListAdapter mListAdapter;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Builds the dialog without showing it; show() applies mCancelable afterwards.
         */
        private IPayAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Created before the views so that the button and list listeners can be given it.
            final IPayAlertDialog baseDialog = new IPayAlertDialog(mContext);
            View layout = inflater.inflate(
                    ResourceHelper.getLayoutId(mContext, "aipay_single_dialog"), null);
            ((TextView) layout.findViewById(ResourceHelper.getId(mContext, "tv_title"))).setText(mTitle);
            // The title above is set even when null, and its row is never hidden. The button is
            // hidden only when its text is null, so an empty string still shows a blank button.
            if (mPositiveButtonText != null) {
                Button positiveButton = (Button) layout.findViewById(ResourceHelper.getId(
                        mContext, "b_positive_button"));
                positiveButton.setText(mPositiveButtonText);
                positiveButton.setOnClickListener(new AlertPositiveListener(this, baseDialog));
            } else {
                layout.findViewById(ResourceHelper.getId(mContext, "b_positive_button")).setVisibility(
                        View.GONE);
            }
            // Only one body is used, in priority order: message, then list adapter, then content
            // view.
            if (mMessage != null) {
                TextView tv = (TextView) layout.findViewById(ResourceHelper.getId(
                        mContext, "tv_message"));
                tv.setText(mMessage);
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (mListAdapter != null) { // ListView
                // The message area is hidden only when a list is shown.
                layout.findViewById(ResourceHelper.getId(mContext, "ll_message")).setVisibility(
                        View.GONE);
                ListView lv = (ListView) layout.findViewById(ResourceHelper.getId(mContext,
                        "lv_list"));
                lv.setAdapter(mListAdapter);
                lv.setOnItemClickListener(new AlertItemClickListener(this, baseDialog));
            } else if (mContentView != null) {
                FrameLayout frame = (FrameLayout) layout.findViewById(ResourceHelper.getId(mContext,
                        "fl_content"));
                // The frame is cleared so that it holds just this view. The view must not already
                // have a parent, or addView throws IllegalStateException.
                frame.removeAllViews();
                frame.addView(mContentView);
            }
            // Without a check message, the check box keeps its inflated state.
            if (!TextUtils.isEmpty(mCheckMessage)) {
                mCheckedTextView = (CheckedTextView) layout.findViewById(ResourceHelper
                        .getId(mContext, "ctv_checkbox"));
                mCheckedTextView.setText(mCheckMessage);
                mCheckedTextView.setVisibility(View.VISIBLE);
                mCheckedTextView.setOnClickListener(new AlertCheckToggleListener(this));
            }
            baseDialog.setContentView(layout);
            return baseDialog;

        }

        /**
         * Valid only after create() assigned mCheckedTextView, that is, when a non-empty check
         * message was given.
         */
        public boolean getCheckStat() {
            return mCheckedTextView.isChecked();
        }

        /**
         * The adapter is used only when no message is set; the listener is stored for the list
         * click handler.
         */
        public Builder setAdapter(final ListAdapter adapter,
                final DialogInterface.OnClickListener listClickListener) {
            this.mListAdapter = adapter;
            this.mListClickListener = listClickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCheckMesssageTips(int messageId) {
            mCheckMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setCheckMesssageTips(CharSequence message) {
            mCheckMessage = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getText(messageId);
            return this;
        }

        /**
         * The message is stored unchanged, so styled text keeps its spans and no width conversion
         * is applied.
         */
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int postiveId,
                                         DialogInterface.OnClickListener onClickListener) {
            mPositiveButtonText = mContext.getText(postiveId);
            mPositiveButtonClickListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String postiveText,
                                         DialogInterface.OnClickListener onClickListener) {
            mPositiveButtonText = postiveText;
            mPositiveButtonClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * Each call builds and shows a new dialog.
         */
        public IPayAlertDialog show() {
            final IPayAlertDialog baseDialog = create();
            baseDialog.setCancelable(mCancelable);
            baseDialog.show();
            return baseDialog;
        }
    }
}

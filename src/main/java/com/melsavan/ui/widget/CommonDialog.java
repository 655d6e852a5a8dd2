/*
 * Builds and shows themed dialogs whose layouts, view ids and styles are looked up by name through
 * ResourceHelper at run time. Callers configure the nested Builder with chained setters, which
 * only store values. show() or showSingleDialog() then inflates a layout, fills or hides its
 * title, buttons, body and check box from those values, applies the cancelable flag and displays a
 * new CommonDialog. show() uses the alert layout, with up to three buttons and one of a message, a
 * list adapter or a custom view. showSingleDialog() uses a single-choice list layout instead.
 * Button and list clicks go to listener objects that are constructed with both the builder and the
 * dialog.
 */
package com.melsavan.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.melsavan.ui.resource.ResourceHelper;

/**
 * Dialog subclass that adds only constructors; all content is put in place by Builder.
 */
public class CommonDialog extends Dialog {

    /**
     * The default theme is found by its style name "melsavan_dialog" rather than by a compile-time
     * id.
     */
    public CommonDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, "melsavan_dialog"));
    }

    /**
     * Lets a caller pass a theme resource id directly instead of the named default style.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds configuration until show() or showSingleDialog() is called. Each call builds a fresh
     * dialog and layout from the current field values, so the button and check box fields then
     * point at the views of the most recently created dialog.
     */
    public static class Builder {
        /**
         * Package-private, like mCheckedTextView, so other classes in this package that hold the
         * builder can read them.
         */
        DialogInterface.OnClickListener mPositiveButtonClickListener, mNegativeButtonClickListener,
                mNeutralButtonClickListener, mListClickListener;
        /**
         * Assigned only by create(), and only when a non-empty check message was set;
         * getCheckStat() reads it.
         */
        CheckedTextView mCheckedTextView;
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private CharSequence mNeutralButtonText;
        private CharSequence mCheckMessage;
        private View mContentView;
        private boolean mCancelable = true;
        private boolean messageIsCenter = false;
        private ListAdapter mListAdapter;
        /**
         * These button and splitter references are filled in by create(), so they stay null until
         * the first show().
         */
        private Button mNegativeButton;
        private Button mPositiveButton;
        private Button mNeutralButton;
        private View negAndNeuSplit, neuAndPosSplit;

        /**
         * Entries, the initially checked index and the row click listener, used only by
         * createSingleDialog().
         */
        private CharSequence[] mListItem;
        private int mClickedDialogEntryIndex;
        private AdapterView.OnItemClickListener onItemClickListener;

        public Builder(Context context) {
            mContext = context;
            // Overrides the field's initial true, so dialogs are non-cancelable unless
            // setCancelable(true) is called later.
            setCancelable(false);
        }

        // 全角转半角
        public static String ToDBC(String input) {
            // Null and empty input both give an empty string rather than null.
            if (TextUtils.isEmpty(input)) {
                return "";
            }
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // The ideographic space U+3000 (12288) becomes an ASCII space. Full-width forms
                // U+FF01 to U+FF5E (65281 to 65374) shift down by 65248 into ASCII 33 to 126, so
                // full-width 'A' at 65313 becomes 'A' at 65. Every other character is kept.
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                    continue;
                }
                if (c[i] > 65280 && c[i] < 65375)
                    c[i] = (char) (c[i] - 65248);
            }
            return new String(c);
        }

        /**
         * Builds the alert-style dialog but neither shows it nor applies mCancelable; show() does
         * both.
         */
        private CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is created before the views so that the button and list listeners can be
            // given a reference to it.
            final CommonDialog commonDialog = new CommonDialog(mContext);
            View layout = inflater.inflate(ResourceHelper.getLayoutId(mContext,
                    "melsavan_layout_common_alert_dialog"), null);

            // TextUtils.isEmpty hides the title row for both null and empty titles. The buttons
            // below are hidden only when their text is null, so an empty string still shows a
            // blank button.
            if (TextUtils.isEmpty(mTitle)) {
                layout.findViewById(ResourceHelper.getId(mContext, "linear_title"))
                        .setVisibility(View.GONE);
            } else {
                layout.findViewById(ResourceHelper.getId(mContext, "linear_title"))
                        .setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(ResourceHelper.getId(mContext, "tv_title")))
                        .setText(mTitle);
            }

            if (mPositiveButtonText != null) {
                mPositiveButton = (Button) layout.findViewById(ResourceHelper.getId(mContext,
                        "b_positive_button"));
                mPositiveButton.setText(mPositiveButtonText);
                mPositiveButton.setOnClickListener(new CommonDialogPositiveListener(this,
                        commonDialog));
            } else {
                layout.findViewById(ResourceHelper.getId(mContext, "b_positive_button"))
                        .setVisibility(View.GONE);
            }
            if (mNegativeButtonText != null) {
                mNegativeButton = (Button) layout.findViewById(ResourceHelper.getId(mContext,
                        "b_negative_button"));
                mNegativeButton.setText(mNegativeButtonText);
                mNegativeButton.setOnClickListener(new CommonDialogNegativeListener(this,
                        commonDialog));
                // Each splitter is shown or hidden together with its button: this one with the
                // negative button, the one below with the neutral button.
                negAndNeuSplit = layout.findViewById(ResourceHelper.getId(mContext,
                        "btn_splitor_between_neg_and_neu"));
                negAndNeuSplit.setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(ResourceHelper.getId(mContext, "b_negative_button"))
                        .setVisibility(View.GONE);
                negAndNeuSplit = layout.findViewById(ResourceHelper.getId(mContext,
                        "btn_splitor_between_neg_and_neu"));
                negAndNeuSplit.setVisibility(View.GONE);
            }

            if (mNeutralButtonText != null) {
                mNeutralButton = (Button) layout.findViewById(ResourceHelper.getId(mContext,
                        "b_neutral_button"));
                mNeutralButton.setText(mNeutralButtonText);
                mNeutralButton.setOnClickListener(new CommonDialogNeutralListener(this,
                        commonDialog));
                neuAndPosSplit = layout.findViewById(ResourceHelper.getId(mContext,
                        "btn_splitor_between_neu_and_pos"));
                neuAndPosSplit.setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(ResourceHelper.getId(mContext, "b_neutral_button"))
                        .setVisibility(View.GONE);
                neuAndPosSplit = layout.findViewById(ResourceHelper.getId(mContext,
                        "btn_splitor_between_neu_and_pos"));
                neuAndPosSplit.setVisibility(View.GONE);
            }

            // Only one body is used, in priority order: message, then list adapter, then content
            // view. For example, with both a message and an adapter set, the adapter is ignored
            // and the message area stays visible.
            if (mMessage != null) {
                TextView tv = (TextView) layout.findViewById(ResourceHelper.getId(mContext,
                        "tv_message"));
                tv.setText(mMessage);
                if (messageIsCenter) {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // Lets the message TextView scroll its text when the text is taller than the view.
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else if (mListAdapter != null) { // listView
                // The message area is hidden only in the list branch; in the content-view branch
                // it stays as inflated.
                layout.findViewById(ResourceHelper.getId(mContext, "ll_message"))
                        .setVisibility(View.GONE);
                ListView lv = (ListView) layout.findViewById(ResourceHelper.getId(mContext,
                        "lv_list"));
                lv.setAdapter(mListAdapter);
                lv.setOnItemClickListener(new CommonDialogItemClickListener(this, commonDialog));
            } else if (mContentView != null) { // content view
                FrameLayout layoutContent = (FrameLayout) layout.findViewById(ResourceHelper
                        .getId(mContext, "fl_content"));
                // Clearing the frame keeps it to this one child. mContentView must not already
                // have a parent, or addView throws IllegalStateException; that also applies after
                // an earlier show() of this builder left the view attached.
                layoutContent.removeAllViews();
                layoutContent.addView(mContentView);
            }

            // Without a check message, the check box keeps its inflated state and mCheckedTextView
            // keeps any earlier value.
            if (!TextUtils.isEmpty(mCheckMessage)) {
                mCheckedTextView = (CheckedTextView) layout.findViewById(ResourceHelper.getId(
                        mContext, "ctv_checkbox"));
                mCheckedTextView.setText(mCheckMessage);
                mCheckedTextView.setVisibility(View.VISIBLE);
                // The toggle listener is built with the builder only, not with the dialog.
                mCheckedTextView.setOnClickListener(new CommonDialogCheckToggleListener(this));
            }

            commonDialog.setContentView(layout);
            return commonDialog;

        }

        /**
         * Builds the single-choice dialog. Title handling matches create(); no buttons or check
         * box are set up here.
         */
        private CommonDialog createSingleDialog() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog commonDialog = new CommonDialog(mContext);
            View layout = inflater.inflate(ResourceHelper.getLayoutId(mContext,
                    "melsavan_layout_common_single_dialog"), null);

            if (TextUtils.isEmpty(mTitle)) {
                layout.findViewById(ResourceHelper.getId(mContext, "linear_title"))
                        .setVisibility(View.GONE);
            } else {
                layout.findViewById(ResourceHelper.getId(mContext, "linear_title"))
                        .setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(ResourceHelper.getId(mContext, "tv_title")))
                        .setText(mTitle);
            }
            // A null entries array fails with a RuntimeException before the list is set up; an
            // empty array is accepted.
            if (mListItem == null) {
                throw new RuntimeException("Entries should not be empty");
            }
            ListView lv = (ListView) layout.findViewById(ResourceHelper.getId(mContext, "list"));
            // Each row uses the single-dialog item layout, and the entry text is placed in that
            // layout's checked_tv view.
            lv.setAdapter(new ArrayAdapter(mContext, ResourceHelper.getLayoutId(mContext,
                    "melsavan_layout_common_single_dialog_item"), ResourceHelper.getId(mContext,
                    "checked_tv"), mListItem));
            // The caller's listener is attached as it is, so this code neither records the new
            // choice nor dismisses the dialog on a click.
            lv.setOnItemClickListener(onItemClickListener);
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Single-choice mode is set first because ListView ignores setItemChecked without a
            // choice mode. setSelection then scrolls to that row.
            lv.setItemChecked(mClickedDialogEntryIndex, true);
            lv.setSelection(mClickedDialogEntryIndex);

            commonDialog.setContentView(layout);
            return commonDialog;
        }

        /**
         * Inverse of ToDBC: an ASCII space becomes U+3000, and characters 33 to 126 shift up by
         * 65248, so 'A' at 65 becomes 65313. Null or empty input gives an empty string. This
         * builder does not call it itself.
         */
        public String ToSBC(String input) {
            if (TextUtils.isEmpty(input)) {
                return "";
            }
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 32) {
                    c[i] = (char) 12288;
                    continue;
                }
                if (c[i] < 127 && c[i] > 32)
                    c[i] = (char) (c[i] + 65248);
            }
            return new String(c);
        }

        /**
         * Valid only after a dialog was created with a non-empty check message, since only then is
         * mCheckedTextView assigned.
         */
        public boolean getCheckStat() {
            return mCheckedTextView.isChecked();
        }

        /**
         * The adapter is used only by show(), and only when no message is set. The listener is
         * stored for the list click handler.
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

        /**
         * ToDBC turns the resource text into a plain String, so any styling spans are dropped.
         */
        public Builder setMessage(int messageId) {
            mMessage = mContext.getText(messageId);
            mMessage = ToDBC(mMessage.toString());
            return this;
        }

        /**
         * message must not be null, because toString() is called on it. As with the id overload,
         * the text is converted to half-width and loses its spans.
         */
        public Builder setMessage(CharSequence message) {
            mMessage = ToDBC(message.toString());
            return this;
        }

        /**
         * Centring applies only to the message body built by show().
         */
        public Builder setMessageCenter(boolean messageIsCenter) {
            this.messageIsCenter = messageIsCenter;
            return this;
        }

        public Builder setNegativeButton(int negativeId,
                DialogInterface.OnClickListener onClickListener) {
            mNegativeButtonText = mContext.getText(negativeId);
            mNegativeButtonClickListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                DialogInterface.OnClickListener onClickListener) {
            mNegativeButtonText = negativeText;
            mNegativeButtonClickListener = onClickListener;
            return this;
        }

        /**
         * Works only after show(), because mNegativeButton is assigned in create() and only when
         * negative text was set. An empty name is ignored.
         */
        public void setNegativeButton_bg(Context context, String bgName) {
            if (mNegativeButton != null
                    && !TextUtils.isEmpty(bgName)) {
                mNegativeButton.setBackgroundResource(ResourceHelper
                        .getDrawableId(context, bgName));
            }
        }

        public Builder setNeutralButton(int neutralId,
                DialogInterface.OnClickListener onClickListener) {
            mNeutralButtonText = mContext.getText(neutralId);
            mNeutralButtonClickListener = onClickListener;
            return this;
        }

        public Builder setNeutralButton(String neutralText,
                DialogInterface.OnClickListener onClickListener) {
            mNeutralButtonText = neutralText;
            mNeutralButtonClickListener = onClickListener;
            return this;
        }

        /**
         * As with the negative button, this works only after show() with neutral text set.
         */
        public void setNeutralButton_bg(Context context, String bgName) {
            if (mNeutralButton != null
                    && !TextUtils.isEmpty(bgName)) {
                mNeutralButton.setBackgroundResource(ResourceHelper
                        .getDrawableId(context, bgName));
            }
        }

        public Builder setPositiveButton(int positiveId,
                DialogInterface.OnClickListener onClickListener) {
            mPositiveButtonText = mContext.getText(positiveId);
            mPositiveButtonClickListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String postiveText,
                DialogInterface.OnClickListener onClickListener) {
            mPositiveButtonText = postiveText;
            mPositiveButtonClickListener = onClickListener;
            return this;
        }

        /**
         * As with the negative button, this works only after show() with positive text set.
         */
        public void setPositiveButton_bg(Context context, String bgName) {
            if (mPositiveButton != null
                    && !TextUtils.isEmpty(bgName)) {
                mPositiveButton.setBackgroundResource(ResourceHelper
                        .getDrawableId(context, bgName));
            }
        }

        /**
         * Used only by showSingleDialog(). clickedDialogEntryIndex is the row that is checked and
         * scrolled to when the list appears.
         */
        public Builder setSingleChoiceItems(final CharSequence[] entries,
                final int clickedDialogEntryIndex,
                final AdapterView.OnItemClickListener onItemClickListener) {
            this.mListItem = entries;
            this.mClickedDialogEntryIndex = clickedDialogEntryIndex;
            this.onItemClickListener = onItemClickListener;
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
         * Each call builds a new dialog and applies the cancelable flag before showing it.
         */
        public CommonDialog show() {
            final CommonDialog baseDialog = create();
            baseDialog.setCancelable(mCancelable);
            baseDialog.show();
            return baseDialog;
        }

        /**
         * Throws before anything is shown if setSingleChoiceItems was never given entries.
         */
        public CommonDialog showSingleDialog() {
            final CommonDialog baseDialog = createSingleDialog();
            baseDialog.setCancelable(mCancelable);
            baseDialog.show();
            return baseDialog;
        }
    }
}

/*
 * Closes the soft keyboard for a charge-view input when the keyboard's go, next or done action
 * fires, and reports that action as handled.
 */
package com.melsavan.ui.activity.normalpay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class ChargeEditorActionListener implements TextView.OnEditorActionListener {
    final ChargeTypeListView chargeView;
    final EditText inputText;

    ChargeEditorActionListener(
            final ChargeTypeListView chargeView, final EditText inputText) {
        this.chargeView = chargeView;
        this.inputText = inputText;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Any other action returns false, leaving the event to the editor's default handling; the
        // textView and keyEvent arguments are not read.
        boolean handled = true;
        // Close the keyboard on the "go", "next" and "done" actions
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            handled = false;
        } else {
            this.chargeView.closedSoftKeyBoard(this.inputText);
        }
        return handled;
    }
}

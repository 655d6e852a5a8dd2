/*
 * Watches the new-password field. After every edit it refreshes the clear icon on
 * activity.inputView, and while the user types it enables the submit button only when the text is
 * at least six characters long.
 */
package com.melsavan.openid.channel.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgotSetPwdTextWatcher implements TextWatcher
{
    final ForgotSetPwdActivity activity;

    ForgotSetPwdTextWatcher(ForgotSetPwdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable paramAnonymousEditable)
    {
        ForgotSetPwdActivity.updateClearIcon(this.activity.inputView);
    }

    /**
     * Nothing needs to happen before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
    }

    @Override
    public final void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
        // For example, five characters keep the button disabled, the sixth enables it, and
        // deleting back to five disables it again.
        if ((paramAnonymousCharSequence.length() >= 6) && (paramAnonymousCharSequence != null))
        {
            this.activity.submitButton.setEnabled(true);
            return;
        }
        this.activity.submitButton.setEnabled(false);
    }
}

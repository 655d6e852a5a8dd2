package com.melsavan.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class ChargeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final EditText inputText;
    final PutAmountForChargeActivity activity;

	ChargeItemClickListener(PutAmountForChargeActivity putAmountActivity, EditText editText)
    {
		activity = putAmountActivity;
		inputText = editText;
    }

    /**
     * Records the picked card type and looks up its code by the displayed name. The card number
     * and password are cleared because they belonged to the previous type; their key listeners are
     * then bound again.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	activity.selectedCardIndex = position;
        inputText.setText((CharSequence)activity.cardNames.get(position));
        activity.cardCode = (String)activity.cardCodeMap.get(activity.cardNames.get(position));
        activity.cardNumInput.setText("");
        activity.cardPwdInput.setText("");
        activity.dialog.dismiss();
        activity.bindKeyListeners();
    }
}

/*
 * Applies a pick from the card-type list: stores the position and matching code on the activity,
 * shows the name, clears the number and password fields, closes the dialog and rebinds key
 * listeners.
 */
package com.melsavan.ui.activity.normalpay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class CardSuggestionClickListener implements AdapterView.OnItemClickListener
{
	final CardInfoActivity activity;
	final EditText text;
	
	CardSuggestionClickListener(CardInfoActivity activity, EditText text)
	{
		this.activity = activity;
		
		this.text = text;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedCardIndex = position;
		
		this.text.setText((CharSequence) activity.cardNames.get(position));
		
		// The code is looked up by display name, so every name in cardNames needs a key in
		// cardCodeMap.
		activity.selectedCardCode = (String)activity.cardCodeMap.get(activity.cardNames.get(position));
		
		activity.cardNumEdit.setText("");
		activity.cardPwdEdit.setText("");

		activity.cardTypeDialog.dismiss();
		
		activity.bindKeyListeners();
	}
}

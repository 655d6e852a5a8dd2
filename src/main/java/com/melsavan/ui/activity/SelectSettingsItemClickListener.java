/*
 * Stores the code picked in one of the three settings lists on the owning activity, shows the
 * picked label in the given text view, closes the activity's dialog and marks the three setting
 * rows as selected.
 */
package com.melsavan.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melsavan.ui.resource.ResourceHelper;

/**
 * Handles a pick in the settings dialog. listType chooses the list: 0 country, 1 currency, 2
 * language.
 */
final class SelectSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSettingsActivity activity;
    final int listType;
    final TextView valueView;
    final String[] items;

    SelectSettingsItemClickListener(SelectSettingsActivity activity, int listType, TextView valueView, String[] items) {
        this.activity = activity;
        this.listType = listType;
        this.valueView = valueView;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        // The row position is reused as the index into the matching code list, so items must line
        // up entry for entry with countryCodes, currencyCodes or languageCodes.
        if (listType == 0) {
            activity.selectedCountry = (String) activity.countryCodes.get(index);
            // changeCountry receives the new country code.
            activity.changeCountry(activity.selectedCountry);
        } else if (listType == 1) {
            activity.selectedCurrency = (String) activity.currencyCodes.get(index);
        } else if (listType == 2) {
            activity.selectedLanguage = (String) activity.languageCodes.get(index);
        }

        valueView.setText(items[index]);
        activity.dialog.dismiss();
        // All three areas are marked selected, whichever list the pick came from.
        activity.findViewById(ResourceHelper.getId(activity.context, "country_area")).setSelected(true);
        activity.findViewById(ResourceHelper.getId(activity.context, "currency_area")).setSelected(true);
        activity.findViewById(ResourceHelper.getId(activity.context, "language_area")).setSelected(true);
    }
}

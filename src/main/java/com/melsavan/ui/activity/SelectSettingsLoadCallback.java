/*
 * Handles the JSON answer of the settings request for the settings activity. On failure it empties
 * the six name and code lists, reports a cancelled payment and closes the pay hub. On success it
 * saves the raw answer, refills the country, currency and language lists from the decoded
 * response, picks the saved or the first entry for each, and writes the three chosen names into
 * the edit fields. All state lives in the activity's lists and selected fields, which
 * SelectSettingsItemClickListener later reads by row index.
 */
package com.melsavan.ui.activity;

import android.text.TextUtils;

import com.melsavan.interfaces.AppLaungageEntity;
import com.melsavan.interfaces.callback.CallbackUtil;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.protocol.response.LocationResponse;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Info_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Language_Info_Schema;
import com.melsavan.network.JsonCallback;
import com.melsavan.sdk.main.MelsaVan;
import com.melsavan.sdk.main.SDKMain;
import com.melsavan.ui.resource.ResourceHelper;

import org.json.JSONObject;

final class SelectSettingsLoadCallback implements JsonCallback {
    final SelectSettingsActivity activity;

    SelectSettingsLoadCallback(SelectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(JSONObject error) {
        // The progress bar is dismissed first on both the error and the success path.
        SDKMain.getInstance(activity).prograssBarDismiss();

        activity.countryNames.clear();
        activity.currencyNames.clear();
        activity.languageNames.clear();
        activity.countryCodes.clear();
        activity.currencyCodes.clear();
        activity.languageCodes.clear();
        // A load failure is reported to the payment callback as a cancel with an empty second
        // argument, and only then is the full pay hub closed.
        CallbackUtil.getCallback().onPayResult(MelsaVan.PAY_CANCEL,
                "",
                ResourceHelper.getString2(activity.context, "ui_callback_cancel_pay"));
        activity.finishFullPyaHub();
    }

    @Override
    public final void onPostExeute(JSONObject result) {
        SDKMain.getInstance(activity).prograssBarDismiss();
        LocationResponse locationConfig = (LocationResponse) LocationResponse.decodeJson(LocationResponse.class, result);
        // Only a decoded response whose header RetCode is 0 changes anything; any other result
        // leaves the lists and fields as they were.
        if (locationConfig != null && locationConfig.getmHeader().RetCode == 0) {
            if (locationConfig != null) {
                activity.countries.clear();
            }

            PreferencesHelper config = new PreferencesHelper();
            // The raw JSON, not the decoded object, is handed to setSupportedCountry.
            config.setSupportedCountry(result.toString());

            for (int i = 0; i < locationConfig.countrys.length; ++i) {
                activity.countries.add(locationConfig.countrys[i]);
                activity.countryNames.add(locationConfig.countrys[i].country_name_loc);
                activity.countryCodes.add(locationConfig.countrys[i].country_code);
                // When a country matches the saved preference, only that country's currencies and
                // only its languages accepted by isExistLanguage are added, so those two lists
                // describe the saved country alone.
                if (activity.preferences.getCountry() != null && locationConfig.countrys[i].country_code.equals(activity.preferences.getCountry())) {
                    activity.selectedCountryName = locationConfig.countrys[i].country_name_loc;
                    activity.selectedCountry = activity.preferences.getCountry();

                    for (Currency_Info_Schema info : locationConfig.countrys[i].currencyInfos) {
                        activity.currencyNames.add(info.name_local);
                        activity.currencyCodes.add(info.code);
                    }

                    for (Language_Info_Schema info : locationConfig.countrys[i].langInfos) {
                        if (AppLaungageEntity.isExistLanguage(info.code)) {
                            activity.languageNames.add(info.name_local);
                            activity.languageCodes.add(info.code);
                        }
                    }
                } else if (TextUtils.isEmpty(config.getCountry())) {
                    String countryCode = locationConfig.countrys[0].country_code;
                    activity.selectedCountryName = locationConfig.countrys[0].country_name_loc;
                    activity.selectedCountry = countryCode;
                    if (locationConfig.countrys[i].country_code.equals(countryCode)) {
                        for (Currency_Info_Schema info : locationConfig.countrys[i].currencyInfos) {
                            activity.currencyNames.add(info.name_local);
                            activity.currencyCodes.add(info.code);
                        }

                        for (Language_Info_Schema info : locationConfig.countrys[i].langInfos) {
                            if (AppLaungageEntity.isExistLanguage(info.code)) {
                                activity.languageNames.add(info.name_local);
                                activity.languageCodes.add(info.code);
                            }
                        }
                    }
                }
            }

            activity.offerFirstCountryIfMissing();

            // The saved currency code is searched for in the loaded codes, and the first match
            // sets both code and name; for example, a match at index 2 takes entry 2 of both
            // lists.
            for (int i = 0; i < activity.currencyNames.size(); ++i) {
                if (!"".equals(activity.preferences.getCurrency()) && activity.preferences.getCurrency().equals(activity.currencyCodes.get(i))) {
                    activity.selectedCurrency = (String) activity.currencyCodes.get(i);
                    activity.selectedCurrencyName = (String) activity.currencyNames.get(i);
                    break;
                }
            }

            // Falls back to the first listed currency when no saved one matched; with no
            // currencies at all, both selected fields keep their earlier values.
            if ((TextUtils.isEmpty(activity.selectedCurrency) || TextUtils.isEmpty(activity.selectedCurrencyName)) && !activity.currencyCodes.isEmpty()) {
                activity.selectedCurrency = (String) activity.currencyCodes.get(0);
                activity.selectedCurrencyName = (String) activity.currencyNames.get(0);
            }

            // English is appended when the loaded languages lack code EN, so it is always among
            // the choices.
            if (!activity.languageCodes.contains("EN")) {
                activity.languageNames.add("English");
                activity.languageCodes.add("EN");
            }

            // The saved language is chosen only if it is listed and isExistLanguage accepts it;
            // otherwise the first listed language is used below.
            for (int i = 0; i < activity.languageNames.size(); ++i) {
                if (!"".equals(activity.preferences.getLang()) && activity.preferences.getLang().equals(activity.languageCodes.get(i))
                        && AppLaungageEntity.isExistLanguage((String) activity.languageCodes.get(i))) {
                    activity.selectedLanguage = (String) activity.languageCodes.get(i);
                    activity.selectedLanguageName = (String) activity.languageNames.get(i);
                    break;
                }
            }

            if (TextUtils.isEmpty(activity.selectedLanguage) || TextUtils.isEmpty(activity.selectedLanguageName)) {
                if (activity.languageNames.size() > 0) {
                    activity.selectedLanguage = (String) activity.languageCodes.get(0);
                    activity.selectedLanguageName = (String) activity.languageNames.get(0);
                }
            }

            if (activity.languageNames.size() == 0 || activity.languageCodes.size() == 0) {
                activity.languageNames.add("English");
                activity.languageCodes.add("EN");
                activity.selectedLanguage = "EN";
                activity.selectedLanguageName = "English";
            }

            // The edit fields are written only on this success path, after every selection above
            // is settled.
            activity.countryEdit.setText(activity.selectedCountryName);
            activity.currencyEdit.setText(activity.selectedCurrencyName);
            activity.languageEdit.setText(activity.selectedLanguageName);
        }
    }
}

/*
 * Settings screen where the user picks a country, currency and language before entering the pay
 * hub. The country list comes from a JSON string cached in preferences. If that string is absent
 * or fails to decode, the list is requested through SDKMain.location with
 * SelectSettingsLoadCallback. Names and codes are kept in parallel, index-aligned lists that are
 * rebuilt for the chosen country. Option dialogs show the names and hand picks to
 * SelectSettingsItemClickListener. Submit passes the selected codes to SDKMain.init and then calls
 * onPreCallPayHub.
 */
package com.melsavan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.AppLaungageEntity;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.protocol.response.LocationResponse;
import com.melsavan.interfaces.network.protocol.schemas.Country_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Info_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Language_Info_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.sdk.main.SDKMain;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSettingsActivity extends PayBaseActivity implements
		View.OnClickListener {
	public static final String TAG = SelectSettingsActivity.class
			.getSimpleName();
	private RelativeLayout leftActivityLayout;
	private LinearLayout rightActivityBtnLayout;
	CommonDialog dialog;
	TextView countryEdit;
	TextView currencyEdit;
	TextView languageEdit;
	private Button submitButton;
	/**
	 * The selected* fields hold codes, which are sent to init. The selected*Name fields hold the
	 * display text.
	 */
	String selectedCountry;
	String selectedCurrency;
	String selectedLanguage;
	String selectedCountryName;
	String selectedCurrencyName;
	String selectedLanguageName;
	Context context;
	PreferencesHelper preferences = new PreferencesHelper();
	/**
	 * Holds the decoded Country_Schema entries, which changeCountry searches by country code.
	 */
	List countries = new ArrayList();
	/**
	 * Each names list pairs by index with its codes list, so countryNames[i] is the display name
	 * of countryCodes[i]. The same holds for currencies and languages.
	 */
	List countryNames = new ArrayList();
	List currencyNames = new ArrayList();
	List languageNames = new ArrayList();
	List countryCodes = new ArrayList();
	List currencyCodes = new ArrayList();
	List languageCodes = new ArrayList();
	private int checkedItem = 0;
	private LinearLayout countryArea;
	private LinearLayout currencyArea;
	private LinearLayout languageArea;
	/**
	 * Comes from the intent extra. It controls the visibility of the back layout and whether a
	 * first back key press reaches super.onKeyDown.
	 */
	private boolean allowBack=false;

	// A saved country the list lacks offers nothing: the first country is offered instead, with its
	// currencies and languages.
	void offerFirstCountryIfMissing() {
		// An empty currency list here means the saved country matched no entry in proceed. A
		// non-empty countryCodes ensures that index 0 exists.
		if (currencyCodes.isEmpty() && !countryCodes.isEmpty()) {
			selectedCountryName = (String) countryNames.get(0);
			changeCountry((String) countryCodes.get(0));
		}
	}

	// Reloads the currency and language choices for the given country
	void changeCountry(String countryCode) {
		// The lists are reused, so clearing them keeps the previous country's entries out of the
		// new choices.
		currencyNames.clear();
		currencyCodes.clear();
		languageNames.clear();
		languageCodes.clear();
		for (Country_Schema cs : (List<Country_Schema>) countries) {
			if (cs.country_code.equals(countryCode)) {
				for (Currency_Info_Schema currencyInfo : cs.currencyInfos) {
					currencyNames.add(currencyInfo.name_local);
					currencyCodes.add(currencyInfo.code);
				}
				for (Language_Info_Schema langInfo : cs.langInfos) {
					// Only languages that AppLaungageEntity accepts are offered.
					if (AppLaungageEntity.isExistLanguage(langInfo.code)) {
						languageNames.add(langInfo.name_local);
						languageCodes.add(langInfo.code);
					}
				}
				// English is always present. An empty list becomes ["EN"], and a list such as
				// ["FR"] becomes ["FR","EN"]. Once the first check adds EN, the second check is
				// skipped.
				if (languageNames.size() == 0 || languageCodes.size() == 0) {
					languageNames.add("English");
					languageCodes.add("EN");
				}
				if (!languageCodes.contains("EN")) {
					languageNames.add("English");
					languageCodes.add("EN");
				}
			}
		}
		// The first currency and language become the defaults. This requires countryCode to match
		// a country with at least one currency, or get(0) throws IndexOutOfBoundsException.
		currencyEdit.setText((CharSequence) currencyNames.get(0));
		languageEdit.setText((CharSequence) languageNames.get(0));
		// selectedCountryName is not updated here, so callers set it themselves.
		selectedCountry = countryCode;
		selectedCurrency = (String) currencyCodes.get(0);
		selectedLanguage = (String) languageCodes.get(0);
	}

	@Override
	protected final void proceed() {
		// The extra is read under MelsaVanFactory.TAG and defaults to false, which hides the back
		// layout.
		allowBack = getIntent().getBooleanExtra(MelsaVanFactory.TAG, false);
		if(allowBack){
			leftActivityLayout.setVisibility(View.VISIBLE);
		}else{
			leftActivityLayout.setVisibility(View.GONE);
		}
		// The names and codes lists are cleared on each call, but countries is replaced only after
		// a successful decode.
		countryNames.clear();
		currencyNames.clear();
		languageNames.clear();
		countryCodes.clear();
		currencyCodes.clear();
		languageCodes.clear();

		String supportCountry = preferences.getSupportCountry();
		// The cache is used only when both the cached list and a saved country are present.
		// Otherwise the list is requested.
		if (!TextUtils.isEmpty(supportCountry)
				&& !TextUtils.isEmpty(preferences.getCountry())) {
			try {
				// A malformed cached string makes new JSONObject throw JSONException, which the
				// catch below handles.
				LocationResponse response = (LocationResponse) LocationResponse.decodeJson(
						LocationResponse.class, new JSONObject(supportCountry));
				// a cached list that does not decode is no better than one that does not parse
				if (response == null)
					throw new JSONException("the cached country list does not decode");

				if (response != null) {
					countries.clear();
				}

				for (int i = 0; i < response.countrys.length; i++) {
					countries.add(response.countrys[i]);
				}

				Country_Schema[] countrySchemas = response.countrys;
				int count = countrySchemas.length;
				for (int j = 0; j < count; j++) {
					Country_Schema cs = countrySchemas[j];
					countryNames.add(cs.country_name_loc);
					countryCodes.add(cs.country_code);
					// Only the saved country contributes currencies and languages, and its name
					// and code become the selection.
					if (preferences.getCountry() != null
							&& cs.country_code.equals(preferences.getCountry())) {
						selectedCountryName = cs.country_name_loc;
						selectedCountry = preferences.getCountry();
						for (Currency_Info_Schema currencyInfo : cs.currencyInfos) {
							currencyNames.add(currencyInfo.name_local);
							currencyCodes.add(currencyInfo.code);
						}
						for (Language_Info_Schema langInfo : cs.langInfos) {
							if (AppLaungageEntity.isExistLanguage(langInfo.code)) {
								languageNames.add(langInfo.name_local);
								languageCodes.add(langInfo.code);
							}
						}
					}
				}

				offerFirstCountryIfMissing();

				// The saved currency is selected only if it appears among this country's codes.
				for (int k = 0; k < currencyNames.size(); k++) {
					if (!"".equals(preferences.getCurrency())
							&& preferences.getCurrency().equals(
									currencyCodes.get(k))) {
						selectedCurrency = (String) currencyCodes.get(k);
						selectedCurrencyName = (String) currencyNames.get(k);
						break;
					}
				}

				// Without a match, the first currency is used. If there are no currencies, the
				// selection is left as it was.
				if ((TextUtils.isEmpty(selectedCurrency)
						|| TextUtils.isEmpty(selectedCurrencyName)) && !currencyCodes.isEmpty()) {
					selectedCurrency = (String) currencyCodes.get(0);
					selectedCurrencyName = (String) currencyNames.get(0);
				}

				// English is added even when the saved country offers other languages.
				if (!languageCodes.contains("EN")) {
					languageNames.add("English");
					languageCodes.add("EN");
				}

				// A saved language must also pass isExistLanguage to be selected. Otherwise the
				// first language in the list is chosen below.
				for (int l = 0; l < languageNames.size(); l++) {
					if (!"".equals(preferences.getLang())
							&& preferences.getLang().equals(languageCodes.get(l))
							&& AppLaungageEntity.isExistLanguage((String) languageCodes.get(l))) {
						selectedLanguage = (String) languageCodes.get(l);
						selectedLanguageName = (String) languageNames.get(l);
						break;
					}
				}

				if ((TextUtils.isEmpty(selectedLanguage))
						|| (TextUtils.isEmpty(selectedLanguageName))) {
					if(languageNames.size()>0){
						selectedLanguage = (String) languageCodes.get(0);
						selectedLanguageName = (String) languageNames.get(0);
					}
				}

				//default language must be english
				if(languageNames.size() == 0 || languageCodes.size() ==0){
					languageNames.add("English");
					languageCodes.add("EN");
					selectedLanguage = "EN";
					selectedLanguageName = "English";
				}
				countryEdit.setText(selectedCountryName);
				currencyEdit.setText(selectedCurrencyName);
				languageEdit.setText(selectedLanguageName);
			} catch (JSONException e) {
				// A failed parse clears the partial lists before requesting the list again.
				countryNames.clear();
				currencyNames.clear();
				languageNames.clear();
				countryCodes.clear();
				currencyCodes.clear();
				languageCodes.clear();
				// the list is fetched again, as when none is cached
				SDKMain.getInstance(this).location(
						new SelectSettingsLoadCallback(this), true,
						preferences.getLastModified());
			}
		} else {
			SDKMain.getInstance(this).location(
					new SelectSettingsLoadCallback(this), true,
					preferences.getLastModified());
		}

		// An area is marked selected only when its field already has text. If the list was
		// requested instead of read from the cache, the fields may still be empty here.
		if (!TextUtils.isEmpty(countryEdit.getText())) {
			findViewById(ResourceHelper.getId(context, "country_area"))
					.setSelected(true);
		}

		if (!TextUtils.isEmpty(currencyEdit.getText())) {
			findViewById(ResourceHelper.getId(context, "currency_area"))
					.setSelected(true);
		}

		if (!TextUtils.isEmpty(languageEdit.getText())) {
			findViewById(ResourceHelper.getId(context, "language_area"))
					.setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Resource ids are looked up by name on each click, and the flag passed to
		// showOptionDialog chooses which names list the dialog offers.
		if (id == ResourceHelper.getId(context, "country_area")) {
			showOptionDialog(countryEdit, 0);
		} else if (id == ResourceHelper.getId(context, "currency_area")) {
			showOptionDialog(currencyEdit, 1);
		} else if (id == ResourceHelper.getId(context, "language_area")) {
			showOptionDialog(languageEdit, 2);
		} else if (id == ResourceHelper.getId(context, "button_submit")) {
			Logger.log("selectedCountry:" + selectedCountry
					+ ";selectedCurrency:" + selectedCurrency
					+ ";selectedLanguage:" + selectedLanguage);
			// init receives the selected codes and the trimmed visible country name. It runs
			// before onPreCallPayHub, which is given the current transaction id and this activity.
			MelsaVanFactory.mSDKMain
					.init(MelsaVanFactory.mAppID, selectedLanguage,
							selectedCountry, selectedCurrency,
							countryEdit.getText().toString().trim());
			MelsaVanFactory.mSDKMain
					.onPreCallPayHub(MelsaVanFactory.mSDKMain.getTransID(), this);
		} else if (id == ResourceHelper.getId(context, "rl_left_activity")) {
			// The back layout is only visible, and so only clickable, when allowBack is true.
			this.finish();
		}
	}

	private TextView titleView;
	private TextView countryTipView;
	private TextView currencyTipView;
	private TextView languageTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// The layout, views and strings are all resolved by name through ResourceHelper.
		setContentView(ResourceHelper.getLayoutId(context,
				"melsavan_layout_select_settings"));
		countryEdit = (TextView) findViewById(ResourceHelper.getId(context,
				"edit_country"));
		currencyEdit = (TextView) findViewById(ResourceHelper.getId(context,
				"edit_currency"));
		languageEdit = (TextView) findViewById(ResourceHelper.getId(context,
				"edit_language"));
		countryArea = (LinearLayout) findViewById(ResourceHelper.getId(context,
				"country_area"));
		currencyArea = (LinearLayout) findViewById(ResourceHelper.getId(
				context, "currency_area"));
		languageArea = (LinearLayout) findViewById(ResourceHelper.getId(
				context, "language_area"));
		titleView = (TextView) findViewById(ResourceHelper.getId(context,
				"tv_left_activity_title"));

		submitButton = (Button) findViewById(ResourceHelper.getId(context,
				"button_submit"));
		rightActivityBtnLayout = (LinearLayout) findViewById(ResourceHelper.getId(context,
				"ll_right_activity_btn"));
		leftActivityLayout = (RelativeLayout) findViewById(ResourceHelper.getId(context,
				"rl_left_activity"));

		countryTipView = (TextView) findViewById(ResourceHelper.getId(context,
				"tv_country_tip"));
		currencyTipView = (TextView) findViewById(ResourceHelper.getId(context,
				"tv_currency_tip"));
		languageTipView = (TextView) findViewById(ResourceHelper.getId(context,
				"tv_language_tip"));

		countryTipView.setText(ResourceHelper.getStringId(context, "halo_select_settings_explain_country"));
		currencyTipView.setText(ResourceHelper.getStringId(context, "halo_select_settings_explain_currency"));
		languageTipView.setText(ResourceHelper.getStringId(context, "halo_select_settings_explain_language"));

		titleView.setText(ResourceHelper.getStringId(context, "halo_select_settings_back"));
		countryEdit.setHint(ResourceHelper.getStringId(context, "halo_select_settings_country"));
		currencyEdit.setHint(ResourceHelper.getStringId(context, "halo_select_settings_currency"));
		languageEdit.setHint(ResourceHelper.getStringId(context, "halo_select_settings_language"));
		submitButton.setText(ResourceHelper.getStringId(context,"halo_select_settings_submit"));

		leftActivityLayout.setOnClickListener(this);
		rightActivityBtnLayout.setVisibility(View.GONE);
		countryArea.setOnClickListener(this);
		currencyArea.setOnClickListener(this);
		languageArea.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// proceed writes to the text fields and to leftActivityLayout, so it must run after every
		// view is bound.
		proceed();
	}

	private void showOptionDialog(final TextView tv, final int flag) {

		// create list items
		String[] options = null;
		// Flags 0, 1 and 2 select countries, currencies and languages. Any other value falls back
		// to countries.
		switch (flag) {
		case 0:
			options = (String[]) countryNames
					.toArray(new String[countryNames.size()]);
			break;
		case 1:
			options = (String[]) currencyNames
					.toArray(new String[currencyNames.size()]);
			break;
		case 2:
			options = (String[]) languageNames
					.toArray(new String[languageNames.size()]);
			break;
		default:
			options = (String[]) countryNames
					.toArray(new String[countryNames.size()]);
			break;
		}

		// The dialog opens with checkedItem pre-selected. The listener receives the flag, the
		// target TextView and the shown options so it can map a picked position back to a list
		// entry.
		dialog = new CommonDialog.Builder(context)
				.setCancelable(true)
				.setSingleChoiceItems(options, checkedItem,
						new SelectSettingsItemClickListener(this, flag, tv,
								options)).showSingleDialog();
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When back is not allowed, the first back press returns false without calling
		// super.onKeyDown, so the activity does not handle it. Repeated key events still go to
		// super.
		if (!allowBack) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

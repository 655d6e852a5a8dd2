/*
 * One public entry point builds a Locale and applies it, through a shared helper, to two Resources
 * objects in turn; nothing is stored, so each call overrides the one before.
 */
package com.melsavan.interfaces;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Switches the SDK screens to the pay language: the resources of the given context and of the
 * application take the locale lang (and country, when given).
 */
public class AppLaungage {

	public static void setPluginLang(Context context, String lang, String country) {
		// A null context or an empty lang leaves both locales as they were.
		if (context == null || TextUtils.isEmpty(lang))
			return;
		// Example: ("zh", "CN") gives zh_CN, and ("en", null) gives plain en.
		Locale locale = TextUtils.isEmpty(country) ? new Locale(lang) : new Locale(lang, country);
		setLocale(context.getResources(), locale);
		// An Activity's Resources are separate from the application's, so both are updated, and
		// strings loaded through either context follow the new locale.
		setLocale(context.getApplicationContext().getResources(), locale);
	}

	private static void setLocale(Resources res, Locale locale) {
		Configuration config = res.getConfiguration();
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}

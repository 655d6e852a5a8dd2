/*
 * Looks up resource ids by name and type in the application's package and reads strings, switching
 * first to the locale in the static language field when one is set.
 */
package com.melsavan.ui.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class ResourceHelper {
    /**
     * When non-empty, every string lookup switches the Resources configuration to this language
     * before resolving; null or empty leaves the current locale.
     */
    public static String language;

    public static int getId(Context context, String att) {
        return findIdentifier(context, "id", att);
    }

    private static int findIdentifier(Context context, String type, String attrNme) {
        // A null, empty or whitespace-only argument fails fast with NullPointerException.
        if (context == null) throw new NullPointerException("the context is null");
        if (type == null || type.trim().length() == 0) throw new NullPointerException("the type is null or empty");
        if (attrNme == null || attrNme.trim().length() == 0)
            throw new NullPointerException("the attrNme is null or empty");

        // The package name comes from the application context, while the Resources come from the
        // given context.
        Context appContext = context.getApplicationContext();
        Resources res = context.getResources();

        //按设置的语言更新资源配置
        if (type.equals("string") && !TextUtils.isEmpty(language)) {

            Configuration config = res.getConfiguration();
            DisplayMetrics dm = res.getDisplayMetrics();
            Locale locale = new Locale(language);
            config.locale = locale;
            // updateConfiguration changes the Resources object itself, so the forced locale also
            // applies to later reads through it.
            res.updateConfiguration(config, dm);

        }

        // getIdentifier returns 0 when nothing matches, so the id getters return 0 rather than
        // throw.
        return res.getIdentifier(attrNme, type, appContext.getPackageName());
    }

    public static int getStringId(Context context, String att) {
        return findIdentifier(context, "string", att);
    }

    public static int getLayoutId(Context context, String att) {
        return findIdentifier(context, "layout", att);
    }

    public static int getStyleId(Context context, String att) {
        return findIdentifier(context, "style", att);
    }

    public static int getDrawableId(Context context, String att) {
        return findIdentifier(context, "drawable", att);
    }

    public static int getDimenId(Context context, String att) {
        return findIdentifier(context, "dimen", att);
    }

    public static String getString(Context context, String name) {
        return getString2(context, name);
    }

    public static String getString2(Context context, String name) {
        Resources res = context.getResources();
        int id = findIdentifier(context, "string", name);
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return res.getString(id);
    }
}

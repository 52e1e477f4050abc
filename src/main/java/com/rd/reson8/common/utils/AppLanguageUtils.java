package com.rd.reson8.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the app shows: a saved language tag (e.g. "en", "zh-CN") applied to the
 * application and to each activity's base context; none saved = the system language.
 */
public class AppLanguageUtils {

    private static final String PREFS_NAME = "app_language";
    private static final String KEY_LANGUAGE = "language";
    private static String sLanguage;

    /**
     * The saved language tag, "" when none is saved. Read once from a context whose base is
     * attached (the application's), then kept: an activity asks before its own base is set.
     */
    public static String getAppLanguage(Context context) {
        if (sLanguage == null) {
            try {
                SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                sLanguage = sp.getString(KEY_LANGUAGE, "");
            } catch (RuntimeException e) {
                // base context not attached yet
                return "";
            }
        }
        return sLanguage;
    }

    /**
     * Saves the language tag chosen in the settings ("" = the system language); activities
     * created from now on use it.
     */
    public static void saveAppLanguage(Context context, String language) {
        sLanguage = language == null ? "" : language;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, sLanguage).apply();
    }

    /**
     * Wraps the context so that its resources use the language; the context itself when there is
     * no language to apply.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the language to the resources of the (application) context.
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = Locale.forLanguageTag(language);
        configuration.setLocale(locale);
        Locale.setDefault(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

package com.pelrorio.chinesephases.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;

import java.util.Locale;

public class DatabaseSelector {

    public static boolean isSameLanguage(Locale locale1, Locale locale2) {
        return TextUtils.equals(locale1.getLanguage(), locale2.getLanguage());
    }

    public static void selectDatabase(Context context) {
        Locale systemLocale = Locale.getDefault();
        // Later matches take precedence over earlier ones
        String dbName = "learnapp.sqlite";
        // Unmatched languages keep the default above. This branch re-assigns the same name, so
        // English gives the same result as the default.
        if (systemLocale.getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
            dbName = "learnapp.sqlite";
        }
        if (isSameLanguage(systemLocale, Locale.JAPAN)) {
            dbName = "learnapp_japan.sqlite";
        }
        if (isSameLanguage(systemLocale, Locale.KOREA) ||
                isSameLanguage(systemLocale, Locale.KOREAN)) {
            dbName = "learnapp_korea.sqlite";
        }
        // These checks use startsWith on the bare language code, so any language code beginning
        // with these letters also matches.
        if (systemLocale.getLanguage().startsWith("ar")) {
            dbName = "learnapp_ar.sqlite";
        }
        if (systemLocale.getLanguage().startsWith("id")) {
            dbName = "learnapp_id.sqlite";
        }
        if (systemLocale.getLanguage().startsWith("kk")) {
            // Kazakh uses the Russian database. No other language reaches learnapp_ru.sqlite here.
            dbName = "learnapp_ru.sqlite";
        }
        // This comes last, so Chinese always ends on the default database, whatever the earlier
        // checks set.
        if (isSameLanguage(systemLocale, Locale.CHINA)) {
            dbName = "learnapp.sqlite";
        }
        // Only the language part of the locale is consulted. Country and script never change the
        // choice, except through these language comparisons.
        PhraseDatabaseHelper.setCurrentDbName(context, dbName);
    }
}

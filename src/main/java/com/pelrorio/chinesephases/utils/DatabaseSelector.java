/*
 * Picks which phrase database becomes current from the language of the device's default locale,
 * running a chain of checks where each later match overwrites the earlier choice, then stores the
 * result through PhraseDatabaseHelper.setCurrentDbName.
 */
package com.pelrorio.chinesephases.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;

import java.util.Locale;

public class DatabaseSelector {

    /**
     * Compares only language codes, so region is ignored: zh_TW and zh_CN both match Locale.CHINA.
     * Both arguments must be non-null, since getLanguage is called on each.
     */
    public static boolean isSameLanguage(Locale locale1, Locale locale2) {
        return TextUtils.equals(locale1.getLanguage(), locale2.getLanguage());
    }

    public static void selectDatabase(Context context) {
        Locale systemLocale = Locale.getDefault();
        // Later matches take precedence over earlier ones
        String dbName = PhraseDatabaseHelper.DEFAULT_DB_NAME;
        if (systemLocale.getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
            dbName = PhraseDatabaseHelper.DEFAULT_DB_NAME;
        }
        if (isSameLanguage(systemLocale, Locale.JAPAN)) {
            dbName = PhraseDatabaseHelper.JAPAN_DB_NAME;
        }
        if (isSameLanguage(systemLocale, Locale.KOREA) ||
                isSameLanguage(systemLocale, Locale.KOREAN)) {
            dbName = PhraseDatabaseHelper.KOREA_DB_NAME;
        }
        if (systemLocale.getLanguage().startsWith("ar")) {
            dbName = PhraseDatabaseHelper.ARABIC_DB_NAME;
        }
        if (systemLocale.getLanguage().startsWith("id")) {
            dbName = PhraseDatabaseHelper.INDONESIAN_DB_NAME;
        }
        // Kazakh (kk) is sent to the Russian database.
        if (systemLocale.getLanguage().startsWith("kk")) {
            dbName = PhraseDatabaseHelper.RUSSIAN_DB_NAME;
        }
        // Chinese, in any region, resets the choice to the default database.
        if (isSameLanguage(systemLocale, Locale.CHINA)) {
            dbName = PhraseDatabaseHelper.DEFAULT_DB_NAME;
        }
        PhraseDatabaseHelper.setCurrentDbName(context, dbName);
    }
}

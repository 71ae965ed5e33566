package com.pelrorio.chinesephases.constants;

/**
 * A class to hold key names of <code>SharedPreferences</code>.
 */
public class PrefKeys {

    /**
     * Preference key holding the selected database file name.
     */
    public static final String DB_NAME_KEY = "SP_KEY_DBNAME";
}

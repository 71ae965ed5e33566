/*
 * Static helpers over SharedPreferences opened in MODE_PRIVATE. Each operation has an overload
 * that takes a preference file name and one that uses the app_name string resource as the file
 * name. Writes build a map and go through savePreferences, which sends every entry through one
 * editor and one apply. Reads fall back to fixed defaults when a key is absent: empty string,
 * false or 0.
 */
package com.pelrorio.chinesephases.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrorio.chinesephases.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPrefsUtils {

    public static boolean contains(Context context, String key) {
        // If app_name differs between locales, each locale reads and writes a different default
        // file.
        return contains(context, context.getString(R.string.app_name), key);
    }

    public static boolean contains(Context context, String prefName, String key) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .contains(key);
    }

    public static void putString(Context context, String prefName, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        savePreferences(context, prefName, map);
    }

    public static void putString(Context context, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        // Ends up in the same default file as the overloads that pass app_name explicitly.
        savePreferences(context, map);
    }

    public static String getString(Context context, String prefName, String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context
                .MODE_PRIVATE);
        // An absent key and a stored empty string both come back as "", so use contains to tell
        // them apart.
        return pref.getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getString(context, context.getString(R.string.app_name), key);
    }

    public static void putBoolean(Context context, String prefName, String key, boolean value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        savePreferences(context, prefName, map);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        savePreferences(context, map);
    }

    public static boolean getBoolean(Context context, String prefName, String key) {
        // An absent key reads as false; use the overload with defaultValue when absent should mean
        // true.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, context.getString(R.string.app_name), key);
    }

    public static boolean getBoolean(Context context, String prefName, String key, boolean
            defaultValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean(context, context.getString(R.string.app_name), key, defaultValue);
    }

    public static void putInt(Context context, String prefName, String key, int value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        savePreferences(context, prefName, map);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, context.getString(R.string.app_name), key, value);
    }

    public static int getInt(Context context, String prefName, String key) {
        // An absent key reads as 0, the same as a stored zero.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, context.getString(R.string.app_name), key);
    }

    /**
     * Only String, Boolean, Integer, Float and Long values are written; other types and null
     * values fall through every branch and are skipped. For example, a map holding {"a": 1.5}
     * writes nothing, because 1.5 is a Double.
     */
    public static void savePreferences(Context context, String prefName, Map<String, Object>
            map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context
                .MODE_PRIVATE).edit();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            Object value = map.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (int) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (long) value);
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. Every key in the map goes into this single edit, so readers
        // see either none or all of them.
        editor.apply();
    }

    public static void savePreferences(Context context, Map<String, Object> map) {
        savePreferences(context, context.getString(R.string.app_name), map);
    }

    /**
     * Keys that are not stored are ignored, so removing them is a no-op.
     */
    public static void removePreferences(Context context, String prefName, String... values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context
                .MODE_PRIVATE).edit();
        for (String key : values) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static Map<String, Object> getPreferences(Context context, String prefName,
                                                     String... keys) {
        Map<String, Object> map = new HashMap<>();
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Reads one snapshot of the whole file, so every requested key is taken from the same
        // state.
        Map<String, ?> all = pref.getAll();
        for (String key : keys) {
            // Keys for which ImageUriUtils.isBlank is true are left out of the result.
            if (ImageUriUtils.isBlank(key)) {
                continue;
            }
            // A requested key that is not stored still appears in the result, mapped to null.
            map.put(key, all.get(key));
        }
        return map;
    }

    public static Map<String, Object> getPreferences(Context context, String... keys) {
        return getPreferences(context, context.getString(R.string.app_name), keys);
    }
}

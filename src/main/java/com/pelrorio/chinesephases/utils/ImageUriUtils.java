package com.pelrorio.chinesephases.utils;

import android.net.Uri;

import java.io.File;

/**
 * Turns stored image values into URI strings that Uri.parse and Fresco take.
 */
public class ImageUriUtils {

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A value with a scheme stays as it is; a bare file path becomes a file:// URI; a blank value
     * becomes "".
     */
    public static String toImageUri(String value) {
        if (isBlank(value)) {
            return "";
        }
        return Uri.parse(value).getScheme() != null ? value : Uri.fromFile(new File(value)).toString();
    }
}

/*
 * Returns a manifest meta-data string, or null when it can't be found, so callers must be ready
 * for null.
 */
package com.pelrorio.chinesephases.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel that analytics starts with from the manifest's UMENG_CHANNEL
 * meta-data.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed; without it the returned ApplicationInfo has no metaData
            // bundle filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key also yields null, because Bundle.getString returns null for absent
            // keys.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

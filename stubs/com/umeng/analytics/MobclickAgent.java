// Stand-in for the Umeng analytics SDK, a service that can't be reached here: only the static
// members that BaseActivity and UmengUtils call, each logging what it is handed through
// android.util.Log under the tag "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** The channel, as UmengUtils.initAnalytics hands it. */
    public static void e(String channel) {
        Log.i(TAG, "channel " + channel);
    }

    /** A channel or an ended event, as UmengUtils hands it. */
    public static void b(String value) {
        Log.i(TAG, "end " + value);
    }

    public static void a(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
        Log.i(TAG, "event " + event + " " + attributes);
    }
}

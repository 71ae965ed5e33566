/*
 * Thin static wrappers that send app lifecycle calls and named events to the Umeng MobclickAgent.
 * EventEnum fixes the event name strings used by the enum overloads, which resolve to the String
 * overloads that call onEvent.
 */
package com.pelrorio.chinesephases.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
    public static void initAnalytics(Context context) {
        // ChannelUtils.getChannel is called separately for each of the two agent calls.
        MobclickAgent.e(ChannelUtils.getChannel(context));
        MobclickAgent.b(ChannelUtils.getChannel(context));
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void recordEvent(EventEnum event) {
        MobclickAgent.a(event.getName());
    }

    public static void endEvent(EventEnum event) {
        MobclickAgent.b(event.getName());
    }

    public static void recordEvent(Context context, EventEnum event) {
        recordEvent(context, event.getName());
    }

    /**
     * Copies the attributes into a HashMap because the String overload takes a HashMap; a null map
     * makes putAll throw NullPointerException.
     */
    public static void recordEvent(Context context, EventEnum event, Map<String, String> attributes) {
        HashMap<String, String> attrTemp = new HashMap<>();
        attrTemp.putAll(attributes);
        recordEvent(context, event.getName(), attrTemp);
    }

    public static void recordEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void recordEvent(Context context, String event, HashMap<String, String> attributes) {
        MobclickAgent.onEvent(context, event, attributes);
    }

    /**
     * getName returns the string actually reported. The names match the constant names except End,
     * which reports lowercase "end".
     */
    public enum EventEnum {
        ClickCategoryItem("ClickCategoryItem"),
        ClickPhaseItemPlay("ClickPhaseItemPlay"),
        End("end");

        private String mEventName;

        EventEnum(String name) {
            mEventName = name;
        }

        public String getName() {
            return mEventName;
        }
    }
}

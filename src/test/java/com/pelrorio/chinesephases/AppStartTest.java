/*
 * Checks what the application's onCreate leaves behind under Robolectric. The manifest application
 * has already been created before the test body runs, so a default database name is already stored
 * and the analytics channel is already logged. A second onCreate must keep a name that is already
 * stored.
 */
package com.pelrorio.chinesephases;

import android.app.Application;

import com.pelrorio.chinesephases.constants.PrefKeys;
import com.pelrorio.chinesephases.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the application from the manifest, started as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startStoresDefaultDatabaseOnlyWhenNoneIsStoredAndStartsAnalyticsWithChannel() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("learnapp.sqlite", SharedPrefsUtils.getString(app, PrefKeys.DB_NAME_KEY));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.equals("channel official")));

        SharedPrefsUtils.putString(app, PrefKeys.DB_NAME_KEY, "learnapp_ru.sqlite");
        // Running onCreate again by hand repeats start-up on the same preferences, which shows the
        // default is written only when no name is stored.
        app.onCreate();
        assertEquals("learnapp_ru.sqlite", SharedPrefsUtils.getString(app, PrefKeys.DB_NAME_KEY));
    }
}

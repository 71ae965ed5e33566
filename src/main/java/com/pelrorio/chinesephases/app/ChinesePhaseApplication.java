/*
 * Runs once when the process starts: sets up the speech library with its app id, stores the
 * default database name if none is saved, then starts analytics.
 */
package com.pelrorio.chinesephases.app;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;
import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;
import com.pelrorio.chinesephases.utils.UmengUtils;

public class ChinesePhaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SpeechUtility.createUtility(ChinesePhaseApplication.this, "appid=YOUR_IFLYTEK_APP_ID");
        PhraseDatabaseHelper.initDbName(this);
        UmengUtils.initAnalytics(this);
    }
}

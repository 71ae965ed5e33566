/*
 * Reports every resume and pause to the analytics agent, after the framework call, so each
 * activity extending this class gets session tracking.
 */
package com.pelrorio.chinesephases.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

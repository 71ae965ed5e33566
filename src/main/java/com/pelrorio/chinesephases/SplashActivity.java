/*
 * Shows the splash layout and, after a 2000 ms delay posted on a Handler, opens MainActivity and
 * finishes itself. onDestroy removes everything still queued on that handler, so the delayed start
 * runs only while the splash is alive.
 */
package com.pelrorio.chinesephases;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.pelrorio.chinesephases.activity.BaseActivity;

public class SplashActivity extends BaseActivity {

    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        handler = new Handler();
        handler.postDelayed(new StartIntentTask(intent), 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending start, so leaving during the splash does not open the main screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the intent built in onCreate until the delay ends.
     */
    private class StartIntentTask implements Runnable {
        private Intent intent;
        private StartIntentTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            SplashActivity.this.startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the main screen does
            // not return here.
            SplashActivity.this.finish();
        }
    }
}

package com.pelrorio.chinesephases;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does, with Robolectric as its host: the application from the
 * manifest, SplashActivity, 2 s on, then prints what MainActivity shows. Run it with
 * mvn -q test -Dtest=Start (it is left out of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();

        System.out.println("== " + ((TextView) main.findViewById(R.id.tv_left_title)).getText());
        RecyclerView grid = main.findViewById(R.id.rcv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.textViewCategoryTitle);
            System.out.println("row " + (i / 2 + 1) + ", column " + (i % 2 + 1) + ": " + name.getText());
        }
    }
}

/*
 * Drives the screens from the splash onward. The helpers open MainActivity from the intent that
 * the splash's delayed start produces, then tap grid cells to open PhrasesActivity. Media players
 * are collected through a create listener, and analytics and speech calls are read back from the
 * log. Each test builds its own activities, so its checks depend only on what it sets up plus what
 * the application does at start.
 */
package com.pelrorio.chinesephases;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

/** Jobs 2 to 8: the screens, driven from the splash as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The parameters the phrase screen sets on the speech engine, in the order they are set, as
     * the synthesizer logs them.
     */
    private static final String SPEECH_PARAMS = "{voice_name=xiaoyan, speed=5, volume=80, "
            + "engine_type=cloud, tts_audio_path=/sdcard/com.pelrorio.chinesephases/iflytek.pcm}";

    /**
     * Every MediaPlayer created during a test, in creation order, so a tap's player can be found
     * by index.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The device's media service: the bundled clip of "hello" can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pelrorio.chinesephases/"
                + R.raw.l04fe069f0d290953f69251635a78bdffae6e6b80), new ShadowMediaPlayer.MediaInfo(500, 0));
        // The listener receives each new player's shadow and adds it to players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private MainActivity openMain() {
        // setup() runs the splash through resume, which posts its delayed start.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper 2 s runs that start, so its intent can be collected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Building MainActivity from the splash's own intent keeps anything the splash put in it.
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup().get();
    }

    private static View cell(Activity activity, int position) {
        // The position indexes laid-out children, so it matches the adapter position only while
        // every cell fits without scrolling.
        return ((RecyclerView) activity.findViewById(R.id.rcv)).getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ActivityController<PhrasesActivity> openCategory(int position) {
        MainActivity main = openMain();
        cell(main, position).performClick();
        // The tapped cell's intent carries the category extras that PhrasesActivity reads during
        // setup.
        return Robolectric.buildActivity(PhrasesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static boolean logged(String tag, String message) {
        // Matches an exact message under a tag; logs gather across the whole test, so order isn't
        // checked.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void splashOpensMainAfterTwoSecondsAndFinishes() {
        // Created only, so that the clock stands where onCreate posted the delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals("Chinese Phrases", ((TextView) content.getChildAt(0)).getText().toString());
        // At 1999 ms nothing has started yet, and the splash is still alive.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // One more millisecond reaches 2 s: MainActivity starts, and the splash finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsCategoriesTwoToARow() {
        MainActivity main = openMain();
        // The title bar sits in the window's decor view, and the main screen hides its left icon.
        assertEquals("Chinese Phrases", text(main.getWindow().getDecorView(), R.id.tv_left_title));
        assertEquals(View.GONE, main.findViewById(R.id.iv_left).getVisibility());
        assertEquals("Greetings", text(cell(main, 0), R.id.textViewCategoryTitle));
        assertEquals("Food", text(cell(main, 1), R.id.textViewCategoryTitle));
        assertEquals("Travel", text(cell(main, 2), R.id.textViewCategoryTitle));
        // Cells 0 and 1 share a top edge while cell 2 sits lower, which is what two columns look
        // like.
        assertEquals(cell(main, 0).getTop(), cell(main, 1).getTop());
        assertTrue(cell(main, 2).getTop() > cell(main, 0).getTop());
        // The thumbnail is built from a drawable resource, here food for the Food category.
        Drawable thumb = ((ImageView) cell(main, 1).findViewById(R.id.imageViewThumbnail)).getDrawable();
        assertEquals(R.drawable.food, shadowOf(thumb).getCreatedFromResId());
    }

    @Test
    public void tappingACellOpensItsPhrasesAndRecordsTheClick() {
        MainActivity main = openMain();
        cell(main, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhrasesActivity.class.getName(), intent.getComponent().getClassName());
        // Food is category id 2; a missing extra would show up as the default 0.
        assertEquals(2, intent.getIntExtra("key_categoryId", 0));
        assertEquals("Food", intent.getStringExtra("key_categoryName"));
        // The click is recorded with its category id as an attribute.
        assertTrue(logged("MobclickAgent", "event ClickCategoryItem {category_id=2}"));
    }

    @Test
    public void phraseListShowsTheCategoryAndEachPhrase() {
        PhrasesActivity phrases = openCategory(0).get();
        assertEquals("Greetings", text(phrases.getWindow().getDecorView(), R.id.tv_left_title));
        // getChildCount counts laid-out rows, three for Greetings.
        assertEquals(3, ((RecyclerView) phrases.findViewById(R.id.rcv)).getChildCount());
        View row = cell(phrases, 1);
        assertEquals("Thank you", text(row, R.id.textViewPhraseTitle));
        assertEquals("谢谢", text(row, R.id.textViewNative));
        assertEquals("xiè xie", text(row, R.id.textViewPhonetic));
    }

    @Test
    public void playingAPhraseUsesItsClipOrTheSpeechEngine() {
        // Another status goes to the speech engine even when the clip exists.
        SQLiteDatabase db = new PhraseDatabaseHelper(RuntimeEnvironment.getApplication(), "learnapp.sqlite")
                .getWritableDatabase();
        // The row is rewritten before any screen opens, so the phrase list loads the changed
        // values.
        db.execSQL("UPDATE phrase SET voice_over = ?, status = ? WHERE id = ?", new Object[]{"hello", 2, 3});
        db.close();
        PhrasesActivity phrases = openCategory(0).get();

        // The first phrase has a clip: one player starts, and the tap is recorded with the phrase
        // id.
        cell(phrases, 0).findViewById(R.id.imageViewAudio).performClick();
        assertTrue(logged("MobclickAgent", "event ClickPhaseItemPlay {phase_id=1}"));
        assertEquals(1, players.size());
        assertEquals(STARTED, players.get(0).getState());

        // A second tap ends the old player and starts a new one rather than reusing it.
        cell(phrases, 0).findViewById(R.id.imageViewAudio).performClick();
        assertEquals(END, players.get(0).getState());
        assertEquals(STARTED, players.get(1).getState());

        // The second phrase is spoken: the running player is ended, and its native text goes to
        // the speech engine.
        cell(phrases, 1).findViewById(R.id.imageViewAudio).performClick();
        assertEquals(END, players.get(1).getState());
        assertTrue(logged("SpeechSynthesizer", "speak 谢谢 " + SPEECH_PARAMS));

        cell(phrases, 2).findViewById(R.id.imageViewAudio).performClick();
        assertTrue(logged("SpeechSynthesizer", "speak 再见 " + SPEECH_PARAMS));
        // Speech taps create no players, so the count stays at two.
        assertEquals(2, players.size());
        // An engine that starts without error shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @Config(application = Application.class)
    public void speechThatFailsToStartShowsAToast() {
        // A plain Application replaces the manifest's, so SpeechUtility.createUtility never ran
        // for it and the synthesizer reports init code 1. Only the category id is passed here.
        Intent intent = new Intent().putExtra("key_categoryId", 1);
        PhrasesActivity phrases = Robolectric.buildActivity(PhrasesActivity.class, intent).setup().get();
        cell(phrases, 2).findViewById(R.id.imageViewAudio).performClick();
        // The toast text carries the init code the synthesizer reported.
        assertEquals("初始化失败,错误码：1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesThePhraseScreenAndLeavingStopsTheClip() {
        ActivityController<PhrasesActivity> controller = openCategory(0);
        cell(controller.get(), 0).findViewById(R.id.imageViewAudio).performClick();
        // The left icon acts as back on this screen.
        controller.get().findViewById(R.id.iv_left).performClick();
        // Idling runs anything the click posted before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        // Finishing alone doesn't stop playback; the clip keeps playing until the activity is torn
        // down.
        assertEquals(STARTED, players.get(0).getState());
        // Driving the lifecycle through destroy releases the player, which moves it to END.
        controller.pause().stop().destroy();
        assertEquals(END, players.get(0).getState());
    }

    @Test
    public void everyScreenReportsResumeAndPause() {
        for (Class<? extends Activity> screen : List.of(SplashActivity.class, MainActivity.class, PhrasesActivity.class)) {
            // Each screen is built alone with no intent extras, and pausing after setup produces
            // both lifecycle reports.
            Robolectric.buildActivity(screen).setup().pause();
            String name = screen.getSimpleName();
            // Each report names the activity's simple class name, which serves as the assertion
            // message too.
            assertTrue(name, logged("MobclickAgent", "resume " + name));
            assertTrue(name, logged("MobclickAgent", "pause " + name));
        }
    }
}

/*
 * Tests each helper class on its own under Robolectric. It covers SharedPrefsUtils round trips and
 * defaults in the default file and in a named file, savePreferences type handling and key removal,
 * and the analytics wrapper as seen in the MobclickAgent log. It also checks how ItemAdapter picks
 * layouts and binds through its two binder kinds, ItemViewHolder view caching and setters, and how
 * stored image values become drawee URIs. The preference checks read the same file the application
 * writes at start-up.
 */
package com.pelrorio.chinesephases;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.SoLoader;
import com.pelrorio.chinesephases.adapter.ItemAdapter;
import com.pelrorio.chinesephases.adapter.ItemViewHolder;
import com.pelrorio.chinesephases.utils.ImageUriUtils;
import com.pelrorio.chinesephases.utils.SharedPrefsUtils;
import com.pelrorio.chinesephases.utils.UmengUtils;
import com.pelrorio.chinesephases.utils.UmengUtils.EventEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 to 14: preferences, the analytics wrapper, the list adapter and holder, image URIs. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesReadBackWhatWasStoredAndMissingKeysReadAsDefaults() {
        // The three-argument puts write to the default file; the four-argument puts below write to
        // the file named by their second argument.
        SharedPrefsUtils.putString(app, "s", "v");
        SharedPrefsUtils.putBoolean(app, "b", true);
        SharedPrefsUtils.putInt(app, "i", 7);
        SharedPrefsUtils.putString(app, "named", "s", "w");
        SharedPrefsUtils.putBoolean(app, "named", "b", true);
        SharedPrefsUtils.putInt(app, "named", "i", 8);

        // Reading the platform preferences directly shows the default file is named Chinese
        // Phrases.
        assertEquals("v", app.getSharedPreferences("Chinese Phrases", 0).getString("s", null));
        // Keys s and i hold different values in the two files, so reading from the wrong file
        // would show up as v 7 v 7 or w 8 w 8.
        assertEquals("v 7 w 8", SharedPrefsUtils.getString(app, "s") + " " + SharedPrefsUtils.getInt(app, "i")
                + " " + SharedPrefsUtils.getString(app, "named", "s") + " " + SharedPrefsUtils.getInt(app, "named", "i"));
        // Both getBoolean overloads, with and without an explicit default, are checked in each
        // file.
        assertTrue(SharedPrefsUtils.getBoolean(app, "b") && SharedPrefsUtils.getBoolean(app, "b", false)
                && SharedPrefsUtils.getBoolean(app, "named", "b") && SharedPrefsUtils.getBoolean(app, "named", "b", false));
        assertTrue(SharedPrefsUtils.contains(app, "s") && SharedPrefsUtils.contains(app, "named", "s"));

        // A missing string reads as the empty string, not null.
        assertEquals("", SharedPrefsUtils.getString(app, "named", "none"));
        // A missing int reads as 0.
        assertEquals(0, SharedPrefsUtils.getInt(app, "none"));
        // A missing boolean defaults to false, and contains reports the key absent.
        assertFalse(SharedPrefsUtils.getBoolean(app, "none") || SharedPrefsUtils.contains(app, "none"));
        // An explicit default is returned for a missing key in either file.
        assertTrue(SharedPrefsUtils.getBoolean(app, "none", true) && SharedPrefsUtils.getBoolean(app, "named", "none", true));
    }

    @Test
    public void savePreferencesWritesTypedValuesAndRemoveAndGetPreferencesTakeKeys() {
        // One value of each type that might be written, plus a null value. A HashMap gives no
        // fixed write order.
        Map<String, Object> values = new HashMap<>();
        values.put("s", "v");
        values.put("b", true);
        values.put("i", 1);
        values.put("f", 1.5f);
        values.put("l", 2L);
        values.put("d", 3.0);
        // A null value must not stop the others from being written.
        values.put("n", null);
        SharedPrefsUtils.savePreferences(app, values);

        // Blank and empty keys are asked for but don't appear in the result, while keys that have
        // no stored value come back mapped to null.
        Map<String, Object> read = SharedPrefsUtils.getPreferences(app,
                new String[]{"s", "b", "i", "f", "l", "d", "n", " ", ""});
        // Copying into a TreeMap sorts the keys, so the expected string doesn't depend on HashMap
        // order. d reads back as null, which shows a Double is not among the types written.
        assertEquals("{b=true, d=null, f=1.5, i=1, l=2, n=null, s=v}", new TreeMap<>(read).toString());

        // A key that isn't stored is ignored rather than failing the call.
        SharedPrefsUtils.removePreferences(app, "Chinese Phrases", "s", "b", "absent");
        // The SP_KEY_DBNAME entry was already present from application start; s and b are gone,
        // while d and n were never stored.
        assertEquals("{SP_KEY_DBNAME=learnapp.sqlite, f=1.5, i=1, l=2}", new TreeMap<>(app.getSharedPreferences("Chinese Phrases", 0).getAll()).toString());
    }

    @Test
    public void analyticsWrapperHandsEachCallToTheAgent() {
        // Clearing the log makes the comparison below cover only this test's calls, in order, and
        // not the channel line logged at start-up.
        ShadowLog.clear();
        // initAnalytics produces two agent lines: the channel, then end with the same value.
        UmengUtils.initAnalytics(app);
        // The agent logs the simple class name of the context it gets, here the application's
        // class.
        UmengUtils.onResume(app);
        UmengUtils.onPause(app);
        // The logged name is the event's own string, not always the constant name: End logs as
        // end.
        UmengUtils.recordEvent(EventEnum.End);
        UmengUtils.recordEvent(app, EventEnum.ClickCategoryItem);
        // A plain string is passed through as the event name.
        UmengUtils.recordEvent(app, "custom");
        Map<String, String> attributes = new HashMap<>();
        attributes.put("k", "v");
        // With attributes, the map is logged after the name.
        UmengUtils.recordEvent(app, EventEnum.End, attributes);
        UmengUtils.endEvent(EventEnum.ClickPhaseItemPlay);

        // The expected list fixes both which calls reach the agent and in what order.
        assertEquals(Arrays.asList("channel official", "end official", "resume ChinesePhaseApplication",
                "pause ChinesePhaseApplication", "event end", "event ClickCategoryItem", "event custom",
                "event end {k=v}", "end ClickPhaseItemPlay"),
                ShadowLog.getLogsForTag("MobclickAgent").stream().map(log -> log.msg).collect(Collectors.toList()));
    }

    @Test
    public void adapterTakesLayoutsFromItsBinderAndSetItemsReplacesTheList() {
        // A detached FrameLayout is enough as a parent for inflation.
        ViewGroup parent = new FrameLayout(app);
        // A plain ItemBinder gives one layout for every item type.
        ItemAdapter<String> plain = new ItemAdapter<>(Arrays.asList("a"), new ItemAdapter.ItemBinder<String>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_category;
            }

            @Override
            public void bind(String item, ItemViewHolder holder, int position, int itemType) {
                // Writing item, position and type into the title makes them visible: a00 means
                // item a, position 0, type 0.
                holder.setText(R.id.textViewCategoryTitle, item + position + itemType);
            }
        });
        // The cast shows onCreateViewHolder returns the adapter's own ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) plain.onCreateViewHolder(parent, plain.getItemViewType(0));
        plain.onBindViewHolder(holder, 0);
        assertEquals("a00", ((TextView) holder.findView(R.id.textViewCategoryTitle)).getText().toString());
        // setItems replaces the list rather than appending to it: one item becomes two.
        plain.setItems(Arrays.asList("x", "y"));
        assertEquals(2, plain.getItemCount());
        // A null list counts as empty, not as an error.
        plain.setItems(null);
        assertEquals(0, plain.getItemCount());

        // A TypedItemBinder picks a type for each position, and the type picks the layout.
        ItemAdapter<String> typed = new ItemAdapter<>(Arrays.asList("a", "b"), new ItemAdapter.TypedItemBinder<String>() {
            @Override
            public int getItemType(int position) {
                return position;
            }

            @Override
            public int getLayoutId(int itemType) {
                return itemType == 0 ? R.layout.item_category : R.layout.item_phrase;
            }

            @Override
            public void bind(String item, ItemViewHolder holder, int position, int itemType) {
                holder.setText(itemType == 0 ? R.id.textViewCategoryTitle : R.id.textViewPhraseTitle, item + position + itemType);
            }
        });
        // Position 1 gives type 1, so the holder is built from item_phrase. b11 means item b,
        // position 1, type 1.
        holder = (ItemViewHolder) typed.onCreateViewHolder(parent, typed.getItemViewType(1));
        typed.onBindViewHolder(holder, 1);
        assertEquals("b11", ((TextView) holder.findView(R.id.textViewPhraseTitle)).getText().toString());
    }

    @Test
    public void holderCachesViewsAndItsSettersChangeThem() {
        // Inflating without a parent gives the holder a bare item_phrase tree.
        ItemViewHolder holder = new ItemViewHolder(View.inflate(app, R.layout.item_phrase, null));
        int id = R.id.textViewPhraseTitle;
        TextView title = holder.findView(id);
        ((ViewGroup) title.getParent()).removeView(title);
        // Once the title is detached, a fresh search from the root could no longer find it, so
        // getting the same object back shows the first lookup was cached.
        assertSame(title, holder.findView(id));

        // Strike-through is a paint flag that is set, then cleared.
        holder.setStrikeThrough(id, true);
        assertTrue((title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        holder.setStrikeThrough(id, false);
        assertEquals(0, title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setSpannableText(id, new SpannableStringBuilder("span"));
        assertEquals("span", title.getText().toString());
        holder.setTextColor(id, Color.RED);
        assertEquals(Color.RED, title.getCurrentTextColor());
        holder.setBackgroundColor(id, Color.BLUE);
        assertEquals(Color.BLUE, ((ColorDrawable) title.getBackground()).getColor());
        holder.setBackgroundResource(id, R.drawable.food);
        // getCreatedFromResId shows which drawable resource the background was built from.
        assertEquals(R.drawable.food, shadowOf(title.getBackground()).getCreatedFromResId());
        holder.setImageResource(R.id.imageViewAudio, R.drawable.travel);
        assertEquals(R.drawable.travel, shadowOf(((ImageView) holder.findView(R.id.imageViewAudio)).getDrawable()).getCreatedFromResId());

        List<View> clicked = new ArrayList<>();
        // The tag is set on the view itself, so the listener receives the tagged view.
        holder.setTagAndOnClick(id, "tag", clicked::add);
        title.performClick();
        assertEquals("tag", clicked.get(0).getTag());
        holder.setSelected(id, true);
        assertTrue(title.isSelected());
        holder.setVisible(id, false);
        // Hiding sets INVISIBLE, which keeps the view's space, rather than GONE.
        assertEquals(View.INVISIBLE, title.getVisibility());
        holder.setVisible(id, true);
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void imageUrlsReachTheDraweeAsUris() {
        // SoLoader goes into test mode before Fresco.initialize, which would otherwise load native
        // libraries.
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        SimpleDraweeView image = new SimpleDraweeView(app);
        // The id lets the holder find the drawee by lookup inside the row.
        image.setId(1);
        FrameLayout row = new FrameLayout(app);
        row.addView(image);
        ItemViewHolder holder = new ItemViewHolder(row);

        // A bare path has no scheme, so it becomes a file URI with the space percent-encoded.
        holder.setImageUrl(1, "/sdcard/a b.png");
        // The controller's toString includes the URI it loads, which is checked here as text.
        assertTrue(image.getController().toString().contains("uri=file:///sdcard/a%20b.png,"));
        // A value with a scheme is passed through unchanged, and the ratio becomes the drawee's
        // aspect ratio.
        holder.setImageUrlWithRatio(1, "https://example.org/a.png", 1.5f);
        assertTrue(image.getController().toString().contains("uri=https://example.org/a.png,"));
        assertEquals(1.5f, image.getAspectRatio(), 0f);

        assertEquals("res:///7", ImageUriUtils.toImageUri("res:///7"));
        // Whitespace alone counts as blank and gives the empty string.
        assertEquals("", ImageUriUtils.toImageUri(" "));
        assertTrue(ImageUriUtils.isBlank(null) && ImageUriUtils.isBlank(" \t") && !ImageUriUtils.isBlank("a"));
    }
}

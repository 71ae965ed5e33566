/*
 * Tests the database layer against the seeded SQLite files. For each default locale it builds
 * MainActivity, then checks which database name is current and what the category grid shows. It
 * then writes rows straight into a database and reads them back through PhraseDatabaseHelper, and
 * finally checks how the stored name falls back and is kept. Locale.getDefault is process-wide, so
 * each instance captures it at construction and puts it back after each test.
 */
package com.pelrorio.chinesephases;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrorio.chinesephases.constants.PrefKeys;
import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;
import com.pelrorio.chinesephases.model.Category;
import com.pelrorio.chinesephases.model.Phrase;
import com.pelrorio.chinesephases.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 10: the language databases and the database calls. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before a test body changes the default locale.
     */
    private final Locale systemLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    @Test
    public void eachLanguageOpensItsSeededDatabaseInTheGrid() {
        // Each row holds a language code, the database name that language must select, and the
        // first category title in that database. kk selects the ru file; zh, en and fr all get
        // learnapp.sqlite.
        String[][] cases = {
                {"ja", "learnapp_japan.sqlite", "あいさつ"},
                {"ko", "learnapp_korea.sqlite", "인사"},
                {"ar", "learnapp_ar.sqlite", "التحيات"},
                {"id", "learnapp_id.sqlite", "Salam"},
                {"kk", "learnapp_ru.sqlite", "Приветствия"},
                {"zh", "learnapp.sqlite", "Greetings"},
                {"en", "learnapp.sqlite", "Greetings"},
                {"fr", "learnapp.sqlite", "Greetings"},
        };
        for (String[] c : cases) {
            // The locale is changed before the activity is built, so the activity and its grid
            // reflect that language.
            Locale.setDefault(new Locale(c[0]));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The language code is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], PhraseDatabaseHelper.getCurrentDbName(app));
            RecyclerView grid = main.findViewById(R.id.rcv);
            // Each of these seeded databases must hold exactly three categories.
            assertEquals(c[0], 3, grid.getAdapter().getItemCount());
            TextView first = grid.getChildAt(0).findViewById(R.id.textViewCategoryTitle);
            assertEquals(c[0], c[2], first.getText().toString());
        }
    }

    @Test
    public void getCategoriesAndGetPhrasesReadEveryColumn() {
        // A helper on learnapp.sqlite opens the seeded schema with its three categories, which the
        // raw inserts below add to.
        PhraseDatabaseHelper helper = new PhraseDatabaseHelper(app, "learnapp.sqlite");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Values are bound by position, so their order must match the category table's column
        // order.
        db.execSQL("INSERT INTO category VALUES (?, ?, ?, ?, ?, ?)", new Object[]{9, "Name", "thumb", 4, "Tips", 7});
        // Twelve phrase columns in table order; category id 9 ties this phrase to the category
        // inserted above.
        db.execSQL("INSERT INTO phrase VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                20, 9, "Title", "mTips", "fTips", "mPhon", "fPhon", "mNat", "fNat", 5, "voice", 2});
        db.close();

        // Three seeded categories plus the inserted one give four.
        assertEquals(4, helper.countCategories());
        // Index 3 is the inserted row, which relies on getCategories listing the seeded rows
        // first.
        Category category = helper.getCategories().get(3);
        // Joining every getter into one string checks, in one assertion, that all six columns land
        // in the right fields.
        assertEquals("9 Name thumb 4 Tips 7", category.getId() + " " + category.getName() + " "
                + category.getThumbnail() + " " + category.getStatus() + " " + category.getTips()
                + " " + category.getWeight());

        // Only the single inserted phrase carries category id 9.
        List<Phrase> phrases = helper.getPhrases(9);
        assertEquals(1, phrases.size());
        Phrase p = phrases.get(0);
        assertEquals("20 9 Title mTips fTips mPhon fPhon mNat fNat 5 voice 2", p.getId() + " "
                + p.getCategoryId() + " " + p.getTitle() + " " + p.getMaleTips() + " "
                + p.getFemaleTips() + " " + p.getMalePhonetic() + " " + p.getFemalePhonetic() + " "
                + p.getMaleNative() + " " + p.getFemaleNative() + " " + p.getFavorite() + " "
                + p.getVoiceOver() + " " + p.getStatus());
        // Seeded category 1 still has its three phrases, so the insert touched no other category.
        assertEquals(3, helper.getPhrases(1).size());

        // logPhrases writes each phrase under the tag Phase; the expected line fixes the format of
        // id, category id and title.
        helper.logPhrases();
        assertTrue(ShadowLog.getLogsForTag("Phase").stream()
                .anyMatch(log -> log.msg.equals("id = 20, categoryId=9,name=Title")));
    }

    @Test
    public void storedDatabaseName() {
        // An empty stored name counts as unset, so getCurrentDbName falls back to learnapp.sqlite.
        SharedPrefsUtils.putString(app, PrefKeys.DB_NAME_KEY, "");
        assertEquals("learnapp.sqlite", PhraseDatabaseHelper.getCurrentDbName(app));

        PhraseDatabaseHelper.setCurrentDbName(app, "learnapp_ar.sqlite");
        // initDbName must leave a name that is already stored in place rather than overwrite it.
        PhraseDatabaseHelper.initDbName(app);
        assertEquals("learnapp_ar.sqlite", PhraseDatabaseHelper.getCurrentDbName(app));

        // A name with no script of its own is seeded from base.sql.
        PhraseDatabaseHelper.setCurrentDbName(app, "other.sqlite");
        // Greetings as the first category shows the same seed content that learnapp.sqlite starts
        // with.
        assertEquals("Greetings", new PhraseDatabaseHelper(app, "other.sqlite").getCategories().get(0).getName());
    }
}

/*
 * Opens a SQLite phrase database whose file name is chosen per language and kept in shared
 * preferences, and reads categories and phrases from it into model objects. When the file does not
 * exist yet, SQLiteOpenHelper calls onCreate, which builds it by running the asset script that
 * SCRIPT_BY_DB_NAME maps to the stored name. initDbName, getCurrentDbName, setCurrentDbName and
 * runScript all share that one preference key. Each query method opens the database, reads every
 * row of its cursor, then closes both, so the next call reopens it.
 */
package com.pelrorio.chinesephases.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.pelrorio.chinesephases.constants.PrefKeys;
import com.pelrorio.chinesephases.model.Category;
import com.pelrorio.chinesephases.model.Phrase;
import com.pelrorio.chinesephases.utils.SharedPrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhraseDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Keys are the database file names below and values are asset script names; runScript falls
     * back to base.sql for a name missing here.
     */
    public static Map<String, String> SCRIPT_BY_DB_NAME;     // Map of database file name pointing to corresponding DB initializing script.

    public static final String DEFAULT_DB_NAME = "learnapp.sqlite";                     // Default database.
    public static final String JAPAN_DB_NAME = "learnapp_japan.sqlite";                 // Japanese database.
    public static final String KOREA_DB_NAME = "learnapp_korea.sqlite";                 // Korean database.
    public static final String RUSSIAN_DB_NAME = "learnapp_ru.sqlite";                  // Russian database.
    public static final String ARABIC_DB_NAME = "learnapp_ar.sqlite";                   // Arabic database.
    public static final String INDONESIAN_DB_NAME = "learnapp_id.sqlite";               // Indonesian database.

    private Context context;        // a context used to access the assets.
    private static int DB_VERSION;  // Database version number.

    static {
        SCRIPT_BY_DB_NAME = new HashMap<>();
        SCRIPT_BY_DB_NAME.put(DEFAULT_DB_NAME, "base.sql");
        SCRIPT_BY_DB_NAME.put(JAPAN_DB_NAME, "base_jp.sql");
        SCRIPT_BY_DB_NAME.put(KOREA_DB_NAME, "base_ko_KR.sql");
        SCRIPT_BY_DB_NAME.put(RUSSIAN_DB_NAME, "base_ru.sql");
        SCRIPT_BY_DB_NAME.put(ARABIC_DB_NAME, "base_ar.sql");
        SCRIPT_BY_DB_NAME.put(INDONESIAN_DB_NAME, "base_id.sql");

        DB_VERSION = 1;
    }

    /**
     * A constructor used to specify database file name.
     * @param ctx the working context
     * @param dbName the database file name
     */
    public PhraseDatabaseHelper(Context ctx, String dbName) {
        // Delegates with no cursor factory and DB_VERSION; context is stored afterwards because
        // runScript opens assets through it, and the four-argument constructor does not store it.
        this(ctx, dbName, null, DB_VERSION);
        this.context = ctx;
    }

    public PhraseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, on the first getReadableDatabase or
        // getWritableDatabase call.
        runScript(db);
    }

    /**
     * Empty, so opening a file stored with an older version changes no tables or rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes DEFAULT_DB_NAME only when the stored value is null or empty, so a name chosen earlier
     * is kept across launches.
     */
    public static void initDbName(Context ctx) {
        String dbName = SharedPrefsUtils.getString(ctx, PrefKeys.DB_NAME_KEY);
        if (TextUtils.isEmpty(dbName)) {
            SharedPrefsUtils.putString(ctx, PrefKeys.DB_NAME_KEY, DEFAULT_DB_NAME);
        }
    }

    /**
     * The script follows the name stored in preferences, not the file name given to the
     * constructor: a stored learnapp_ru.sqlite gives base_ru.sql, while a name absent from the map
     * gives null and so base.sql.
     */
    private void runScript(SQLiteDatabase db) {
        AssetManager assetManager = context.getAssets();
        InputStream input = null;
        try {
            String fileName = SCRIPT_BY_DB_NAME.get(getCurrentDbName(context));
            fileName = TextUtils.isEmpty(fileName) ? "base.sql" : fileName;
            input = assetManager.open(fileName);
            InputStreamReader streamReader = new InputStreamReader(input);
            final BufferedReader bufferedReader = new BufferedReader(streamReader);

            String line;
            // Each line containing a semicolon is executed alone as one statement and lines
            // without one are skipped, so every statement in the script has to fit on a single
            // line.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(";")) {
                    Log.e("LINE", line);
                    StringBuilder sb = new StringBuilder(line);
                    sb.append("\n");
                    db.execSQL(sb.toString());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts by stepping the cursor through the whole category table; an empty table gives 0.
     */
    public int countCategories() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from category", null);
        int count = 0;
        while (cursor.moveToNext()) {
            ++count;
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Builds one Category per row in cursor order; the positional reads expect select * to return
     * id, name, thumbnail, status, tips and weight in that order.
     */
    public List<Category> getCategories() {
        List<Category> list = new LinkedList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from category", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String thumbnail = cursor.getString(2);
            int status = cursor.getInt(3);
            String tips = cursor.getString(4);
            int weight = cursor.getInt(5);

            Category category = new Category();
            category.setId(id);
            category.setName(name);
            category.setThumbnail(thumbnail);
            category.setStatus(status);
            category.setTips(tips);
            category.setWeight(weight);
            list.add(category);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Writes id, category id and name of every phrase row to the error log and returns nothing.
     */
    public void logPhrases() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from phrase", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            int categoryId = cursor.getInt(1);
            String name = cursor.getString(2);

            Log.e("Phase", "id = " + id + ", categoryId=" + categoryId + ",name=" + name);
        }
        cursor.close();
        db.close();
    }

    public List<Phrase> getPhrases(int categoryId) {
        List<Phrase> list = new LinkedList<>();
        // For categoryId 3 the query ends in category_id = '3'; an id with no rows gives an empty
        // list.
        String queryByCategoryId = "SELECT * FROM phrase WHERE category_id = '" + categoryId + "' ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(queryByCategoryId, null);
        while (cursor.moveToNext()) {
            // 获取每一列的值
            int id = cursor.getInt(0);
            // Columns 0 to 11 are read by position as id, category_id, title, male and female
            // tips, phonetics, native texts, favorite, voice-over and status, which must match the
            // phrase table layout.
            int categoryIdValue = cursor.getInt(1);
            String title = cursor.getString(2);
            String maleTips = cursor.getString(3);
            String femaleTips = cursor.getString(4);
            String malePhonetic = cursor.getString(5);
            String femalePhonetic = cursor.getString(6);
            String maleNative = cursor.getString(7);
            String femaleNative = cursor.getString(8);
            int favorite = cursor.getInt(9);
            String voiceOver = cursor.getString(10);
            int status = cursor.getInt(11);

            Phrase phrase = new Phrase();
            phrase.setId(id);
            phrase.setCategoryId(categoryIdValue);
            phrase.setTitle(title);
            phrase.setMaleTips(maleTips);
            phrase.setFemaleTips(femaleTips);
            phrase.setMalePhonetic(malePhonetic);
            phrase.setFemalePhonetic(femalePhonetic);
            phrase.setMaleNative(maleNative);
            phrase.setFemaleNative(femaleNative);
            phrase.setFavorite(favorite);
            phrase.setVoiceOver(voiceOver);
            phrase.setStatus(status);
            list.add(phrase);

            Log.e("Phrase", phrase.toString());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Falls back to DEFAULT_DB_NAME when the stored value is null or empty, so callers get a file
     * name even before initDbName has run.
     */
    public static String getCurrentDbName(Context ctx) {
        String dbName = SharedPrefsUtils.getString(ctx, PrefKeys.DB_NAME_KEY);
        return TextUtils.isEmpty(dbName) ? DEFAULT_DB_NAME : dbName;
    }

    /**
     * Only changes the stored preference; an existing helper keeps its own file name, and
     * runScript uses the new name only for a file created afterwards.
     */
    public static void setCurrentDbName(Context ctx, String dbName) {
        SharedPrefsUtils.putString(ctx, PrefKeys.DB_NAME_KEY, dbName);
    }
}

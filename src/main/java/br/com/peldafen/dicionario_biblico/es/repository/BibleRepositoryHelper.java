package br.com.peldafen.dicionario_biblico.es.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import br.com.peldafen.dicionario_biblico.es.config.DictionaryConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Creates the Dictionary table on first open and fills it from the assets file dictionary.tsv,
 * one "topic TAB content" line per entry; ids follow the line order, starting at 1.
 */
public class BibleRepositoryHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dictionary.db";

    private final Context context;

    public BibleRepositoryHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Dictionary (id integer primary key, " + DictionaryConfig.topicColumn + " text, "
                + DictionaryConfig.contentColumn + " text, fav text default 'false');");
        SQLiteStatement insert = db.compileStatement("insert into Dictionary (id, " + DictionaryConfig.topicColumn + ", "
                + DictionaryConfig.contentColumn + ", fav) values (?, ?, ?, 'false');");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("dictionary.tsv"), StandardCharsets.UTF_8))) {
            int id = 1;
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t", 2);
                insert.bindLong(1, id++);
                insert.bindString(2, fields[0]);
                insert.bindString(3, fields[1]);
                insert.executeInsert();
            }
        } catch (IOException e) {
            throw new IllegalStateException("dictionary.tsv could not be read", e);
        }
    }

    /**
     * Only schema version 3 exists, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

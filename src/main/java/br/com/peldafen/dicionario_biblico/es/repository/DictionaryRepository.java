/*
 * Reads and updates dictionary entries in a SQLite database opened through the inherited helper.
 * Most queries put the table name, read from shared preferences under tableNameStringDictionary,
 * into the SQL text by replacing ?1, because table names cannot be bound as parameters;
 * getAllTopics uses the fixed name Dictionary instead. Each query opens the database, runs one
 * statement, copies rows into Dictionary objects or strings, then closes cursor and database, so
 * no connection outlives a call. Favourites are stored as the text true or false.
 */
package br.com.peldafen.dicionario_biblico.es.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.peldafen.dicionario_biblico.es.config.DictionaryConfig;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class DictionaryRepository extends BibleRepositoryHelper {


    private SharedPreferencesUtils preferences;
    private Context context;

    public DictionaryRepository(Context context, String name) {
        // Opens the inherited DATABASE_NAME at schema version 3, with no custom cursor factory.
        super(context, DATABASE_NAME, null, 3);
        this.context = context;
    }

    /**
     * Builds the preferences wrapper from the stored context on first use and reuses it
     * afterwards, so every query reads the table name through one instance.
     */
    private SharedPreferencesUtils getPreferences() {
        if (preferences == null) {
            preferences = new SharedPreferencesUtils(context);
        }
        return preferences;
    }

    /**
     * Returns the highest id in the configured table. The default of 1 would survive only if the
     * cursor had no rows. An aggregate query returns one row even on an empty table, so the loop
     * runs once and the result is whatever getInt gives for that row.
     */
    public int getMaxId() {
        int maxId = 1;
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        final String query = ("select Max(id) as id from ?1;")
                .replace("?1", getPreferences().getString("tableNameStringDictionary", ""));
        Log.w("DictionaryRepository:", query);

        Cursor cursor = readableDatabase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            maxId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        readableDatabase.close();
        return maxId;
    }

    /**
     * Lists entries for an index letter or the numeric bucket. Each entry carries only id and
     * topic, so content stays null and fav false.
     */
    public List searchByTopic(String topic) {
        List list = new ArrayList();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        final String query;
        String[] args = null;
        // Matching is on the lowercased topic. "numeric" selects topics starting with a digit,
        // sorted by topic. The vowel cases also match the accented capitals (LIKE folds case only for
        // ASCII) and sort by id.
        switch (topic.toLowerCase()) {
            case "numeric":
                // Sorting is on the text, so a topic starting 10 comes before one starting 9.
                query = "select id, Topic from ?1 where Topic glob '[0-9]*'  order by Topic asc;";
                break;
            case "a":
                query = "select id, Topic from ?1 where Topic like 'a%' or  Topic like 'Á%' or  Topic like 'À%' or  Topic like 'Â%' or  Topic like 'Ã%' or  Topic like 'Ä%' order by id asc;";
                break;

            case "e":
                query = "select id, Topic from ?1 where Topic like 'e%' or  Topic like 'É%' or  Topic like 'È%' or  Topic like 'Ê%' or  Topic like 'Ë%' order by id asc;";
                break;

            case "i":
                query = "select id, Topic from ?1 where Topic like 'i%' or  Topic like 'Í%' or  Topic like 'Ì%' or  Topic like 'Î%' or  Topic like 'Ï%' order by id asc;";
                break;

            case "o":
                query = "select id, Topic from ?1 where Topic like 'o%' or  Topic like 'Ó%' or  Topic like 'Ò%' or  Topic like 'Ô%' or  Topic like 'Õ%' or  Topic like 'Ö%' order by id asc;";
                break;

            case "u":
                query = "select id, Topic from ?1 where Topic like 'u%' or  Topic like 'Ú%' or  Topic like 'Ù%' or  Topic like 'Û%' or  Topic like 'Ü%' order by id asc;";
                break;
            default:
                // Any other input becomes a prefix bound as a parameter, so quotes in it cannot
                // alter the SQL; for topic b the bound value is b%. The original string is bound,
                // not its lowercased form, and it still matches the same ASCII letters because
                // LIKE ignores their case.
                query = "select id, Topic from ?1 where Topic like ? order by id asc;";
                args = new String[]{topic + "%"};

        }
        // The table name goes in first. Then every literal Topic in the chosen query, in the
        // select list, filter and sort alike, becomes the configured column name, which is why the
        // cursor below reads that column by the same name.
        Cursor cursor = readableDatabase
                .rawQuery(query.replace("?1", getPreferences().getString("tableNameStringDictionary", ""))
                        .replace("Topic", DictionaryConfig.topicColumn), args);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String term = cursor.getString(cursor.getColumnIndex(DictionaryConfig.topicColumn));
            Dictionary dictionary = new Dictionary();
            dictionary.setTopic(term);
            dictionary.setId(id);
            list.add(dictionary);
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    /**
     * Stores fav through Boolean.toString, giving the text true or false that the readers compare
     * against. Both values are bound, and an id with no row updates nothing without raising an
     * error.
     */
    public void updateFavorite(int id, boolean fav) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String[] params = {Boolean.toString(fav), Integer.toString(id)};
        final String query = ("update ?1 set fav = ? where id = ?")
                .replace("?1", getPreferences().getString("tableNameStringDictionary", ""));
        Log.w("DictionaryRepository:", query);
        readableDatabase.execSQL(query, params);
        readableDatabase.close();
    }


    /**
     * Fetches full entries for the given ids. An empty array returns an empty list without opening
     * the database, which avoids an empty IN list; a null array throws at ids.length. With no
     * ORDER BY, rows need not follow the array order, and a repeated id still yields its row only
     * once.
     */
    public List getByIds(int[] ids) {
        List list = new ArrayList();
        if (ids.length > 0) {

            SQLiteDatabase readableDatabase = this.getReadableDatabase();
            final String tableName = getPreferences().getString("tableNameStringDictionary", "");

            // The ints are appended directly, so no quoting is needed; for {3, 7, 9} the loop
            // builds " (3, 7, 9); ".
            StringBuilder inClause = new StringBuilder(" (");
            for (int i = 0; i < ids.length; i++) {
                inClause.append(ids[i]);
                if (i != ids.length - 1) {
                    inClause.append(", ");
                } else {
                    inClause.append("); ");
                }
            }

            final String query = ("select id, fav, " + DictionaryConfig.topicColumn + ", " + DictionaryConfig.contentColumn + " " +
                    "from ?1 where id in ?inClasure ;")
                            .replace("?1", tableName)
                            .replace("?inClasure", inClause.toString());
            Log.w("DictionaryRepository:", query);

            Cursor cursor = readableDatabase.rawQuery(query, null);

            while (cursor.moveToNext()) {
                Dictionary dictionary = new Dictionary();

                dictionary.setId(Integer.toString(cursor.getInt(cursor.getColumnIndex("id"))));
                // Comparing from the literal side turns a NULL fav into false instead of throwing.
                dictionary.setFav("true".equals(cursor.getString(cursor.getColumnIndex("fav"))));
                dictionary.setTopic(cursor.getString(cursor.getColumnIndex(DictionaryConfig.topicColumn)));
                dictionary.setContent(cursor.getString(cursor.getColumnIndex(DictionaryConfig.contentColumn)));

                list.add(dictionary);

            }
            cursor.close();
            readableDatabase.close();
        }
        return list;
    }

    public List getFavorites() {
        List list = new ArrayList();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        final String tableName = getPreferences().getString("tableNameStringDictionary", "");

        final String query = ("select id, fav, " + DictionaryConfig.topicColumn + ", " + DictionaryConfig.contentColumn + " " +
                "from ?1 where fav = 'true';")
                .replace("?1", tableName);
        Log.w("DictionaryRepository:", query);
        Cursor cursor = readableDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Dictionary dictionary = new Dictionary();

            dictionary.setId(Integer.toString(cursor.getInt(cursor.getColumnIndex("id"))));
            // Calling equals on the value cannot meet a NULL here, since the filter keeps only
            // rows whose fav is the text true.
            dictionary.setFav(cursor.getString(cursor.getColumnIndex("fav")).equals("true"));
            dictionary.setTopic(cursor.getString(cursor.getColumnIndex(DictionaryConfig.topicColumn)));
            dictionary.setContent(cursor.getString(cursor.getColumnIndex(DictionaryConfig.contentColumn)));

            list.add(dictionary);

        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    /**
     * @return the topics of all entries in the Dictionary table
     */
    public List getAllTopics() {
        List list = new ArrayList();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();

        // Returns bare topic strings in id order, not Dictionary objects.
        final String query = ("select " + DictionaryConfig.topicColumn + " from ?1 order by id asc;")
                .replace("?1", "Dictionary");

        Log.w("DictionaryRepository:", query);
        Cursor cursor = readableDatabase
                .rawQuery(query, null);
        while (cursor.moveToNext()) {
            String topic = cursor.getString(cursor.getColumnIndex(DictionaryConfig.topicColumn));
            list.add(topic);
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    /**
     * Returns null when no row has that id. Each row read replaces the object, so only the last
     * one would be kept.
     */
    public Dictionary getById(int id) {
        Dictionary dictionary = null;
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        String[] params = {Integer.toString(id)};

        final String query = ("select id, fav, " + DictionaryConfig.topicColumn + ", " + DictionaryConfig.contentColumn + " " +
                "from ?1 where id = ?;")
                .replace("?1", getPreferences().getString("tableNameStringDictionary", ""));

        Log.w("DictionaryRepository:", query);

        Cursor cursor = readableDatabase
                .rawQuery(query, params);
        while (cursor.moveToNext()) {
            dictionary = new Dictionary();

            dictionary.setId(Integer.toString(cursor.getInt(cursor.getColumnIndex("id"))));
            String fav = cursor.getString(cursor.getColumnIndex("fav"));
            // A NULL fav counts as not favourite.
            dictionary.setFav(fav != null ? fav.equals("true") : false);
            dictionary.setTopic(cursor.getString(cursor.getColumnIndex(DictionaryConfig.topicColumn)));
            dictionary.setContent(cursor.getString(cursor.getColumnIndex(DictionaryConfig.contentColumn)));

        }
        cursor.close();
        readableDatabase.close();
        return dictionary;
    }

    /**
     * Works like getMaxId but for the lowest id, with the same default of 1 and the same one-row
     * aggregate.
     */
    public int getMinId() {
        int minId = 1;
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        final String query = ("select Min(id) as id from ?1;")
                .replace("?1", getPreferences().getString("tableNameStringDictionary", ""));
        Log.w("DictionaryRepository:", query);

        Cursor cursor = readableDatabase.rawQuery(query, null);

        while (cursor.moveToNext()) {
            minId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        readableDatabase.close();
        return minId;
    }

}

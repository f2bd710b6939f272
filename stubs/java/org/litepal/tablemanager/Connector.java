// Stand-in for LitePal's database connector: reads assets/litepal.xml and opens one SQLite database with a table per mapped class.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataHandler;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Opens the database described by assets/litepal.xml:
 * {@code <litepal><dbname value="..."/><version value="..."/><list><mapping class="..."/></list></litepal>}.
 * Tables are created for every mapped class; a higher version adds new tables and new columns.
 */
public class Connector {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static synchronized void setContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The database belongs to the application it was opened for: another one (a new test's)
        // opens its own.
        if (sHelper != null && app != sContext) {
            sHelper.close();
            sHelper = null;
        }
        sContext = app;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            sHelper = createHelper(sContext);
        }
        return sHelper.getWritableDatabase();
    }

    private static SQLiteOpenHelper createHelper(Context context) {
        String dbName = null;
        int version = 1;
        final List<Class<?>> mapped = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equalsIgnoreCase(tag)) {
                    dbName = parser.getAttributeValue(null, "value").trim();
                } else if ("version".equalsIgnoreCase(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equalsIgnoreCase(tag)) {
                    mapped.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read assets/litepal.xml or load a class it maps", e);
        }
        if (dbName == null || dbName.isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        if (!dbName.toLowerCase(Locale.US).endsWith(".db")) {
            dbName = dbName + ".db";
        }
        return new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, mapped);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db, mapped);
            }
        };
    }

    /**
     * Creates the missing tables and adds the missing columns of the mapped classes.
     */
    private static void createTables(SQLiteDatabase db, List<Class<?>> mapped) {
        for (Class<?> modelClass : mapped) {
            String table = DataHandler.tableName(modelClass);
            List<String[]> columns = DataHandler.columnDefinitions(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(DataHandler.quote(table))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String[] column : columns) {
                sql.append(", ").append(DataHandler.quote(column[0])).append(' ').append(column[1]);
            }
            db.execSQL(sql.append(')').toString());

            Set<String> present = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + DataHandler.quote(table) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
                }
            } finally {
                cursor.close();
            }
            for (String[] column : columns) {
                if (!present.contains(column[0].toLowerCase(Locale.US))) {
                    db.execSQL("ALTER TABLE " + DataHandler.quote(table) + " ADD COLUMN "
                            + DataHandler.quote(column[0]) + ' ' + column[1]);
                }
            }
        }
    }
}

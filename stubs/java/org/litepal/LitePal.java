// Stand-in for LitePal 2.0 (org.litepal.LitePal): the static entry points the app calls, over the small SQLite ORM in crud.DataHandler.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.DataHandler;
import org.litepal.tablemanager.Connector;

/**
 * LitePal 2.0 entry points. The database is described by assets/litepal.xml and opened on first
 * use, after {@link #initialize(Context)} has been called (normally in Application.onCreate).
 */
public class LitePal {

    /**
     * Remembers the application context; the database itself is opened lazily.
     */
    public static void initialize(Context context) {
        Connector.setContext(context);
    }

    /**
     * The row with the highest id, or null when the table is empty.
     */
    public static <T> T findLast(Class<T> modelClass) {
        return DataHandler.findLast(modelClass);
    }

    /**
     * Deletes the rows matching conditions (conditions[0] is the where clause, the rest its
     * arguments; none deletes every row). Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }

    /**
     * Writes values into the rows matching conditions and returns the number of rows changed.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return DataHandler.updateAll(modelClass, values, conditions);
    }

    /**
     * Starts a query: conditions[0] is the where clause, the rest its arguments.
     */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditions;
        return query;
    }
}

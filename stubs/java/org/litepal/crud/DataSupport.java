// Stand-in for LitePal's deprecated org.litepal.crud.DataSupport (kept in 2.0): the static queries the app calls, run by DataHandler.
package org.litepal.crud;

import android.content.ContentValues;

import java.util.List;

/**
 * Older model base class and static query API of LitePal.
 */
public class DataSupport extends LitePalSupport {

    /**
     * The row with the lowest id, or null when the table is empty.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        return DataHandler.findFirst(modelClass);
    }

    /**
     * Every row, in id order.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataHandler.findAll(modelClass);
    }

    /**
     * Deletes the rows matching conditions (conditions[0] is the where clause, the rest its
     * arguments; none deletes every row). Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }

    /**
     * Deletes the row with the given id and returns the number of rows deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        return DataHandler.delete(modelClass, id);
    }

    /**
     * Writes values into the row with the given id and returns the number of rows changed.
     */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return DataHandler.update(modelClass, values, id);
    }

    /**
     * Writes values into the rows matching conditions and returns the number of rows changed.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return DataHandler.updateAll(modelClass, values, conditions);
    }
}

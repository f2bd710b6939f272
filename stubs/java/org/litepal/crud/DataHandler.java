// Stand-in for LitePal's CRUD core: maps model classes to SQLite tables by reflection and runs save/find/update/delete.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One table per model class, named after the class (the part after the last '.', so a nested
 * class keeps its '$'). A column per non-static, non-transient field of a supported type
 * (String, int/long/short/float/double/boolean and their boxes, Date as milliseconds); fields of
 * other types are not stored. Booleans are stored as 1/0. The table's own "id" column is the
 * auto-increment key; it is kept in LitePalSupport.baseObjId and copied into a model field named
 * id (or _id) of type int or long.
 */
public final class DataHandler {

    private static final int STRING = 0, INT = 1, LONG = 2, SHORT = 3, FLOAT = 4, DOUBLE = 5,
            BOOLEAN = 6, DATE = 7;

    /** The column name followed by a comparison just before a '?'. */
    private static final Pattern COMPARED_COLUMN =
            Pattern.compile("(\\w+)\\s*(?:==|=|!=|<>|<=|>=|<|>)\\s*$");

    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    private DataHandler() {
    }

    private static final class Column {
        final Field field;
        final String name;
        final int kind;

        Column(Field field, int kind) {
            this.field = field;
            this.name = field.getName();
            this.kind = kind;
        }
    }

    private static final class Model {
        final String table;
        final List<Column> columns = new ArrayList<>();
        Field idField;

        Model(Class<?> modelClass) {
            String name = modelClass.getName();
            table = name.substring(name.lastIndexOf('.') + 1);
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != Object.class && c != LitePalSupport.class
                    && c != DataSupport.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            Set<String> names = new HashSet<>();
            names.add("id");
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    String lower = field.getName().toLowerCase(Locale.US);
                    if (lower.equals("id") || lower.equals("_id")) {
                        Class<?> type = field.getType();
                        if (idField == null && (type == int.class || type == long.class
                                || type == Integer.class || type == Long.class)) {
                            field.setAccessible(true);
                            idField = field;
                        }
                        continue;
                    }
                    int kind = kindOf(field.getType());
                    // Fields of any other type, references to other models and collections among
                    // them, get no column here and are skipped when saving and loading; LitePal
                    // instead keeps associations to other models through foreign key columns or
                    // join tables.
                    if (kind < 0 || !names.add(lower)) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.add(new Column(field, kind));
                }
            }
        }
    }

    private static int kindOf(Class<?> type) {
        if (type == String.class) return STRING;
        if (type == int.class || type == Integer.class) return INT;
        if (type == long.class || type == Long.class) return LONG;
        if (type == short.class || type == Short.class) return SHORT;
        if (type == float.class || type == Float.class) return FLOAT;
        if (type == double.class || type == Double.class) return DOUBLE;
        if (type == boolean.class || type == Boolean.class) return BOOLEAN;
        if (type == Date.class) return DATE;
        return -1;
    }

    private static Model model(Class<?> modelClass) {
        Model model = MODELS.get(modelClass);
        if (model == null) {
            model = new Model(modelClass);
            MODELS.put(modelClass, model);
        }
        return model;
    }

    public static String tableName(Class<?> modelClass) {
        return model(modelClass).table;
    }

    /**
     * Name and SQLite type of every stored field of modelClass (the id column not included).
     */
    public static List<String[]> columnDefinitions(Class<?> modelClass) {
        List<String[]> definitions = new ArrayList<>();
        for (Column column : model(modelClass).columns) {
            String type;
            switch (column.kind) {
                case STRING:
                    type = "TEXT";
                    break;
                case FLOAT:
                case DOUBLE:
                    type = "REAL";
                    break;
                default:
                    type = "INTEGER";
            }
            definitions.add(new String[]{column.name, type});
        }
        return definitions;
    }

    public static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    // ---------------------------------------------------------------- writes

    /**
     * Inserts the model, or updates its row when it has been saved or loaded before.
     */
    static boolean save(LitePalSupport model) {
        // Only this model's own row is written; LitePal's save also writes the foreign keys that
        // link it to the associated models it holds.
        Model m = model(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Column column : m.columns) {
                putValue(values, column, column.field.get(model));
            }
            SQLiteDatabase db = Connector.getDatabase();
            if (model.baseObjId > 0) {
                db.update(quote(m.table), values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
            } else {
                long id = db.insertOrThrow(quote(m.table), "id", values);
                model.baseObjId = id;
                setId(m, model, id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void putValue(ContentValues values, Column column, Object value) {
        String key = quote(column.name);
        if (value == null) {
            values.putNull(key);
            return;
        }
        switch (column.kind) {
            case STRING:
                values.put(key, (String) value);
                break;
            case INT:
            case SHORT:
            case LONG:
                values.put(key, ((Number) value).longValue());
                break;
            case FLOAT:
            case DOUBLE:
                values.put(key, ((Number) value).doubleValue());
                break;
            case BOOLEAN:
                values.put(key, (Boolean) value ? 1 : 0);
                break;
            case DATE:
                values.put(key, ((Date) value).getTime());
                break;
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Model m = model(modelClass);
        return Connector.getDatabase().delete(quote(m.table), where(conditions), whereArgs(m, conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        // Only this one row is removed; LitePal's delete also removes the rows of associated
        // models that refer to it by foreign key.
        return Connector.getDatabase().delete(quote(model(modelClass).table), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Connector.getDatabase().update(quote(model(modelClass).table), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Model m = model(modelClass);
        return Connector.getDatabase().update(quote(m.table), values, where(conditions), whereArgs(m, conditions));
    }

    // ---------------------------------------------------------------- reads

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "id ASC", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "id DESC", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, "id ASC", null);
    }

    public static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        return query(modelClass, conditions, "id ASC", null);
    }

    private static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        Model m = model(modelClass);
        List<T> rows = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(quote(m.table), null, where(conditions),
                whereArgs(m, conditions), null, null, orderBy, limit);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                rows.add(readRow(m, modelClass, cursor, idIndex));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + modelClass.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static <T> T readRow(Model m, Class<T> modelClass, Cursor cursor, int idIndex)
            throws ReflectiveOperationException {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T row = constructor.newInstance();
        long id = cursor.getLong(idIndex);
        if (row instanceof LitePalSupport) {
            ((LitePalSupport) row).baseObjId = id;
        }
        setId(m, row, id);
        for (Column column : m.columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0) {
                continue;
            }
            Class<?> type = column.field.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    column.field.set(row, null);
                }
                continue;
            }
            Object value;
            switch (column.kind) {
                case STRING:
                    value = cursor.getString(index);
                    break;
                case INT:
                    value = cursor.getInt(index);
                    break;
                case LONG:
                    value = cursor.getLong(index);
                    break;
                case SHORT:
                    value = cursor.getShort(index);
                    break;
                case FLOAT:
                    value = cursor.getFloat(index);
                    break;
                case DOUBLE:
                    value = cursor.getDouble(index);
                    break;
                case BOOLEAN:
                    value = cursor.getInt(index) != 0;
                    break;
                default:
                    value = new Date(cursor.getLong(index));
            }
            column.field.set(row, value);
        }
        return row;
    }

    private static void setId(Model m, Object row, long id) throws IllegalAccessException {
        if (m.idField == null) {
            return;
        }
        Class<?> type = m.idField.getType();
        if (type == int.class || type == Integer.class) {
            m.idField.set(row, (int) id);
        } else {
            m.idField.set(row, id);
        }
    }

    // ---------------------------------------------------------------- conditions

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    /**
     * The arguments after the where clause. An argument "true"/"false" compared with a boolean
     * column becomes "1"/"0", the way booleans are stored.
     */
    private static String[] whereArgs(Model m, String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        String where = conditions[0];
        int arg = 0;
        for (int i = where.indexOf('?'); i >= 0 && arg < args.length; i = where.indexOf('?', i + 1), arg++) {
            Matcher matcher = COMPARED_COLUMN.matcher(where.substring(0, i));
            if (args[arg] == null || !matcher.find()) {
                continue;
            }
            String name = matcher.group(1);
            for (Column column : m.columns) {
                if (column.kind == BOOLEAN && column.name.equalsIgnoreCase(name)) {
                    if ("true".equalsIgnoreCase(args[arg])) {
                        args[arg] = "1";
                    } else if ("false".equalsIgnoreCase(args[arg])) {
                        args[arg] = "0";
                    }
                }
            }
        }
        return args;
    }
}

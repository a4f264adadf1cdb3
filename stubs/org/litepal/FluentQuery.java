// Stand-in for LitePal's org.litepal.FluentQuery, not served on Maven Central: a query built by LitePal.where(...),
// ordered by order(...) and run by find(Class), which builds each object with the class's no-arg constructor.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL ORDER BY clause, e.g. "id desc". */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        List<Field> columns = LitePal.columns(type);
        List<T> found = new ArrayList<>();
        try (Cursor cursor = LitePal.open(type).query(LitePal.tableName(type), null, LitePal.clause(conditions),
                LitePal.arguments(conditions), null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !(cursor.isNull(index) && !field.getType().isPrimitive())) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                LitePal.assignId(entity, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                found.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        }
        return found;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return cursor.getString(index);
    }
}

// Stand-in for LitePal's org.litepal.crud.LitePalSupport, not served on Maven Central: the base class of stored
// entities; save() inserts the object's fields as a new row (or updates its row once saved), delete() removes it.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId; // the row id, 0 while not saved

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the object, or updates its row when it was saved or found before; false when SQLite refuses. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.open(getClass());
            String table = LitePal.tableName(getClass());
            ContentValues values = values();
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insertOrThrow(table, null, values);
            LitePal.assignId(this, id);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /** Deletes the object's row; returns the number of rows deleted (0 when it was never saved). */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int deleted = LitePal.open(getClass()).delete(LitePal.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        LitePal.assignId(this, 0);
        return deleted;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                String column = field.getName();
                Object value = field.get(this);
                if (value == null) values.putNull(column);
                else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                else values.put(column, (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}

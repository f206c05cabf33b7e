/*
 * Reads and writes the channel table that DaoManager creates. query hands back the matching rows
 * as maps of column name to text, so callers never touch a cursor. save inserts one channel with
 * its id, name, order and selected flag.
 */
package com.lanlelio.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlelio.imp.model.education.ui.RstChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rows of the channel table. */
public class ChannelDao {

    public final SQLiteOpenHelper dbHelper;

    public ChannelDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /** The rows that match the selection, in channel order, each as column name to value. */
    public List<Map<String, String>> query(String selection, String[] selectionArgs) {
        List<Map<String, String>> rows = new ArrayList<>();
        // A null column list returns every column, and the rows are sorted by orderId; a null
        // selection returns all rows.
        Cursor cursor = dbHelper.getReadableDatabase().query("channel", null, selection, selectionArgs, null, null, "orderId");
        try {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as text, e.g. orderId 3 comes back as "3", and an SQL
                    // NULL comes back as null.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading fails.
            cursor.close();
        }
        return rows;
    }

    /** Inserts the channel under its own id. */
    public void save(RstChannelItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("orderId", item.getOrderId());
        values.put("selected", item.getSelected());
        // insert returns -1 instead of throwing when a row with this id already exists, so a
        // duplicate save leaves the old row in place.
        dbHelper.getWritableDatabase().insert("channel", null, values);
    }
}

/*
 * Writes push messages into the message table and can empty it, working through the helper that
 * DaoFactory takes from DaoManager.
 */
package com.lanlelio.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlelio.imp.model.news.RstMessage;

/** The push messages kept on the device. */
public class MessageDao {

    private final SQLiteOpenHelper dbHelper;

    public MessageDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void insert(RstMessage message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("content", message.getContent());
        values.put("businessType", message.getBusinessType());
        values.put("businessData", message.getBusinessData());
        values.put("extraData", message.getExtraData());
        values.put("pushTime", message.getPushTime());
        // Stores the number getTime returns, or NULL when the message has no create time; the
        // check avoids calling getTime on null.
        values.put("createTime", message.getCreateTime() == null ? null : message.getCreateTime().getTime());
        // The boolean is stored as 1 or 0 to fit the INTEGER column.
        values.put("hasRead", message.isHasRead() ? 1 : 0);
        values.put("channelName", message.getChannelName());
        dbHelper.getWritableDatabase().insert("message", null, values);
    }

    public void clearAll() {
        // A null where clause deletes every row.
        dbHelper.getWritableDatabase().delete("message", null, null);
    }
}

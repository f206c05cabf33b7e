/*
 * Owns the SQLiteOpenHelper for the app's database file at version 1, and the DAOs work through
 * its dbHelper. The file is opened only when a DAO first asks for a database. onCreate then builds
 * both tables.
 */
package com.lanlelio.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the education channels the user picked and the push messages read.
 */
public class DaoManager {

    public final SQLiteOpenHelper dbHelper;

    public DaoManager(Context context) {
        // onCreate runs only when the file does not exist yet, so changes to the schema here do
        // not reach a database that is already installed.
        dbHelper = new SQLiteOpenHelper(context, "hdmst.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channel (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, orderId INTEGER, selected INTEGER)");
                // The message table has its own _id key apart from the message id, so the same
                // message id can be stored more than once.
                db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, content TEXT, businessType INTEGER,"
                        + " businessData INTEGER, extraData TEXT, pushTime TEXT, createTime INTEGER, hasRead INTEGER, channelName TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}

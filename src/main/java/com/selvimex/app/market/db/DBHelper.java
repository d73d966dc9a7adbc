/*
 * Opens the app's SQLite database one_scene.db at schema version 1 and creates the account table
 * when the file is first created. getDb builds a new helper on each call and returns its writable
 * database, or null if opening throws SQLiteException. Callers close the database they receive.
 */
package com.selvimex.app.market.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "one_scene.db";

    private static final int DB_VERSION = 1;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SQLiteDatabase getDb(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AccountTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

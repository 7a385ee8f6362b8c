/*
 * Creates the saved-currency table the first time the database file is opened: an autoincrement
 * _id and a country text column. Callers pass the file name and version 1.
 */
package com.brisatec.exchange;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the database of saved currencies: the table MainActivity.listDb. */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses _id values after deletes, so an id still held by
        // a CustomView cannot come to point at a newer row.
        db.execSQL("CREATE TABLE " + MainActivity.listDb + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, country TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Opens location.db at schema version 1 and creates one table with an auto-increment id and
 * latitude, longitude and time text columns; addLocation inserts a GeoBean's three values as a new
 * row.
 */
package com.bridario.lib_common.sqLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridario.lib_common.bean.GeoBean;

/**
 * The local store of the own positions that the server accepted.
 */
public class SQLiteDBOperator extends SQLiteOpenHelper {

    public static final String DB_NAME = "location.db";
    public static final String TABLE = "location";

    public SQLiteDBOperator(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT, longitude TEXT, time TEXT)");
    }

    /**
     * No statements run here, so a higher version number leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores one position.
     */
    public void addLocation(GeoBean geoBean) {
        ContentValues values = new ContentValues();
        values.put("latitude", geoBean.getLatitude());
        values.put("longitude", geoBean.getLongitude());
        values.put("time", geoBean.getTime());
        // getWritableDatabase opens or creates the file on first use. Each call adds a new row, so
        // a position stored twice gives two rows.
        getWritableDatabase().insert(TABLE, null, values);
    }
}

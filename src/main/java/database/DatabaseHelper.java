/*
 * Stores CPU test results in SQLite for the history screen. The helper opens a database of version
 * 1, creates tbl_CPUTest on first use, and adds one row for each addResult call.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the CPU test results: tbl_CPUTest has an integer id and then the five text columns that
 * addResult writes, in that order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Passing a null factory means the default cursor factory is used.
        super(context, "cpu_test.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every figure is stored as text, so sorting or comparing them goes by string order.
        db.execSQL("create table tbl_CPUTest (id integer primary key autoincrement, max text, avg text,"
                + " min text, totalTime text, testDate text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }

    public void addResult(String max, String avg, String min, String totalTime, String testDate) {
        ContentValues values = new ContentValues();
        values.put("max", max);
        values.put("avg", avg);
        values.put("min", min);
        values.put("totalTime", totalTime);
        values.put("testDate", testDate);
        // The first getWritableDatabase call creates the file and runs onCreate. The row id that
        // insert returns is not used.
        getWritableDatabase().insert("tbl_CPUTest", null, values);
    }
}

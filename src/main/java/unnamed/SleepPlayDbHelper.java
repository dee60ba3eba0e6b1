/*
 * Keeps sleep records in a SQLite table through one shared helper. getInstance hands out the
 * helper, onCreate builds the table on first open, insert adds a row from a SleepPlayBean, and
 * getSleepPlayList reads every row back into beans.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.common.bean.walk.SleepPlayBean;

import java.util.ArrayList;

/**
 * Local store of the sleep log, one row a night.
 */
public class SleepPlayDbHelper extends SQLiteOpenHelper {

    /**
     * The shared helper, rebuilt when a different application context is passed in.
     */
    private static SleepPlayDbHelper instance;
    private final Context context;

    private SleepPlayDbHelper(Context context) {
        // The database file is sleep_play.db at version 1. onUpgrade runs only when this number
        // rises.
        super(context, "sleep_play.db", null, 1);
        this.context = context;
    }

    public static synchronized SleepPlayDbHelper getInstance(Context context) {
        // Holding the application context rather than an activity keeps the helper from keeping a
        // page alive.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SleepPlayDbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is stored as TEXT. id counts up with AUTOINCREMENT, so a higher
        // id means a later insert, which the newest-first order of the list relies on.
        db.execSQL("CREATE TABLE sleep_play (id INTEGER PRIMARY KEY AUTOINCREMENT, create_date TEXT, start_date TEXT,"
                + " end_date TEXT, duration_time TEXT, remarks_tip TEXT, interval_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The nights, newest first. */
    public ArrayList<SleepPlayBean> getSleepPlayList() {
        ArrayList<SleepPlayBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading fails. The column indexes below
        // follow the order of this SELECT, not the order of the table.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT create_date, start_date, end_date, duration_time,"
                + " remarks_tip, interval_type FROM sleep_play ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                SleepPlayBean bean = new SleepPlayBean();
                bean.setCreateDate(c.getString(0));
                bean.setStartDate(c.getString(1));
                bean.setEndDate(c.getString(2));
                bean.setDurationTime(c.getString(3));
                bean.setRemarksTip(c.getString(4));
                bean.setIntervalType(c.getString(5));
                list.add(bean);
            }
        }
        return list;
    }

    /** The new row's id, or -1 when it could not be stored. */
    public long insert(SleepPlayBean bean) {
        ContentValues values = new ContentValues();
        values.put("create_date", bean.getCreateDate());
        values.put("start_date", bean.getStartDate());
        values.put("end_date", bean.getEndDate());
        values.put("duration_time", bean.getDurationTime());
        values.put("remarks_tip", bean.getRemarksTip());
        values.put("interval_type", bean.getIntervalType());
        // A null bean field is stored as SQL NULL.
        return getWritableDatabase().insert("sleep_play", null, values);
    }
}

/*
 * Opens tool_clock_in.db, creating both tables on first use, and maps rows to ToolClockInBean both
 * ways. Task rows are read in full, written through one shared ContentValues builder and matched
 * by id. Check-in rows go through one query helper whose order depends on whether a limit is
 * given. Each call asks SQLiteOpenHelper for the database, which keeps it open once opened.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.common.bean.walk.ToolClockInBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the habit tasks (table task) and of the daily check-ins of the calendar (table
 * check_in, one row a date with its streak).
 */
public class ClockInHelper extends SQLiteOpenHelper {

    public ClockInHelper(Context context) {
        super(context, "tool_clock_in.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, icon_res INTEGER,"
                + " title TEXT, count_day INTEGER, date TEXT)");
        // UNIQUE on date is what lets saveClockIn's CONFLICT_REPLACE swap a row: SQLite deletes
        // the old row and inserts a new one with a larger id, so a replaced date becomes the
        // newest by id.
        db.execSQL("CREATE TABLE check_in (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT UNIQUE, count_day INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The habit tasks, oldest first. */
    public List<ToolClockInBean> queryAll() {
        List<ToolClockInBean> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, type, icon_res, title, count_day, date FROM task ORDER BY id", null)) {
            while (c.moveToNext()) {
                // Indexes follow the SELECT list: 1 type, 2 icon_res, 3 title, 4 count_day, 5
                // date, with the id at 0 set afterwards.
                ToolClockInBean bean = new ToolClockInBean(c.getInt(1), c.getInt(2), c.getString(3), c.getInt(4), c.getString(5));
                bean.setId(c.getLong(0));
                list.add(bean);
            }
        }
        return list;
    }

    public long insert(ToolClockInBean bean) {
        // Returns the new row id, or -1 when SQLite fails to insert.
        return getWritableDatabase().insert("task", null, taskValues(bean));
    }

    public void update(ToolClockInBean bean) {
        // Matches on the bean's id; when no row has it, nothing changes and no error is raised.
        getWritableDatabase().update("task", taskValues(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
    }

    public void deleteById(String id) {
        getWritableDatabase().delete("task", "id = ?", new String[]{id});
    }

    /** A new day: every task may be checked in again. */
    public void resetClockIn(String date) {
        ContentValues values = new ContentValues();
        values.put("type", 0);
        values.put("date", date);
        // Only rows with type 1 change: they get type 0 and the given date, while other rows keep
        // their old date.
        getWritableDatabase().update("task", values, "type = 1", null);
    }

    private static ContentValues taskValues(ToolClockInBean bean) {
        ContentValues values = new ContentValues();
        values.put("type", bean.getType());
        values.put("icon_res", bean.getIconRes());
        values.put("title", bean.getTitle());
        values.put("count_day", bean.getCountDay());
        values.put("date", bean.getDate());
        return values;
    }

    /** The calendar's check-ins, oldest first. */
    public List<ToolClockInBean> getAllClockIns() {
        return queryClockIns(null, null, null);
    }

    public ToolClockInBean getLatestClockIn() {
        // Limit "1" also switches queryClockIns to descending id, so this is the row saved last;
        // null when the table is empty.
        List<ToolClockInBean> list = queryClockIns(null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public ToolClockInBean getClockInByDate(String date) {
        // date is UNIQUE, so there is at most one match; null when that date has no check-in.
        List<ToolClockInBean> list = queryClockIns("date = ?", new String[]{date}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Keeps one check-in a date; a second one for the same date replaces it. */
    public void saveClockIn(ToolClockInBean bean) {
        ContentValues values = new ContentValues();
        values.put("date", bean.getDate());
        values.put("count_day", bean.getCountDay());
        getWritableDatabase().insertWithOnConflict("check_in", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<ToolClockInBean> queryClockIns(String where, String[] args, String limit) {
        List<ToolClockInBean> list = new ArrayList<>();
        // Without a limit rows come oldest first; with one they come newest first, so a limit
        // keeps the latest rows.
        String order = limit == null ? "id" : "id DESC";
        try (Cursor c = getReadableDatabase().query("check_in", new String[]{"id", "date", "count_day"},
                where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                ToolClockInBean bean = new ToolClockInBean();
                bean.setId(c.getLong(0));
                bean.setDate(c.getString(1));
                bean.setCountDay(c.getInt(2));
                list.add(bean);
            }
        }
        return list;
    }
}

/*
 * Opens the notify.db SQLite database at schema version 1, and builds its table from the SQL
 * string handed to the constructor.
 */
package com.fentalix.screensaver.view.tools.notify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NotifyDbHelper extends SQLiteOpenHelper {
    private String createSql;

    public NotifyDbHelper(Context context, String createSql) {
        super(context, "notify.db", null, 1);
        this.createSql = createSql;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet, so a later, different createSql has
        // no effect on existing data.
        database.execSQL(createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}

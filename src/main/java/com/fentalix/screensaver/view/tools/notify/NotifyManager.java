/*
 * Keeps notifications in an in-memory map keyed by string id, loaded from the notify table when
 * the single instance is built. Callers read and change the map through getItem, putItem and
 * removeItem. Nothing touches the database until saveAll rewrites the whole table from the maps
 * and then discards the instance, so the next getInstance reloads from disk. onNotifyClicked uses
 * the same map to open the activity named by an item.
 */
package com.fentalix.screensaver.view.tools.notify;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

import java.util.HashMap;

public final class NotifyManager {
    private static NotifyManager instance;
    private HashMap items;
    /**
     * Written to the table before items in saveAll, then cleared.
     */
    private HashMap pendingItems;
    /**
     * The column order here fixes the order of the five positional values in the insert statements
     * of saveAll.
     */
    private String createSql = "create table notify(mainid string, title string, message string, resource int, goclass string)";
    private Context context;

    private NotifyManager(Context context) {
        this.context = context.getApplicationContext();
        items = new HashMap();
        pendingItems = new HashMap();
        // Holds the application context object's monitor while the database is read, which
        // excludes other code that synchronizes on the same object.
        synchronized (context.getApplicationContext()) {
            // Load the stored notifications into memory
            NotifyDbHelper dbHelper = new NotifyDbHelper(this.context, createSql);
            // Opening through the helper creates the table on first run, so the query below finds
            // it even then.
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery("select * from notify", null);
            while (cursor.moveToNext()) {
                NotifyItem item = new NotifyItem();
                // Columns are looked up by name, so the loop does not depend on the column order
                // in the table.
                String mainId = cursor.getString(cursor.getColumnIndex("mainid"));
                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                item.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                item.setResourceId(cursor.getInt(cursor.getColumnIndex("resource")));
                item.setTargetClass(cursor.getString(cursor.getColumnIndex("goclass")));
                // A repeated mainid overwrites the earlier item, so the map keeps the last row
                // read for each id.
                items.put(mainId, item);
            }

            cursor.close();
            database.close();
            dbHelper.close();
        }
    }

    /**
     * Creates the instance only on the first call after construction or after saveAll; at other
     * times the context argument is ignored.
     */
    public static NotifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyManager(context);
        }

        return instance;
    }

    /**
     * Returns null for an unknown id.
     */
    public final NotifyItem getItem(String id) {
        return ((NotifyItem) items.get(id));
    }

    public final void putItem(String id, NotifyItem item) {
        items.put(id, item);
    }

    public final void removeItem(String id) {
        items.remove(id);
    }

    // Replaces the table contents with the held items and drops the cached instance
    public final void saveAll() {
        NotifyDbHelper notifyDbHelper = new NotifyDbHelper(context, createSql);
        SQLiteDatabase writableDatabase = notifyDbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // Every row is deleted first, so after saving the table holds only what the two maps
            // held.
            writableDatabase.execSQL("delete from notify where 1=1");
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Rows are inserted inside the transaction opened above. Each insert has its own catch, so
        // one failing row does not stop the loop.
        if (pendingItems.size() != 0) {
        	for(Object key : pendingItems.keySet()) {
                String itemId = (String) key;
                NotifyItem item = (NotifyItem) pendingItems.get(key);
                try {
                    writableDatabase.execSQL("insert into notify values(?, ?, ?, ?, ?)",
                            (new Object[]{itemId, item.getTitle(), item.getMessage(),
                                    Integer.valueOf(item.getResourceId()), item.getTargetClass()}));
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingItems.clear();
        }

        if (items.size() != 0) {
        	for(Object key : items.keySet()) {
                String itemId = (String) key;
                NotifyItem item = (NotifyItem) items.get(key);
                try {
                    writableDatabase.execSQL("insert into notify values(?, ?, ?, ?, ?)",
                            (new Object[]{itemId, item.getTitle(), item.getMessage(),
                                    Integer.valueOf(item.getResourceId()), item.getTargetClass()}));
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                }
            }

            writableDatabase.endTransaction();
            writableDatabase.close();
            notifyDbHelper.close();
        } else {
            writableDatabase.endTransaction();
            writableDatabase.close();
            notifyDbHelper.close();
        }

        // Clearing the map and dropping the instance makes the next getInstance rebuild the map
        // from the rows just written. A caller still holding this object sees an empty map.
        items.clear();
        instance = null;
    }

    public final void onNotifyClicked(Context context, String id, Bundle notifyBundle) {
        // The phonematch entry event is reported at most once. The flag in the datacollect_sp
        // preferences is set right after the first report, and commit writes it synchronously.
        if (!context.getSharedPreferences("datacollect_sp", 0).getBoolean("dc_enter_phonematch", false)) {
            Resources resources = context.getResources();
            String module = resources.getString(ResourceUtil.getStringId(context, "module_phonematch"));
            String operation = resources
                    .getString(ResourceUtil.getStringId(context, "module_phonematch_operationrecord"));
            String label = resources.getString(ResourceUtil
                    .getStringId(context, "module_phonematch_enterfromnotification"));
            DataCollector.getInstance(context).onEvent(module, operation, label);
            context.getSharedPreferences("datacollect_sp", 0).edit()
                    .putBoolean("dc_enter_phonematch", true).commit();
        }

        NotifyItem notifyItem = (NotifyItem) items.get(id);
        // Nothing happens for an unknown id or for an item without a target class. Otherwise the
        // activity is started by class name inside the given context's package.
        if (notifyItem != null && notifyItem.getTargetClass() != null) {
            Intent intent = new Intent();
            intent.setClassName(context, notifyItem.getTargetClass());
            context.startActivity(intent);
        }
    }
}

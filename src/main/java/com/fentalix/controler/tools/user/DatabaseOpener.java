/*
 * Opens or creates a SQLite database under one static lock shared by all callers. EXTERNAL_STORE
 * opens the given absolute file, and INTERNAL_STORE opens it through the application context's
 * openOrCreateDatabase. A failed open is retried once after yielding the thread, and a second
 * SQLiteException goes to the caller. Any other store value returns null. The caller owns the
 * returned database and must close it.
 */
package com.fentalix.controler.tools.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * <code>{@link DatabaseOpener}</code>
 * 
 * 提供多线程同步打开数据数功能
 */
public final class DatabaseOpener {
	/**
	 * 外部存储
	 */
	public static final int EXTERNAL_STORE = 1;

	/**
	 * 内部存储
	 */
	public static final int INTERNAL_STORE = 2;

	/**
	 * 核心同步对象
	 */
	private static final Object lock = new Object();

	/**
	 * 同步打开数据库
	 * 
	 * @param db
	 *            数据库文件
	 * @param store
	 *            外部内部存储标识：EXTERNAL_STORE 外部，INTERNAL_STORE 内部
	 */
	public static SQLiteDatabase openDatabase(Context context, File db, int store) {
		SQLiteDatabase db_temp = null;
		synchronized (lock) {
			if (store == EXTERNAL_STORE){
				try{
					db_temp = SQLiteDatabase.openOrCreateDatabase(db, null);
				}
				catch(SQLiteException e){
					Thread.yield();
					db_temp = SQLiteDatabase
							.openOrCreateDatabase(db, null);
				}
			}
			if (store == INTERNAL_STORE){
				try{
					db_temp = context.getApplicationContext()
							.openOrCreateDatabase(db.toString(), 0, null);
				}
				catch(SQLiteException e){
					Thread.yield();
					db_temp = context.getApplicationContext()
					.openOrCreateDatabase(db.toString(), 0, null);
				}
			}
		}
		return db_temp;
	}
}

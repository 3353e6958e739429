/*
 * Persists TaskRecords as encrypted JSON in the SQLite table task, keyed by task id. Finished ids
 * are also kept as lines in a file on external storage and loaded into finishedIds. Every database
 * access opens and closes the database inside lock. isFinished is true if either source says so,
 * so an id written to the file stays finished even after a later save with finished false.
 */
package com.lf.controler.tools.user.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.storage.ProtectedFileIo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * 积分Task数据库及缓存存储纯手工操作。
 * 
 */
final class TaskStore {
	private Context context;
	// 密钥占位，需替换为实际的 16 字节密钥
	private final byte[] cipherKey = { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0 };
	private Set finishedIds;
	private Object lock = new Object();
	private File file;

	public TaskStore(Context context) {
		this.context = context.getApplicationContext();
		// 数据库初始化
		SQLiteDatabase db = openDatabase();

		// Run at construction so every later query can assume the table exists.
		db.execSQL("CREATE TABLE IF NOT EXISTS task (_id String PRIMARY KEY, json String)");
		db.close();
		// 转移文件
		File oldFile = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/.lf.uservalue/" + context.getPackageName()
				+ "/task");
		String fp = Environment.getExternalStorageDirectory()
				+ "/.lf.uservalue/" + context.getPackageName();
		String fn = fp + "/task";
		file = new File(fn);
		// A file at the older Android/data path is copied to the new path through ProtectedFileIo,
		// then deleted in finally even if the copy failed.
		try {
			if (oldFile.exists()) {
				ProtectedFileIo fileIO = new ProtectedFileIo();
				fileIO.writeFile(file.getParent(), file.getName(),
						fileIO.readFile(oldFile.getParent(), oldFile.getName()));
			}
		} catch (Exception e) {

		} finally {
			oldFile.delete();
		}
		// Each line is one task id. A missing or unreadable file is logged and leaves the set
		// empty.
		finishedIds = new HashSet();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = reader.readLine()) != null) {
				finishedIds.add(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SQLiteDatabase openDatabase() {
		return context.openOrCreateDatabase("task",
				SQLiteDatabase.OPEN_READWRITE, null);
	}

	/**
	 * Encrypts with ConvertUtils using cipherKey, then Base64-encodes the result; any error gives
	 * an empty string.
	 */
	private String encrypt(String src) {
		String dst = "";
		try {
			dst = new String(Base64.encode(
					ConvertUtils.encrypt(src.getBytes(), cipherKey), 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dst;
	}

	/**
	 * Reverses encrypt. On failure it returns an empty string, which TaskRecord cannot parse, so
	 * the result is a record with default fields.
	 */
	private String decrypt(String src) {
		String dst = "";

		try {
			dst = new String(ConvertUtils.decrypt(
					Base64.decode(src.getBytes(), 0), cipherKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dst;
	}

	/**
	 * Replaces the whole stored JSON for the id, inserting when no row exists. A finished record
	 * appends its id to the file once, ending with CRLF, and the in-memory set stops duplicate
	 * lines within this process.
	 */
	public void save(TaskRecord record) {
		synchronized (lock) {
			SQLiteDatabase db = openDatabase();

			Cursor cursor = db.rawQuery("SELECT 1 FROM task WHERE _id = ?",
					new String[] { String.valueOf(record.getTaskId()) });

			if (cursor.getCount() == 0) {
				ContentValues values = new ContentValues();
				values.put("_id", record.getTaskId());
				values.put("json", encrypt(record.toJson()));
				db.insert("task", "", values);
			} else {
				ContentValues values = new ContentValues();
				values.put("json", encrypt(record.toJson()));
				db.update("task", values, "_id = ?",
						new String[] { String.valueOf(record.getTaskId()) });
			}

			db.close();

			if (record.isFinished()
					&& !finishedIds.contains(record.getTaskId())) {
				finishedIds.add(record.getTaskId());
				try {
					FileWriter writer = new FileWriter(file, true);
					writer.write(record.getTaskId() + "\r\n");
					writer.flush();
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isFinished(String taskId) {
		boolean finished = false;

		synchronized (lock) {
			SQLiteDatabase db = openDatabase();

			Cursor cursor = db.rawQuery(
					"SELECT json FROM task WHERE _id = ?",
					new String[] { String.valueOf(taskId) });

			// With no row, finished stays false, so only the file can mark the task finished.
			while (cursor.moveToNext()) {
				String jsonStr = decrypt(cursor.getString(0));
				TaskRecord record = new TaskRecord(jsonStr);
				finished = record.isFinished();
			}

			db.close();
			return finished || finishedIds.contains(taskId);
		}
	}

	/**
	 * Returns null when no row exists; the file of finished ids is not consulted.
	 */
	public TaskRecord getRecord(String taskId) {
		synchronized (lock) {
			SQLiteDatabase db = openDatabase();

			Cursor cursor = db.rawQuery(
					"SELECT json FROM task WHERE _id = ?",
					new String[] { String.valueOf(taskId) });

			TaskRecord record = null;

			while (cursor.moveToNext()) {
				String jsonStr = decrypt(cursor.getString(0));
				record = new TaskRecord(jsonStr);
			}

			db.close();

			return record;
		}
	}
}

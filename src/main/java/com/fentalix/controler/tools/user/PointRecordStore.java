/*
 * Keeps point records in a point_record table inside one database file. Each call opens a fresh
 * connection through DatabaseOpener and closes it before returning. Every row carries a sign
 * written from TaskInfo.computeSign; on reading, a row is kept only if its stored sign equals a
 * freshly computed one, and mismatches are reported as data_err. Columns map to TaskInfo as _id to
 * level, point to taskId, create_time to createTime, detail to picStr, state to count, and on
 * update executed to deleted. The constructor creates the table and the deleted column, which the
 * other methods rely on.
 */
package com.fentalix.controler.tools.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PointRecordStore {

	private Context context;
	
	/**
	 * DatabaseOpener.EXTERNAL_STORE or INTERNAL_STORE, passed on every open.
	 */
	private int type;
	
	private File dbFile;
	
	private String moduleName;
	private DataCollector dataCollector;

	public PointRecordStore(Context context, File dbFile, int type) {
		this.context = context.getApplicationContext();
		this.type = type;
		this.dbFile = dbFile;
		int stringId = ResourceUtil.getResId(context, "module_integral");
		moduleName = context.getString(stringId);
		dataCollector = DataCollector.getInstance(context);
		SQLiteDatabase db = DatabaseOpener.openDatabase(context, dbFile, type);
		db.execSQL("CREATE TABLE IF NOT EXISTS point_record "
				+ "(_id INTEGER PRIMARY KEY, point String, "
				+ "create_time long, detail varchar(250), state INTEGER, sign char(32));");
		//版本升级
		if(db.needUpgrade(1)){
			try{
				db.execSQL("ALTER TABLE point_record ADD COLUMN deleted INTEGER DEFAULT 0;");
			}
			catch(Exception e){
				//do nothing
			}
			db.setVersion(1);
		}
		db.close();
	}

	private SQLiteDatabase openDatabase() {
		return DatabaseOpener.openDatabase(context, dbFile, type);
	}

	/**
	 * 加载最近的50条未删除记录
	 */
	public final List getRecentRecords() {
		// Returns at most 50 rows with deleted = 0, highest _id first, so the newest inserts come
		// first.
		SQLiteDatabase db = openDatabase();
		List list = new ArrayList();
		Cursor query = db.query("point_record", new String[] { "_id", "point",
				"create_time", "detail", "state", "sign" }, "deleted = 0",
				null, null, null, "_id DESC", "50");
		while (query.moveToNext()) {
			TaskInfo record = new TaskInfo();
			record.setLevel(query.getInt(0));
			record.setTaskId(query.getString(1));
			record.setCreateTime(new Date(query.getLong(2)));
			record.setPicStr(query.getString(3));
			record.setCount(query.getInt(4));
			String sign = query.getString(5);
			//计算签名
			String verify = record.computeSign();
			if(sign.equals(verify)){
				//相等 合法
				record.funKey = verify;
				list.add(record);
			}
			else{
				// A row whose fields no longer match its sign is left out of the result, so the
				// list can hold fewer than 50 entries.
				dataCollector.record(moduleName, "", "data_err");
			}
		}
		query.close();
		db.close();
		return list;
	}
	
	/**
	 * Returns every row with the given state, deleted or not, in the database's default order,
	 * filtered by sign as in getRecentRecords.
	 */
	public final List getRecordsByState(int state) {
		SQLiteDatabase db = openDatabase();
		List list = new ArrayList();
		
		Cursor query = db.query("point_record", new String[] { "_id", "point",
				"create_time", "detail", "state", "sign" }, "state = " + state,
				null, null, null, null);
		while (query.moveToNext()) {
			TaskInfo record = new TaskInfo();
			record.setLevel(query.getInt(0));
			record.setTaskId(query.getString(1));
			record.setCreateTime(new Date(query.getLong(2)));
			record.setPicStr(query.getString(3));
			record.setCount(query.getInt(4));
			String sign = query.getString(5);
			//计算签名
			String verify = record.computeSign();
			if(sign.equals(verify)){
				//相等 合法
				record.funKey = verify;
				list.add(record);
			}
			else{
				dataCollector.record(moduleName, "", "data_err");
			}
		
		}
		query.close();
		db.close();
		return list;
	}

	/**
	 * 添加记录
	 */
	public final void insertRecord(TaskInfo record) {
		// _id is assigned by SQLite and is not copied back into the record; the sign is computed
		// from the record as it is at insert time.
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("point", record.getTaskId());
		values.put("create_time", record.getCreateTime().getTime());
		values.put("detail", record.getPicStr());
		values.put("state", record.getCount());
		values.put("sign", record.computeSign());
		db.insert("point_record", "", values);
		db.close();
	}

	/**
	 * 更新记录
	 */
	public final void updateRecords(TaskInfo... taskInfo) {
		// Runs one UPDATE per record. A row changes only when its _id equals the record's level
		// and its stored sign equals the record's funKey, so a record not read through this class,
		// or whose row changed since it was read, updates nothing. The new sign is recomputed from
		// the record's current values. getExecuted is written to deleted, so marking a record
		// executed with 1 hides it from getRecentRecords and getRecordsByDeleted(0).
		if (null != taskInfo) {
			SQLiteDatabase db = openDatabase();
			StringBuilder sql = new StringBuilder();
			for (TaskInfo record : taskInfo) {
				sql.append("UPDATE point_record SET ");
				sql.append("point = ");
				sql.append(record.getTaskId());
				sql.append(" ,state = ");
				sql.append(record.getCount());
				sql.append(" ,sign = '");
				sql.append(record.computeSign());
				sql.append("' ,deleted = ");
				sql.append(record.getExecuted());
				
				sql.append(" WHERE _id = ");
				sql.append(record.getLevel());
				sql.append(" AND sign= '");
				sql.append(record.funKey);
				sql.append("';");
				db.execSQL(sql.toString());
				// 清空重用
				sql.delete(0, sql.length());
			}
			db.close();
		}
	}

	/**
	 * Returns every row whose deleted flag equals the argument; 0 gives the records not yet
	 * settled.
	 */
	public final List getRecordsByDeleted(int deleted) {
		SQLiteDatabase db = openDatabase();
		List list = new ArrayList();
		
		Cursor query = db.query("point_record", new String[] { "_id", "point",
				"create_time", "detail", "state", "sign" }, "deleted = " + deleted,
				null, null, null, null);
		while (query.moveToNext()) {
			TaskInfo record = new TaskInfo();
			record.setLevel(query.getInt(0));
			record.setTaskId(query.getString(1));
			record.setCreateTime(new Date(query.getLong(2)));
			record.setPicStr(query.getString(3));
			record.setCount(query.getInt(4));
			String sign = query.getString(5);
			//计算签名
			String verify = record.computeSign();
			if(sign.equals(verify)){
				//相等 合法
				record.funKey = verify;
				list.add(record);
			}
			else{
				dataCollector.record(moduleName, "", "data_err");
			}
		
		}
		query.close();
		db.close();
		return list;
	}
}

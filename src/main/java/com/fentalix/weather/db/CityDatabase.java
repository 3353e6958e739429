/*
 * SQLiteOpenHelper over a city database that SystemUtils copies from a raw resource. The
 * constructor makes the copy, then loads the hotcity table into an in-memory list of NamePair
 * (name, posID). hasCity checks the city table by posID. getCityName takes the first city row
 * whose name or parent equals its argument and returns that row's PosID. onCreate and onUpgrade
 * are empty, so the schema comes only from the copied file.
 */
package com.fentalix.weather.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentalix.model.ContentHolder;
import com.fentalix.model.NamePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CityDatabase extends SQLiteOpenHelper {
	private Context appContext;
	
	private List cities = new ArrayList();

	public CityDatabase(Context context, String dbName) {
		// Version 3 is passed, but onUpgrade does nothing, so a version change leaves the file
		// untouched.
		super(context, dbName, null, 3);
		appContext = context.getApplicationContext();
		try {
			SystemUtils.copyCityDatabase(context);
			loadHotCities();
		} catch (IOException ex) {
			ex.printStackTrace();
			appContext.getDatabasePath("city.db").delete();
			try {
				SystemUtils.copyCityDatabase(context);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadHotCities() {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.query("hotcity", new String[] { "_id",
                "name", "posID" }, null, null, null, null, null);
		cursor.getCount();
		// Steps through the rows until the cursor reaches the last one, reading column 1 as the
		// name and column 2 as the posID.
		while (!cursor.isLast()) {
			cursor.moveToNext();
			NamePair city =new NamePair();
			cursor.getString(0);
			city.setFirst(cursor.getString(1));
			city.setSecond(cursor.getString(2));
			cities.add(city);
		}
		cursor.close();
		database.close();
	}
	
	private ContentHolder queryCity(String query) {
		Cursor cursor = null;
		ContentHolder holder = new ContentHolder();
		SQLiteDatabase database = getReadableDatabase();
		try {
			database = getReadableDatabase();
			// Only the first matching row is read; its PosID column is stored in the holder's
			// label, whose text getCityName returns.
			cursor = database.query("city", new String[] { "_id", "root",
					"parent", "name", "PosID" }, "name = ? or parent = ?",
					new String[] { query,query }, null, null, null);
			if (!cursor.isLast()) {
				cursor.moveToNext();
				cursor.getString(1);
				holder.getPlaceholder();
				cursor.getString(2);
				holder.getLabel();
				cursor.getInt(0);
				holder.getLabel();
				cursor.getString(3);
				holder.getLabel().setText(cursor.getString(4));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
        }
		return holder;
	}
	
	/**
	 * Returns the same list object, so every caller shares it.
	 */
	protected final List getCities() {
		return cities;
	}
	
	public final boolean hasCity(String posId) {
		if (posId == null)
			return false;
		SQLiteDatabase database = getReadableDatabase();
		// Only the row count matters: one or more matches return true. The database is closed
		// after each call and reopened on the next.
		Cursor cursor = database.query("city", new String[] { "_id" },
				"posID = ?", new String[] { posId }, null, null, null, null);
		try {
			if (cursor.getCount() > 0)
				return true;
		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return false;
	}
	
	public final String getCityName(String cityId) {
		ContentHolder city = queryCity(cityId);
		return city.getLabel().getText();
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {}
	
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {}

}

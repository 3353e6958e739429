/*
 * Keeps two point-record databases, .costdb for deductions and .getdb for earnings, each as an
 * internal copy and an external copy under a hidden per-package directory. The constructor moves
 * files from an older external path, copies each database to whichever side lacks it, opens four
 * PointRecordStores and loads recent valid records into the profile's lists. Reads use only the
 * internal stores, while inserts and updates go to internal first, then external. A receiver on
 * the application context copies both internal files outward when media is mounted.
 */
package com.fentalix.controler.tools.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.fentalix.controler.tools.storage.ProtectedFileIo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

final class UserRecordDal {

	private UserProfile userData;

	/**
	 * External stores stay null if opening them throws in the constructor; the add methods then
	 * catch the exception after the internal write, while the update methods pass it to the
	 * caller.
	 */
	private PointRecordStore costStoreInternal;

	private PointRecordStore getStoreInternal;

	private PointRecordStore costStoreExternal;

	private PointRecordStore getStoreExternal;

	File internalCostFile;
	File externalCostFile;
	File internalGetFile;
	File externalGetFile;

	public UserRecordDal(Context context, final UserProfile userData) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.MEDIA_EJECT");
		intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
		intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
		intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		intentFilter.addDataScheme("file");

		InnerReceiver receiver = new InnerReceiver(this);
		Context applicationContext = context.getApplicationContext();
		applicationContext.registerReceiver(receiver, intentFilter);

		// The old-path handling matches UserDal: content is copied to the new external path and
		// the old file is deleted even if the copy fails.
		File oldExternalFile = new File(Environment
				.getExternalStorageDirectory()
				+ "/Android/data/.lf.uservalue/"
				+ context.getApplicationContext().getPackageName(), ".costdb");
		externalCostFile = new File(Environment.getExternalStorageDirectory()
				+ "/.lf.uservalue/"
				+ context.getApplicationContext().getPackageName(), ".costdb");

		try {
			if (oldExternalFile.exists()) // 迁移到新数据目录
			{
				ProtectedFileIo pio = new ProtectedFileIo();
				pio.writeFile(externalCostFile.getParent(),
						externalCostFile.getName(), pio.readFile(
								oldExternalFile.getParent(), oldExternalFile
										.getName()));
			}
		} catch (Exception e) {
			// 忽略异常
		} finally {
			oldExternalFile.delete();
		}

		internalCostFile = new File(context.getFilesDir() + "/"
				+ ".lf.uservalue", ".costdb");

		File olgGetExternalFile = new File(Environment
				.getExternalStorageDirectory()
				+ "/Android/data/.lf.uservalue/"
				+ context.getApplicationContext().getPackageName(), ".getdb");

		externalGetFile = new File(Environment.getExternalStorageDirectory()
				+ "/.lf.uservalue/"
				+ context.getApplicationContext().getPackageName(), ".getdb");
		try {
			if (olgGetExternalFile.exists()) // 迁移到新数据目录
			{
				ProtectedFileIo pio = new ProtectedFileIo();
				pio.writeFile(externalGetFile.getParent(), externalGetFile
						.getName(), pio.readFile(
						olgGetExternalFile.getParent(), olgGetExternalFile
								.getName()));
			}
		} catch (Exception e) {
			// 忽略异常
		} finally {
			olgGetExternalFile.delete();
		}

		internalGetFile = new File(context.getFilesDir() + "/"
				+ ".lf.uservalue", ".getdb");

		this.userData = userData;
		// Only external directories are created here; the internal .lf.uservalue directory is the
		// one UserDal's constructor creates, and UserManager builds UserDal first.
		externalCostFile.getParentFile().mkdirs();
		externalGetFile.getParentFile().mkdirs();

		// Existence is checked before any copy, and each database is handled on its own, so a cost
		// file can flow outward while the earning file flows inward.
		boolean exsit_external_cost = externalCostFile.exists();
		boolean exsit_external_get = externalGetFile.exists();
		boolean exsit_internal_cost = internalCostFile.exists();
		boolean exsit_internal_get = internalGetFile.exists();

		// 外部有而内部没有时,拷贝一份外部store到内部
		if (!exsit_internal_cost && exsit_external_cost) {
			migrateFile(externalCostFile, internalCostFile);
		}

		// 内部有而外部没有时,拷贝一份内部store到外部
		if (exsit_internal_cost && !exsit_external_cost) {
			migrateFile(internalCostFile, externalCostFile);
		}

		// 外部有而内部没有时,拷贝一份外部store到内部
		if (!exsit_internal_get && exsit_external_get) {
			migrateFile(externalGetFile, internalGetFile);
		}

		// 内部有而外部没有时,拷贝一份内部store到外部
		if (exsit_internal_get && !exsit_external_get) {
			migrateFile(internalGetFile, externalGetFile);
		}

		// Internal stores are opened outside the try, so a failure there stops construction;
		// external ones may fail without stopping it.
		costStoreInternal = new PointRecordStore(context, internalCostFile,
				DatabaseOpener.INTERNAL_STORE);
		getStoreInternal = new PointRecordStore(context, internalGetFile,
				DatabaseOpener.INTERNAL_STORE);
		try { // 外部文件
			costStoreExternal = new PointRecordStore(context, externalCostFile,
					DatabaseOpener.EXTERNAL_STORE);
			getStoreExternal = new PointRecordStore(context, externalGetFile,
					DatabaseOpener.EXTERNAL_STORE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Appends at most 50 non-deleted, sign-valid rows per store, newest first, after anything
		// the profile lists already hold.
		appendRecords(userData.getCostRecords(), costStoreInternal);
		appendRecords(userData.getRecords(), getStoreInternal);
	}
	
	private static void migrateFile(File from,File to){
		if(from.exists()){
		    	ProtectedFileIo pio = new ProtectedFileIo();
				try {
					pio.writeFile(to.getParent(), to.getName(), new BufferedInputStream (new FileInputStream(from)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 仅加载最近50条记录
	 */
	private static void appendRecords(List records, PointRecordStore store) {
		records.addAll(store.getRecentRecords());
	}

	public final List getRecordsByState(int state) {
		return getStoreInternal.getRecordsByState(state);
	}

	/**
	 * Order matters: internal insert, then the in-memory list, then external. If only the external
	 * insert throws, the record stays internal and in memory; if the internal insert throws,
	 * nothing is recorded.
	 */
	public final void addCostRecord(TaskInfo taskInfo) {
		try {
			costStoreInternal.insertRecord(taskInfo);
			userData.getCostRecords().add(taskInfo);
			costStoreExternal.insertRecord(taskInfo);
		} catch (Exception e) {// 外部存储异常
			e.printStackTrace();
		}
	}

	/**
	 * The internal update runs first; an exception from the external store reaches the caller
	 * after that.
	 */
	public final void updateGetRecords(TaskInfo... taskInfo) {
		getStoreInternal.updateRecords(taskInfo);
		getStoreExternal.updateRecords(taskInfo);
	}

	/**
	 * Returns internal earning rows with deleted = 0, the ones settleRecords marks.
	 */
	public final List getActiveGetRecords(int state) {
		return getStoreInternal.getRecordsByDeleted(0);
	}

	public final void addGetRecord(TaskInfo point) {
		try {
			getStoreInternal.insertRecord(point);
			userData.getRecords().add(point);
			getStoreExternal.insertRecord(point);
		} catch (Exception e) {// 外部存储异常
			e.printStackTrace();
		}
	}

	public final void updateCostRecords(TaskInfo... taskInfo) {
		costStoreInternal.updateRecords(taskInfo);
		costStoreExternal.updateRecords(taskInfo);
	}

	/**
	 * 返回待扣减记录
	 */
	public final List getActiveCostRecords(int state) {
		return costStoreInternal.getRecordsByDeleted(0);
	}

	/**
	 * On MEDIA_MOUNTED, copies both internal databases to their external paths while holding the
	 * UserRecordDal's monitor; other actions change nothing.
	 */
	static class InnerReceiver extends BroadcastReceiver {
		private UserRecordDal userRecordDal;

		InnerReceiver(UserRecordDal userRecordDal) {
			this.userRecordDal = userRecordDal;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("android.intent.action.MEDIA_MOUNTED")){
				synchronized (userRecordDal) {

					migrateFile(userRecordDal.internalCostFile, userRecordDal.externalCostFile);
					migrateFile(userRecordDal.internalGetFile, userRecordDal.externalGetFile);
					
				}
			} else if (!intent.getAction().equals("android.intent.action.MEDIA_REMOVED")
					&& !intent.getAction().equals("android.intent.action.MEDIA_EJECT")) {
				
				intent.getAction();
			}
		}
	}
}

/*
 * Persists one serialized UserProfile as two copies: one under the app's internal files directory
 * and one under a hidden per-package directory on external storage. The constructor moves a file
 * from an older external path, copies whichever copy exists to the side that lacks it, creates
 * both directories and deletes an older leftover file. It also registers a receiver that copies
 * the internal file outward whenever media is mounted. Reads use only the internal copy, and saves
 * write both.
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
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

final class UserDal {
	/**
	 * 内部存储，优先恢复
	 */
	File internalFile;
	/**
	 * 外部存储
	 */
	File externalFile;

	UserDal(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.MEDIA_EJECT");
		intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
		intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
		intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		intentFilter.addDataScheme("file");

		InnerReceiver receiver = new InnerReceiver(this);
		Context applicationContext = context.getApplicationContext();
		applicationContext.registerReceiver(receiver, intentFilter);
		
		
		// Older external location; if present, its content is written to the new external path.
		File oldExternalFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/.lf.uservalue/"
				+ context.getPackageName(),"value");
		externalFile = new File(Environment.getExternalStorageDirectory() + "/.lf.uservalue/"
				+ context.getPackageName(),"value");
		
		try {
		if(oldExternalFile.exists()) //迁移到新数据目录
		{	ProtectedFileIo pio = new ProtectedFileIo();
			pio.writeFile(externalFile.getParent(), externalFile.getName(), pio.readFile(oldExternalFile.getParent(), oldExternalFile.getName()));
		}
		}catch(Exception  e){
			//忽略异常
		}
		finally{
			// Runs in finally, so the old path is removed whether or not the copy succeeded.
			oldExternalFile.delete();
		}
		
		internalFile = new File(context.getFilesDir() + "/" + ".lf.uservalue",
				"value");

		
		// Existence is checked once. If both copies exist neither is overwritten. If neither
		// exists nothing is created here, readUser fails, and UserManager saves a fresh profile.
		boolean exsit_external = externalFile.exists();
		boolean exsit_internal = internalFile.exists();
		
		//外部有而内部没有时,拷贝一份外部store到内部
		if(!exsit_internal &&exsit_external){
			migrateFile(externalFile,internalFile);
		}
		
		//内部有而外部没有时,拷贝一份内部store到外部
		if(!exsit_external &&exsit_internal){
			migrateFile(internalFile,externalFile);
		}
		
		
		

		//删除遗留的旧数据
		File pre = "mounted".equals(Environment.getExternalStorageState()) ? new File(
				Environment.getExternalStorageDirectory() + "/Android/data/lf_uservalue")
				:new File(context.getFilesDir(),"lf_uservalue");
		
		
		  externalFile.getParentFile().mkdirs();
		  internalFile.getParentFile().mkdirs();
		    
		pre.delete();
	}

	/**
	 * Failures are printed and swallowed, so an unavailable external volume in saveUser does not
	 * affect the internal write that ran first.
	 */
	private static void writeUser(UserProfile user, File file) {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(user);
			oos.flush();
			fos.flush();
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Streams the source file into ProtectedFileIo.writeFile under the target's directory and
	 * name; a missing source is skipped and errors are printed, not thrown.
	 */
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
	 * Any failure, such as a missing or unreadable internal file or a class mismatch, deletes both
	 * copies and returns null so the caller starts a new profile.
	 */
	final UserProfile readUser() {
		try {
			FileInputStream fis = new FileInputStream(internalFile);
			ObjectInputStream ois = new ObjectInputStream(fis);
			UserProfile user = (UserProfile) ois.readObject();
			ois.close();
			fis.close();
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			internalFile.delete();
			externalFile.delete();
			return null;
		}
	}

	final void saveUser(UserProfile user) {
		writeUser(user, internalFile);
		writeUser(user, externalFile);
	}

	/**
	 * On MEDIA_MOUNTED, copies the internal file to the external path while holding the UserDal's
	 * monitor; other actions change nothing.
	 */
	static class InnerReceiver extends BroadcastReceiver {
		private UserDal userDal;

		InnerReceiver(UserDal userDal) {
			this.userDal = userDal;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("android.intent.action.MEDIA_MOUNTED")){
				synchronized (userDal) {

					migrateFile(userDal.internalFile, userDal.externalFile);
					
				}
			} else if (!intent.getAction().equals("android.intent.action.MEDIA_REMOVED")
					&& !intent.getAction().equals("android.intent.action.MEDIA_EJECT")) {
				
				intent.getAction();
			}
		}
	}
}

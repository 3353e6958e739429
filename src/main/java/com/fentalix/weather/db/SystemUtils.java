/*
 * Static helpers. getAvailableMemory sums two values read from /proc/meminfo, copyCityDatabase
 * copies a raw resource to the city.db database path when that file is absent, and
 * killBackgroundApps ends the background processes of other packages.
 */
package com.fentalix.weather.db;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.fentalix.tool.ResourceUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SystemUtils {
	public static long getAvailableMemory() {
		String file = "/proc/meminfo";
		long swap_free = 0;
		long mem_free = 0;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			String[] arrayOfString;
			// Takes the second and fourth lines and parses the second whitespace-separated field
			// of each. For example, "MemFree:   12345 kB" splits into ["MemFree:", "12345", "kB"],
			// giving 12345.
			br.readLine();

			arrayOfString = br.readLine().split("\\s+");
			mem_free = Long.parseLong(arrayOfString[1]);

			br.readLine();

			arrayOfString = br.readLine().split("\\s+");
			swap_free = Long.parseLong(arrayOfString[1]);
			return mem_free + swap_free;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		// Only I/O errors are caught; the return then sums whatever was parsed, which is 0 if
		// nothing was.
		return mem_free + swap_free;
	}
	
	public static void copyCityDatabase(Context context) throws IOException {
		// Deletes any mobi_city.db file on every call, before city.db is checked.
		context.getDatabasePath("mobi_city.db").delete();
		File file = context.getDatabasePath("city.db");
		// An existing city.db is kept as it is, so the resource is copied again only after the
		// file is deleted, as CityDatabase does on failure.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			InputStream fis = context.getResources().openRawResource(ResourceUtil.getRawId(context,"mobi_city"));
			FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			byte[] arrayOfByte = new byte[1024];
			int length = -1;
			// Copies in 1024-byte chunks, writing only the bytes each read returned.
			while ((length = fis.read(arrayOfByte)) != -1) {
				bos.write(arrayOfByte, 0, length);
			}
			bos.flush();
			bos.close();
			fis.close();
		}
	}
	
	public static void killBackgroundApps(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService("activity");
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			for (String packName : p.pkgList) {
				// Skips this app's own packages and any process with importance 200 or lower,
				// which by the platform constants covers foreground (100) and visible (200).
				if (packName.contains("com.fentalix") || p.importance <= 200) {
					continue;
                }
				// killBackgroundProcesses exists only from API 8, so older systems fall back to
				// restartPackage.
				if (Build.VERSION.SDK_INT < 8)
					am.restartPackage(packName);
				else
					am.killBackgroundProcesses(packName);
            }
        }
		System.runFinalization();
	}
}

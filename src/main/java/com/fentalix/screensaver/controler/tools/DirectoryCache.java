/*
 * Indexes the files under a root directory and opens them by key. A recursive scan stores, for
 * each directory that has entries, a list of root-prefixed file paths in sorted name order, keyed
 * by the directory path relative to the root without its trailing slash, or by null for the root
 * itself. openStreamAt picks a file by position within a directory, openStream by a path fragment,
 * and cacheFile copies what openStream finds to root plus key when nothing exists there. Both open
 * methods rebuild the index from the passed root when it is empty.
 */
package com.fentalix.screensaver.controler.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class DirectoryCache {
	/**
	 * Relative directory key, or null for the root, mapped to an ArrayList of path strings.
	 */
	private HashMap filesByDir;

	public DirectoryCache(String data) {
		try {
			filesByDir = new HashMap();
			// Both root and scanned directories end in a slash, so cutting the root's length off a
			// directory path leaves exactly its relative part.
			if (!data.endsWith("/")) {
				data = data + "/";
			}
			scanDirectory(data, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called lazily by the open methods when the index is empty or missing.
	 */
	private void reload(String data) {
		if (filesByDir != null) {
			filesByDir.clear();
		}
		scanDirectory(data, data);
	}

	/**
	 * rt is the root whose length is cut off to form keys; r is the directory being listed.
	 * Subdirectories are scanned before this directory's own list is stored, anything that is not
	 * a plain file is treated as a directory, and a directory that lists as null or empty gets no
	 * entry.
	 */
	private void scanDirectory(String rt, String r) {
		if (!r.endsWith("/")) {
			r = r + "/";
		}
		File root = new File(r);
		String list[] = root.list();
		if (null == list || list.length == 0) {
			return;
		}

		ArrayList files = new ArrayList();

		// The list is a view over the array, so sorting it orders names lexicographically, and
		// openStreamAt's positions follow that order.
		List modList = Arrays.asList(list);
		Collections.sort(modList);

		String newPath = null;
		File newFile = null;
		for (int i = 0; i < modList.size(); i++) {
			newPath = r + (String) modList.get(i);
			newFile = new File(newPath);
			if (newFile.isFile()) {
				files.add(newPath);
			} else {
				scanDirectory(rt, newPath);
			}
		}
		int rl = rt.length();
		int l = r.length();
		String key = null;
		// Example: root "/sd/x/" (length 6) and r "/sd/x/img/a/" give key "img/a"; when r has the
		// root's length it is the root and gets null.
		if (rl == l)
			key = null;
		else
			key = r.substring(rl, r.length() - 1);
		filesByDir.put(key, files);
	}

	/**
	 * Opens the pos-th file (zero-based, sorted order) of directory key, after dropping one
	 * trailing slash. Returns null, printing the exception, when the key is unknown, pos is out of
	 * range, the file cannot be opened or key is null; a null key throws inside the try, so the
	 * root's list is not reachable here.
	 */
	public InputStream openStreamAt(String key, int pos,String data) {
		InputStream is = null;
		if (filesByDir == null || filesByDir.size() == 0)
			reload(data);
		try {
			String keyTemp;
			if (key.endsWith("/")) {
				keyTemp = key.substring(0, key.length() - 1);
			} else {
				keyTemp = key;
			}
			ArrayList files = (ArrayList) filesByDir.get(keyTemp);
			String path = (String) files.get(pos);
			is = new FileInputStream(new File(path));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Scratch values for openStream, held as instance fields rather than locals.
	 */
	private int r;
	private String rd;
	
	/**
	 * Selects the list for the part of key before its last slash, or the root list for a bare
	 * name, and opens every file whose path contains key; when several match, the last one in
	 * sorted order is the stream returned.
	 */
	public InputStream openStream(String key,String data) {
		InputStream is = null;
		if (filesByDir == null || filesByDir.size() == 0)
			reload(data);
		
		try {
			r = key.lastIndexOf("/");
			if (-1 == r) {
				rd = null;
			} else {
				rd = key.substring(0, r);
			}

			ArrayList files = (ArrayList) filesByDir.get(rd);
			if (files != null) {
				for (int i = 0; i < files.size(); i++) {
					// Example: key "img/a/1.png" gives rd "img/a", whose list holds
					// "/sd/x/img/a/1.png", which contains the key.
					if ((((String) (files.get(i))).contains(key))) {
						is = new FileInputStream((String) files.get(i));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Returns the file at zipFilePath plus key, creating it first when absent by copying the
	 * stream openStream finds for key, after creating the parent directory. Returns null when no
	 * stream is found or anything throws; on an IOException the partly written target is deleted.
	 * An existing target is returned as is, without consulting the index.
	 */
	public File cacheFile(String key,String zipFilePath) {
		if (!zipFilePath.endsWith("/")) {
			zipFilePath = zipFilePath + "/";
		}
		File target;
		target = new File(zipFilePath + key);
		
		if (!target.exists()) {
			try {
				boolean addFile = false;
				
				String dirName;
				// A key without a slash places the copy directly in the root.
				if (-1 == key.lastIndexOf("/")) {
					dirName = zipFilePath;
				} else {
					dirName = zipFilePath + key.substring(0, key.lastIndexOf("/"));
				}
				try {
					InputStream in = openStream(key,zipFilePath);
					if (null != in) {
						BufferedInputStream is = new BufferedInputStream(in);
						
						if (!new File(dirName).exists()) {
							new File(dirName).mkdirs();
						}
						target.createNewFile();
						BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(target));
						int b;
						// Reads and writes one byte at a time; the buffered wrappers keep this
						// from becoming one file operation per byte.
						while ((b = is.read()) != -1) {
							os.write(b);
						}
						os.flush();
						is.close();
						os.close();
						in.close();
						addFile = true;
					}
				} catch (IOException ioe) {
					target.delete();
					ioe.printStackTrace();
					addFile = false;
				}
				
				if (!addFile) {
					target = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				target = null;
			}
		}
		return target;
	}
}

/*
 * Keeps downloaded entry data on disk in a ".entrydata" folder under FileCacheStore's root for
 * EntryManager.storeName. Each key gets its own subfolder. The file inside it is named by
 * ConvertUtils.encodeName of the key joined with the package name. Data is written as a zip with a
 * single entry and read back by opening the first entry. fileFor creates the parent folder on
 * every call, so hasEntryData and deleteEntryData also leave an empty key folder behind.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.fentalix.controler.tools.storage.FileCacheStore;
import com.convert.util.ConvertUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class EntryFileCache {
    private Context appContext;
    private FileCacheStore cache = new FileCacheStore(EntryManager.storeName);

    public EntryFileCache(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private String getCacheDir() {
        // The trailing slash lets fileFor append the key directly.
        return new StringBuilder(String.valueOf(this.cache.getRootDir(this.appContext))).append("/.entrydata/").toString();
    }

    /**
     * Deletes plain files at the top level, and one level down inside non-hidden subfolders. The
     * folders themselves and anything nested deeper remain.
     */
    public final void clearCache() {
        File[] listFiles = new File(getCacheDir()).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    if (!file.isHidden()) {
                        File[] listFiles2 = file.listFiles();
                        if (listFiles2 != null) {
                            for (File file2 : listFiles2) {
                                if (file2.isFile()) {
                                    file2.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Stores the stream as the single "content" entry of a zip file.
    public final void saveEntryData(String key, InputStream is) {
        // If reading or writing fails, the partly written file is deleted. The finally block
        // closes the zip stream, the file stream and the caller's input stream, but only when both
        // output streams were opened.
        File fileFor = fileFor(key);
        ZipOutputStream zipOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileFor.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(fileFor);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            zipOutputStream.putNextEntry(new ZipEntry("content"));
            // Copies in 1024-byte chunks until read returns -1 at end of input.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                zipOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileFor.delete();
        } finally {
            if (fileOutputStream != null && zipOutputStream != null) {
                try {
                    zipOutputStream.flush();
                    zipOutputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected final boolean deleteEntryData(String key) {
        return fileFor(key).delete();
    }

    /**
     * Returns a stream over the first zip entry, or null when the file is absent, unreadable or
     * has no entries. The ZipFile stays open behind the returned stream.
     */
    public final InputStream openEntryData(String key) {
        InputStream inputStream = null;
        File fileFor = fileFor(key);
        if (fileFor.isFile()) {
            try {
                ZipFile zipFile = new ZipFile(fileFor);
                Enumeration entries = zipFile.entries();
                if (entries.hasMoreElements()) {
                    return zipFile.getInputStream((ZipEntry) entries.nextElement());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    protected final File fileFor(String key) {
        // For key "abc" this yields <root>/.entrydata/abc/<encodeName("abc" + packageName)>.
        File file = new File(new StringBuilder(String.valueOf(getCacheDir())).append(key).append(File.separator).append(ConvertUtils.encodeName(new StringBuilder(String.valueOf(key)).append(this.appContext.getPackageName()).toString())).toString());
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * True once saveEntryData has finished without error, because a failed save deletes the file.
     */
    public final boolean hasEntryData(String key) {
        return fileFor(key).exists();
    }
}

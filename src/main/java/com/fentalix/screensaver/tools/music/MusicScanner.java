/*
 * Reads audio entries from the external media store into MusicInfo objects with path, title and
 * artist. Only songs whose duration is strictly between 60 and 900 seconds are kept. Each scan
 * builds a new list, which getSong uses to return the first song, or null when the list is empty.
 */
package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import java.util.ArrayList;

public final class MusicScanner {

    /**
     * Rebuilt by each scanSongs call, and that same list is returned to the caller.
     */
    private ArrayList songs;

    /**
     * 创建一个MusicScanner
     */
    public MusicScanner() {
    }

    /**
     * 扫描歌曲并返回第一首，没有时返回null
     */
    public final MusicInfo getSong(Context context, int currentID) {
        ArrayList songList = scanSongs(context);
        if (songList.size() <= 0) {
            // This branch runs only for an empty list, so it always returns null.
            return songList.size() > 0 ? (MusicInfo) songList.get(0) : null;
        } else {
            MusicInfo currentSong = (MusicInfo) songList.get(0);
            return currentSong;
        }
    }

    /**
     * 查询外存中时长在1到15分钟之间的歌曲
     * 
     * @return
     */
    public final ArrayList scanSongs(Context context) {
        songs = new ArrayList();

        MusicInfo info = null;

        // Asks for all columns with no filter. A null cursor leaves the list empty.
        Cursor c = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                info = new MusicInfo();
                info.setPath(c.getString(c.getColumnIndex(Media.DATA)));
                info.setTitle(c.getString(c.getColumnIndex(Media.TITLE)));
                info.setArtist(c.getString(c.getColumnIndex(Media.ARTIST)));
                // The duration is used only for this filter. Integer division truncates it to
                // whole seconds, so 61000 ms (61 s) is kept, while 60999 ms and 60000 ms (60 s)
                // and 900000 ms (900 s) are not.
                long dur = c.getLong(c.getColumnIndex(Media.DURATION)) / 1000;
                if (dur > 60 && dur < 60 * 15) {
                    songs.add(info);
                }
                c.moveToNext();
            }
        }
        // The cursor is closed even when it returned no rows.
        if (c != null) {
            c.close();
        }
        return songs;
    }
}

/*
 * Plain holder for one song's title, artist, file path and duration. MusicScanner fills it from
 * the media store, and MusicLayout fills it from saved preferences.
 */
package com.fentalix.screensaver.tools.music;

public final class MusicInfo {

    private String title;

    private String artist;

    private String path;

    /**
     * MusicLayout reads it as milliseconds, both through formatTime and as the progress bar
     * maximum.
     */
    private long duration;

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final String getArtist() {
        return artist;
    }
}

/*
 * Application-wide singleton that owns one MediaPlayer, a playlist scanned by MusicScanner, the
 * current index and the play mode. reloadPlaylist must run before playback. It rescans storage
 * and, the first time it finds songs without a player, restores the saved index and mode, creates
 * the MediaPlayer and registers a call-state listener. play, pause, playNext, switchPlayMode and
 * release announce their changes by broadcasts that MusicLayout listens for. playNext saves the
 * current song to the "musicInformation" preferences, and switchPlayMode saves the mode there.
 * When a song finishes, onCompletion moves on through playNext.
 */
package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.convert.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 播放器
 */
public final class MusicPlayer implements OnCompletionListener {

    private static MusicPlayer instance;

    private Context context;

    private MediaPlayer mediaPlayer;

    /**
     * Raw list of MusicInfo. reloadPlaylist replaces it, release sets it to null, and
     * getPlaylistSize allows for that null.
     */
    private ArrayList playlist = new ArrayList();

    /**
     * Guards play, pause and playNext. It is false when the scan finds nothing or
     * MediaPlayer.create returns null.
     */
    private boolean prepared = false;

    /**
     * 0 picks a random song, 1 repeats the current song, and any other value steps through the
     * list in order, wrapping at the end.
     */
    private int playMode;

    private int currentIndex;

    private MusicInfo currentSong;

    private TelephonyManager telephonyManager;

    /** 来电监听 */
    private CallStateListener phoneListener = new CallStateListener(this, (byte) 0);

    boolean shouldPlay = false;

    private MusicPlayer(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
    }

    public static MusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    /**
     * Query all the music in external storage, and put them into a playlist.
     */
    public final void reloadPlaylist() {
        if (playlist != null) {
            playlist.clear();
        }
        playlist = new MusicScanner().scanSongs(context);

        if (playlist.size() > 0) {
            prepared = true;
        } else {
            prepared = false;
        }

        // Later calls, while a player exists, keep the current index, song and MediaPlayer, even
        // if the rescanned list changed.
        if (prepared && mediaPlayer == null) {
            playMode = ConvertUtils.getPlayMode(context);
            SharedPreferences preInfo = context.getSharedPreferences("musicInformation",
                    Context.MODE_PRIVATE);
            int currentMusicId = preInfo.getInt("currentMusicId", 0);
            // A saved index past the end falls back to 0. For example, saved id 7 with 5 songs
            // starts at index 0.
            if (playlist.size() <= currentMusicId) {
                currentMusicId = 0;
            }
            currentIndex = currentMusicId;
            currentSong = (MusicInfo) (playlist.get(currentIndex));
            prepared = true;
            if (currentSong != null) {
                // MediaPlayer.create returns null when it cannot prepare the source, which leaves
                // prepared false.
                mediaPlayer = MediaPlayer.create(context,
                        Uri.parse(currentSong.getPath()));
            }
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(this);
            } else {
                prepared = false;
            }
            this.telephonyManager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            this.telephonyManager.listen(phoneListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Play the next song.
     */
    public final void playNext() {
        // Mode 1 keeps the index and replays the same song. In order mode with 4 songs, index 3
        // wraps to 0. Random mode may pick the current index again.
        if (prepared) {
            // 模式1为单曲循环，模式0为随机播放
            if (playMode != 1) {
                if (playMode == 0) {
                    currentIndex = new Random().nextInt(playlist.size());
                } else {
                    if (currentIndex == playlist.size() - 1) {
                        currentIndex = 0;
                    } else {
                        currentIndex++;
                    }
                }
            }
            currentSong = (MusicInfo) (playlist.get(currentIndex));
            try {
                // reset, setDataSource and prepare run in sequence on this thread. Any exception
                // is logged and skips playing and saving.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(currentSong.getPath());
                mediaPlayer.prepare();
                play();
                sendPlayingName();

                // The index and the song details are saved so that reloadPlaylist and
                // MusicLayout.loadLastSong can restore this song later.
                SharedPreferences.Editor idEditor = context.getSharedPreferences("musicInformation",
                        Context.MODE_PRIVATE).edit();
                idEditor.putInt("currentMusicId", currentIndex);
                idEditor.commit();
                MusicInfo currentSong = (MusicInfo) (playlist.get(currentIndex));
                SharedPreferences.Editor infoEditor = context.getSharedPreferences("musicInformation",
                        Context.MODE_PRIVATE).edit();
                infoEditor.putString("currentMusicName", currentSong.getTitle());
                infoEditor.putString("currentMusicAuthor", currentSong.getArtist());
                infoEditor.putString("currentMusicPath", currentSong.getPath());
                infoEditor.putLong("currentMusicDuration", currentSong.getDuration());
                infoEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Start the playback.
     */
    public final void play() {
        // Starting only when stopped means the status broadcast goes out only on a real change.
        if (!prepared || isPlaying()) {
            return;
        }
        try {
            mediaPlayer.start();
            sendPlayingStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause the playback.
     */
    public final void pause() {
        if (!prepared || !isPlaying()) {
            return;
        }
        try {
            mediaPlayer.pause();
            sendPlayingStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switch play mode.
     */
    public final void switchPlayMode() {
        // Cycles through the modes: 0 → 1 → 2 → 0. The new value is broadcast, then saved.
        playMode = (++playMode) % 3;
        sendModeChanged();
        SharedPreferences.Editor editor = context.getSharedPreferences("musicInformation",
                Context.MODE_PRIVATE).edit();
        editor.putInt("mode", playMode);
        editor.commit();
    }

    public final int getPlayMode() {
        return playMode;
    }

    public final MusicInfo getCurrentSong() {
        return currentSong;
    }

    public final int getPlaylistSize() {
        return playlist == null ? 0 : playlist.size();
    }

    /**
     * Milliseconds; 0 without a player.
     */
    public final int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public final int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public final boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        // Any exception from the player is reported as not playing.
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pauses, unhooks completion, releases and drops the MediaPlayer, then clears the playlist.
     * The broadcasts let MusicLayout show the stopped, empty state. A later reloadPlaylist sees no
     * player and sets one up again.
     */
    public final void release() {
        if (mediaPlayer != null) {
            if (prepared && isPlaying()) {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playlist != null) {
            playlist.clear();
        }
        playlist = null;
        prepared = false;

        sendPlayingStatus();
        sendPlayingName();
    }

    /**
     * Makes MusicLayout reset its play request and show the saved song again.
     */
    public final void requestInit() {
        Intent intent = new Intent();
        intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT");
        context.sendBroadcast(intent);
    }

    private void sendPlayingStatus() {
        Intent intent = new Intent();
        intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS");
        context.sendBroadcast(intent);
    }

    private void sendModeChanged() {
        Intent intent = new Intent();
        intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE");
        context.sendBroadcast(intent);
    }

    private void sendPlayingName() {
        Intent intent = new Intent();
        intent.setAction("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME");
        context.sendBroadcast(intent);
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // The play mode also decides what plays after a natural finish; in mode 1 the same song
        // repeats.
        playNext();

    }
}

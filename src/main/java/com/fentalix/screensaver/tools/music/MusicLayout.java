/*
 * Builds the music player view from a layout resource and keeps it in step with the MusicPlayer
 * singleton. MusicPlayer announces its changes by broadcast. stateReceiver turns each one into a
 * refresh of the song name, the play/pause buttons or the mode icons, or into a reload of the last
 * saved song. Button clicks go back to MusicPlayer, and the first request runs startPlayback
 * before anything else. While music plays, a background thread ticks once a second through a
 * ProgressTicker so progressHandler can update the elapsed time and the bar. release stops that
 * thread and unregisters both receivers.
 */
package com.fentalix.screensaver.tools.music;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.DaWidgetActivity;

import java.util.ArrayList;

/**
 * 播放器界面
 */
public final class MusicLayout implements OnClickListener {
    /**
     * Cleared by release, so no method that reads it may run after release.
     */
    Context context;

    /**
     * The inflated layout that every widget field is looked up from. getView returns it, and
     * release sets it to null.
     */
    View view;

    TextView currentTimeText;

    ProgressBar progressBar;

    /**
     * Belongs to the progress thread now running. It is stopped and replaced whenever playback
     * starts, and stopped on pause or release. An old thread exits at its next check, within about
     * a second.
     */
    private ProgressTicker ticker;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that runs the constructor. That thread must have a looper, and the UI updates in
     * handleMessage run on it.
     */
    private Handler progressHandler;

    private TextView nameText;

    private ImageView startButton;

    private ImageView pauseButton;

    private ImageView nextButton;

    private ImageView repeatAllButton;

    private ImageView repeatOneButton;

    private ImageView shuffleButton;

    /** 标记请求播放状态 */
    boolean playRequested = false;

    private TextView totalTimeText;

    /**
     * Maps the four MusicPlayer broadcast actions onto UI refreshes. It stays registered until
     * release.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME")) {
                updateSongInfo();
            } else if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS")) {
                updatePlayState();
            } else if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE")) {
                // The mode is read from the live player here, while loadLastSong reads the saved
                // mode through ConvertUtils.
                updateModeIcons(MusicPlayer.getInstance(MusicLayout.this.context).getPlayMode());
            } else if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT")) {
                // Cleared so that the next start, next or mode click runs startPlayback again and
                // rescans the playlist.
                playRequested = false;
                loadLastSong();
            }
        }
    };

    private BroadcastReceiver entryReceiver;

    /**
     * Entries for "1065" returned by EntryManager. Only the first entry's image is used.
     */
    ArrayList songs;

    /**
     * 构造一个MusicLayout
     * 
     * @param context
     */
    public MusicLayout(Context context) {
        this.context = context;
        // The layout and every id below are looked up by name at runtime through ResourceUtil.
        view = View.inflate(this.context,
                ResourceUtil.getLayout(this.context, "mobi_h_view_musicplayer"),
                null);
        // 定时刷新播放进度
        progressHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                // Every message is treated the same, whatever it contains. It reads the player
                // position in milliseconds, shows it formatted and moves the bar. The bar's
                // maximum is set in milliseconds too, by updateSongInfo or loadLastSong.
                int currentTime = MusicPlayer.getInstance(MusicLayout.this.context).getCurrentPosition();
                currentTimeText.setText(formatTime(currentTime));
                progressBar.setProgress(currentTime);
                super.handleMessage(msg);
            }
        };

        nameText = (TextView) view.findViewById(ResourceUtil.getId(this.context, "music_name"));
        startButton = (ImageView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_button_start"));
        pauseButton = (ImageView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_button_pause"));
        nextButton = (ImageView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_button_next"));
        repeatAllButton = (ImageView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_button_mode_repeatall"));
        repeatOneButton = (ImageView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_button_mode_repeatOne"));
        shuffleButton = (ImageView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_button_mode_shuffle"));
        currentTimeText = (TextView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_time_cur"));
        totalTimeText = (TextView) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_time_total"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(this.context,
                "music_player_progressbar"));

        // 如果已经正常播放
        if (MusicPlayer.getInstance(this.context).isPlaying()) {
            // When the player is already running, the playlist is rescanned and the UI shows the
            // live song, mode and state.
            startPlayback();
        } else {
            // When the player is not running, only the saved song and mode are shown; the player
            // itself is left alone.
            loadLastSong();
        }
        // 控制按钮事件
        repeatAllButton.setOnClickListener(this);
        repeatOneButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        IntentFilter filter = new IntentFilter("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME");
        filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE");
        filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS");
        filter.addAction("com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT");
        // Paired with unregisterReceiver in release; a layout that is never released stays
        // registered.
        this.context.registerReceiver(stateReceiver, filter);

        // 只加载音乐实体图片
        IntentFilter filter1 = new IntentFilter(EntryManager.entryLoadedAction);
        // Reacts only to the "1065" entry finishing its load. It shows that entry's image as a
        // clickable entrance when the image, the view and the context are all available.
        entryReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(EntryManager.entryLoadedAction)) {
                    String uri = intent.getStringExtra("uri");
                    if (uri.equals("1065")) {
                        // 实体获取加载完毕
                        songs = EntryManager.getInstance(MusicLayout.this.context).getEntries("1065",
                                1);
                        if (songs != null && songs.size() > 0) {
                            // Without a bitmap, the image view is neither filled nor shown here.
                            Bitmap bitmap = ((Entry) songs.get(0)).getRealImage(MusicLayout.this.context);
                            if (bitmap != null && view != null
                                    && MusicLayout.this.context != null) {
                                ImageView entranceImage = (ImageView) view.findViewById(ResourceUtil.getId(MusicLayout.this.context,
                                        "music_entrance_image"));
                                entranceImage.setImageBitmap(bitmap);
                                entranceImage.setVisibility(View.VISIBLE);
                                // 设置图标监听
                                entranceImage.setOnClickListener(new OnClickListener() {

                                    // Looks for an installed widget provider whose text contains
                                    // the given package. If one exists and a widget id is saved,
                                    // it sets "player_switch" and broadcasts an add-to-view
                                    // action. Otherwise it opens DaWidgetActivity for entry
                                    // "1065".
                                    @Override
                                    public void onClick(View v) {
                                        // 看是否已安装天天动听的小部件
                                        SharedPreferences pre = MusicLayout.this.context.getSharedPreferences("widget_info",
                                                Context.MODE_PRIVATE);

                                        String pkg = "";
                                        boolean isTTPlayerOn = false;

                                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(MusicLayout.this.context);
                                        for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProviders()) {
                                            // Matching is done on the provider's toString text, so
                                            // any provider whose description contains the package
                                            // string counts.
                                            pkg = info.toString();
                                            if (pkg.contains("com.sds.android.ttpod")) {
                                                isTTPlayerOn = true;
                                                break;
                                            }
                                        }

                                        // -1 is the default when no "widgetId" is saved, meaning
                                        // no widget has been recorded.
                                        if (pre.getInt("widgetId", -1) != -1
                                                && isTTPlayerOn) {
                                            SharedPreferences.Editor pEditor = pre.edit();
                                            pEditor.putBoolean("player_switch",
                                                    true);
                                            pEditor.commit();

                                            Intent intent = new Intent(
                                                    "com.entry.appwidget.addtoview");
                                            MusicLayout.this.context.sendBroadcast(intent);
                                            return;
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(MusicLayout.this.context,
                                                DaWidgetActivity.class);
                                        intent.putExtra("widget_entry_id",
                                                "1065");
                                        MusicLayout.this.context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        // Registered before load is called, so the loaded broadcast that load may send is not
        // missed.
        this.context.registerReceiver(entryReceiver, filter1);
        EntryManager.getInstance(this.context).load("1065");
    }

    /**
     * 转换时间格式
     * 
     * @param timeMillis
     * @return String
     */
    static String formatTime(int timeMillis) {
        // The seconds are padded to two digits, but the minutes are not. For example, 125000 ms is
        // 125 s, which gives second 5 → "05" and minute 2, so the result is "2:05". 3600000 ms
        // gives "60:00", with no hours field.
        String second = timeMillis / 1000 % 60 < 10 ? "0"
                + timeMillis
                / 1000
                % 60 : (timeMillis / 1000 % 60) + "";
        String minute = (timeMillis / 1000 / 60) + "";
        return minute + ":" + second;
    }

    /**
     * 加载上次播放的歌曲信息
     */
    final void loadLastSong() {
        // Uses the saved mode, because the player may not be set up yet.
        updateModeIcons(ConvertUtils.getPlayMode(context));

        // Without mounted external storage, nothing is scanned and the empty-state text is shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            nameText.setText("没有可播放的文件");
            currentTimeText.setText(MusicLayout.formatTime(0));
            totalTimeText.setText("00:00");
        } else {
            // 这种情况需要判断外存卡中是否有需要播放的音乐
            SharedPreferences preInfo = context.getSharedPreferences("musicInformation",
                    Context.MODE_PRIVATE);
            MusicInfo info = new MusicInfo();
            info.setTitle(preInfo.getString("currentMusicName", ""));
            info.setArtist(preInfo.getString("currentMusicAuthor", ""));
            info.setPath(preInfo.getString("currentMusicPath", ""));
            info.setDuration(preInfo.getLong("currentMusicDuration", 71));

            // An empty saved title means nothing has been saved, so the first scanned song is
            // shown instead; that may be null when no songs qualify.
            if (info.getTitle().equals("")) {
                info = new MusicScanner().getSong(context, 0);
            }

            if (info == null) {
                nameText.setText("没有可播放的文件");
                currentTimeText.setText(MusicLayout.formatTime(0));
                totalTimeText.setText("00:00");
                // This early return leaves the start/pause buttons as they were.
                return;
            } else {
                String name = info.getTitle();
                String author = info.getArtist();

                nameText.setText(author + "-" + name);
                nameText.refreshDrawableState();

                // update time
                totalTimeText.setText(MusicLayout.formatTime((int) info.getDuration()));

                // The bar starts at 0 because the player is not running in this path.
                progressBar.setMax((int) info.getDuration());
                progressBar.setProgress(0);
            }
        }

        // Nothing is playing here, so only the start button is offered.
        startButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    /**
     * 初始化播放器并刷新界面
     */
    private void startPlayback() {
        // reloadPlaylist rescans storage on every call. Only the first successful call also
        // creates the MediaPlayer and restores the saved song.
        MusicPlayer musicPlayer = MusicPlayer.getInstance(context);
        musicPlayer.reloadPlaylist();
        updateSongInfo();
        updateModeIcons(MusicPlayer.getInstance(context).getPlayMode());
        updatePlayState();
    }

    /**
     * 更新歌曲信息
     */
    final void updateSongInfo() {
        // An empty or released playlist shows the same empty state as loadLastSong.
        if (MusicPlayer.getInstance(context).getPlaylistSize() == 0) {
            nameText.setText("没有可播放的文件");
            currentTimeText.setText(MusicLayout.formatTime(0));
            totalTimeText.setText("00:00");
        } else {
            String name = MusicPlayer.getInstance(context).getCurrentSong().getTitle();
            String author = MusicPlayer.getInstance(context).getCurrentSong().getArtist();

            // Shown as "artist-title", the same as loadLastSong.
            nameText.setText(author + "-" + name);
            nameText.refreshDrawableState();

            // update time
            totalTimeText.setText(MusicLayout.formatTime(MusicPlayer.getInstance(context).getDuration()));

            // The maximum and the progress both come from the MediaPlayer in milliseconds, and are
            // 0 without a player.
            progressBar.setMax(MusicPlayer.getInstance(context).getDuration());
            progressBar.setProgress(MusicPlayer.getInstance(context).getCurrentPosition());
        }
    }

    /**
     * 更新播放界面状态
     */
    final void updatePlayState() {
        if (MusicPlayer.getInstance(context).isPlaying()) {
            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            // Each playing broadcast replaces the ticker, so repeated broadcasts do not leave
            // several threads ticking.
            if (ticker != null) {
                ticker.stop();
                ticker = null;
            }
            ticker = new ProgressTicker(progressHandler);
            // The thread captures its own ticker, not the field, so it stops when that ticker is
            // stopped even after the field is replaced.
            final ProgressTicker current = ticker;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        while (!current.stopped) {
                            // The first message is sent at once, then one every 1000 ms until
                            // stopped. An interrupt ends the loop and is only logged.
                            current.handler.sendEmptyMessage(0);
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            if (ticker != null) {
                ticker.stop();
                ticker = null;
            }
        }
    }

    /**
     * Every step checks for null first, so a second call skips the stop and unregister steps and
     * only clears fields again.
     */
    public void release() {
        if (ticker != null) {
            ticker.stop();
            ticker = null;
        }
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (entryReceiver != null) {
            context.unregisterReceiver(entryReceiver);
            entryReceiver = null;
        }
        view = null;
        nameText = null;
        startButton = null;
        pauseButton = null;
        nextButton = null;
        repeatAllButton = null;
        repeatOneButton = null;
        shuffleButton = null;
        context = null;
    }

    /**
     * 改变播放模式图标
     */
    public void updateModeIcons(int mode) {
        // Mode 0 shows shuffle and mode 1 shows repeat-one; any other value, such as 2 from
        // switchPlayMode, shows repeat-all. Exactly one mode icon is visible, and tapping it
        // cycles the mode.
        if (mode == 0) {
            shuffleButton.setVisibility(View.VISIBLE);
            repeatAllButton.setVisibility(View.GONE);
            repeatOneButton.setVisibility(View.GONE);
        } else if (mode == 1) {
            repeatOneButton.setVisibility(View.VISIBLE);
            shuffleButton.setVisibility(View.GONE);
            repeatAllButton.setVisibility(View.GONE);
        } else {
            repeatAllButton.setVisibility(View.VISIBLE);
            shuffleButton.setVisibility(View.GONE);
            repeatOneButton.setVisibility(View.GONE);
        }
    }

    /**
     * 返回播放器界面
     * 
     * @return View
     */
    public View getView() {
        return view;
    }

    @Override
    public void onClick(View src) {
        // Ids are compared against names resolved at runtime, one by one in order.
        if (src.getId() == ResourceUtil.getId(context,
                "music_player_button_start")) {
            // The first start click sets up the player through startPlayback. play does nothing
            // while the player is unprepared.
            if (playRequested == false) {
                playRequested = true;
                startPlayback();
            }
            MusicPlayer.getInstance(context).play();

            String entryName = context.getString(ResourceUtil.getString(context,
                    "module_entry"));
            // Records a start-click event under this module's entry name, both every time and as a
            // one-time event.
            DataCollector.getInstance(context).collect(entryName, "music",
                    "dj_gongju");
            DataCollector.getInstance(context).collectOnce(entryName, "music",
                    "once_dj_gongju");
        } else if (src.getId() == ResourceUtil.getId(context,
                "music_player_button_pause")) {
            // Pause needs no setup, because pause returns early when nothing is prepared.
            MusicPlayer.getInstance(context).pause();
        } else if (src.getId() == ResourceUtil.getId(context,
                "music_player_button_next")) {
            if (playRequested == false) {
                playRequested = true;
                startPlayback();
            }
            MusicPlayer.getInstance(context).playNext();
        } else if (src.getId() == ResourceUtil.getId(context,
                "music_player_button_mode_repeatall")
                || src.getId() == ResourceUtil.getId(context,
                        "music_player_button_mode_repeatOne")
                || src.getId() == ResourceUtil.getId(context,
                        "music_player_button_mode_shuffle")) {
            // Any of the three mode icons cycles the mode the same way.
            if (playRequested == false) {
                playRequested = true;
                startPlayback();
            }
            MusicPlayer.getInstance(context).switchPlayMode();
        }
    }
}

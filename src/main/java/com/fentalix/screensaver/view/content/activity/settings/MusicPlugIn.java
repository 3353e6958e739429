/*
 * Dialog-style activity for choosing between local playback and a player widget plugin, and for
 * installing that plugin. onCreate sizes the window, finds the views, reads the plugin entry to
 * get its package name and starts the base class's download setup and data request. onResume and
 * RadioCheckListener then choose which of the two buttons is shown. onDownloadOver forwards
 * download results to MusicPlugInHandler as message codes, and a welcome_load broadcast closes the
 * activity.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.tools.WidgetHelper;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.BaseDetailDaActivity;
import com.fentalix.tool.view.DaWidgetActivity;

public class MusicPlugIn extends BaseDetailDaActivity {
    
    /**
     * Taken from the entry intent's package and passed to findWidgetProvider in onResume and
     * RadioCheckListener.
     */
    String packageName;
    
    RelativeLayout layoutBtn;
    
    RelativeLayout sureLayoutBtn;
    
    TextView installText;
    
    RadioButton localRadio;
    
    RadioButton ttdtRadio;
    
    WidgetHelper plugManager;
    
    private RadioGroup radioGroup;
    
    private Handler handler = new MusicPlugInHandler(this);
    
    private BroadcastReceiver welcomeReceiver = new MusicPlugInReceiver(this);
    
    /**
     * Starts as true, so onDownloadOver ignores results at first. onButtonClick sets it to false,
     * and nothing in this class sets it back.
     */
    private boolean canHandleResult = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        setContentView(ResourceUtil.getLayout(this, "activity_music_plug"));
        
        Display display = getWindowManager().getDefaultDisplay();
        
        LayoutParams lp = getWindow().getAttributes();
        
        // The window is 80% of the display width: a 1080-pixel display gives 864.
        lp.width = (int)(display.getWidth() * 0.8);
        
        plugManager = new WidgetHelper();
        
        layoutBtn = (RelativeLayout)findViewById(ResourceUtil.getId(this, "music_plug_layout_btn"));
        
        sureLayoutBtn = (RelativeLayout)findViewById(ResourceUtil.getId(this, "music_plug_layout_btn_sure"));
        
        installText = (TextView)findViewById(ResourceUtil.getId(this, "music_plug_install_text"));
        
        radioGroup = (RadioGroup)findViewById(ResourceUtil.getId(this, "music_plug_radiogroup"));
        
        localRadio = (RadioButton)findViewById(ResourceUtil.getId(this, "music_plug_radiobtn_local"));
        
        ttdtRadio = (RadioButton)findViewById(ResourceUtil.getId(this, "music_plug_radiobtn_ttdt"));
        
        // Uses the first entry returned for this key. An empty result makes get(0) throw, so at
        // least one entry must exist.
        Entry entry = (Entry)EntryManager.getInstance(this).getEntries("1065", 1).get(0);
        
        packageName = entry.getIntent().getPackage();
        
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        sureLayoutBtn.setOnClickListener(new PlugButtonClickListener(this));
        
        this.setDownloadListener(null, this);
        this.setWifiDown(true, this);
        // The ad id comes from the entry intent's ad_id extra.
        this.requestData(entry.getIntent().getStringExtra("ad_id"), this);
        
        this.setButtonText(layoutBtn, installText, this);
        
        super.onCreate(savedInstanceState);
        
        // Registered here and unregistered in onDestroy, so the receiver stays active from
        // creation to destruction.
        IntentFilter filter = new IntentFilter();
        filter.addAction("welcome_load");
        registerReceiver(welcomeReceiver, filter);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(welcomeReceiver);
    }
    
    @Override
    public void onDownloadStart() {
    
    }
    
    /**
     * Runs on every resume, so widget and player state that changed while the activity was hidden
     * is read again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int widgetState =
                plugManager.findWidgetProvider(getApplicationContext(), packageName);
        
        // When findWidgetProvider returns 0, the radios follow getPlayerWidgetState (1 selects the
        // widget option), and the confirm button replaces the install button.
        if (widgetState == 0) {
            int playerState =
                    plugManager.getPlayerWidgetState(this.getApplicationContext());
            if (playerState == 1) {
                ttdtRadio.setChecked(true);
                localRadio.setChecked(false);
            } else {
                ttdtRadio.setChecked(false);
                localRadio.setChecked(true);
            }
            layoutBtn.setVisibility(View.GONE);
            sureLayoutBtn.setVisibility(View.VISIBLE);
        } else {
            
            // 清除已记录的 widget id
            SharedPreferences.Editor editor =
                    this.getApplicationContext().getSharedPreferences("widget_info", 0).edit();
            // Preferences mode 0 is private. The value -1 is written to widgetId, and commit
            // writes it synchronously before the button choice below.
            editor.putInt("widgetId", -1);
            editor.commit();
            
            // Otherwise the local choice can still be confirmed, while the widget choice shows the
            // install button.
            if (localRadio.isChecked()) {
                layoutBtn.setVisibility(View.GONE);
                sureLayoutBtn.setVisibility(View.VISIBLE);
            } else {
                layoutBtn.setVisibility(View.VISIBLE);
                sureLayoutBtn.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onInstall() {
        // Opens DaWidgetActivity when the base class reports an install.
        Intent intent = new Intent();
        intent.setClass(this, DaWidgetActivity.class);
        startActivity(intent);
    }
    
    @Override
    public void onButtonClick() {
        // Turns on handling in onDownloadOver, so results are acted on only after a button click.
        this.canHandleResult = false;
    }
    
    @Override
    public void onDownloading() {
    
    }
    
    @Override
    public void onDownloadOver(int state) {
        // Maps states to handler codes: -3 to 3 (reset the button text and re-enable it) and -5 to
        // 4 (re-enable and show a failure toast). Other states, and any state before a click, are
        // ignored.
        if (canHandleResult)
            return;
        if (state == -3) {
            Message message = handler.obtainMessage();
            message.what = 3;
            handler.sendMessage(message);
        } else if (state == -5) {
            Message message = handler.obtainMessage();
            message.what = 4;
            handler.sendMessage(message);
        }
    }
    
    @Override
    public void onDownloadPause() {
    }
    
    @Override
    public void onDownloadRefresh(int progress) {
    }
    
}

/*
 * Settings screen for picking which apps' notices to show. It sets shared ViewStyle values,
 * inflates the layout and reads the saved only-number flag. It registers a refresh receiver and
 * posts a delayed RefreshRunnable. The confirm button writes the selected package list and the
 * checkbox state through NoticeHelper and SettingsStore, then closes. ContentManager2 state is
 * saved and restored with the bundle, and the receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.NoticeHelper;
import com.fentalix.screensaver.view.content.view.PageShowView;
import com.fentalix.screensaver.view.content.view.ScrollLayout;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.ViewStyle;

import java.util.List;

public class IconShow extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private CheckBox onlyNumCheckBox;
    private Button sureButton;
    /**
     * The list that onClick converts to a String array for NoticeHelper.setApps.
     */
    List iconList;
    List selectedIcons;
    PageShowView pageView;
    BaseSettingLayout settingLayout;
    ScrollLayout scrollLayout;
    TextView waitText;
    /**
     * The handler, item click listener and receiver are created at field initialization, before
     * onCreate runs, and each holds this activity.
     */
    Handler handler = new IconShowHandler(this);
    AdapterView.OnItemClickListener itemClickListener = new IconItemClickListener(this);
    private BroadcastReceiver refreshReceiver = new IconShow$3(this);

    public IconShow(){
        super();
    }

    /**
     * Starts a background notice load through NoticeHelper, with a ContentListener bound to this
     * activity to receive the result.
     */
    static void access$3900(IconShow show) {
        NoticeHelper.loadInBackground(show, new ContentListener(show));
    }

    /**
     * Converts dp to pixels with rounding. For example, 10 dp at density 2.0 gives 20.5, which
     * truncates to 20 pixels.
     */
    public int Dp2Px(float v) {
        return ((int) ((v * this.getResources().getDisplayMetrics().density) + 0.5f));
    }

    @Override
    public void onClick(View view) {
        if(view == this.sureButton) {
            DataCollector.getInstance(((Context) this)).addEvent(this.getResources().getString(ResourceUtil.getStringId(((Context) this), "module_message")), "msg", "setsuccess");
            // A non-empty selection is stored as an array. An empty one stores an empty array,
            // which clears the apps, and a null list leaves the stored apps unchanged.
            if(this.selectedIcons != null && this.selectedIcons.size() != 0) {
                NoticeHelper.setApps(((Context) this), ((String[]) this.selectedIcons.toArray(new String[this.selectedIcons.size()])));
            }
            else if(this.selectedIcons != null && this.selectedIcons.size() == 0) {
                NoticeHelper.setApps(((Context) this), new String[0]);
            }

            // The checkbox state is saved on confirm only; the back button closes without saving
            // it.
            SettingsStore.getInstance(((Context) this)).putBoolean("lock_other_message", this.onlyNumCheckBox.isChecked());
            this.finish();
        }
        else if(view == this.backButton) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores ContentManager2 state first, so later steps see the data saved by
        // onSaveInstanceState.
        ContentManager2.getInstance(this).restoreBundle(bundle);
        DataCollector.getInstance(this).addActivityEvent(this, "class_open");
        // ViewStyle fields are static, so these values are shared with every later screen until
        // some other code, such as MoreSettings, overwrites them. They are set before
        // setContentView, so they are in place when the layout is inflated.
        ViewStyle.titleTextSize = 15;
        ViewStyle.summaryTextSize = 12;
        ViewStyle.titleTextColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")), this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_3"))};
        ViewStyle.summaryTextColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_1")), this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_1"))};
        ViewStyle.dialogTitleTextSize = 18;
        ViewStyle.dialogTitleColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")), -7829368};
        ViewStyle.dialogTextColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_1")), -7829368};
        ViewStyle.dialogMessageBackground = ResourceUtil.getDrawableId(this, "dialog_message_bg");
        ViewStyle.dialogTitleBackground = ResourceUtil.getDrawableId(this, "dialog_title_bg");
        ViewStyle.updateNoticeDrawable = ResourceUtil.getDrawableId(this, "settings_update_notice");
        ViewStyle.radioButtonDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
        ViewStyle.checkBoxDrawable = ResourceUtil.getDrawableId(this, "settings_checkbox");
        ViewStyle.dialogRadioDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
        ViewStyle.buttonTextSize = 20;
        ViewStyle.buttonBackground = ResourceUtil.getDrawableId(this, "button_5_bg");
        ViewStyle.buttonTextColor = -1;
        ViewStyle.arrowDrawable = ResourceUtil.getDrawableId(this, "image_arrow_3_toward_right");
        // The layout and every view id are looked up by name through ResourceUtil rather than
        // through generated constants.
        this.setContentView(ResourceUtil.getLayoutId(this, "activity_icon"));
        this.scrollLayout = (ScrollLayout) this.findViewById(ResourceUtil.getViewId(this, "icon_layout_scroll"));
        this.waitText = (TextView) this.findViewById(ResourceUtil.getViewId(this, "icon_textview_wait"));
        this.onlyNumCheckBox = (CheckBox) this.findViewById(ResourceUtil.getViewId(this, "icon_image_only_show_num"));
        // The checkbox starts from the stored lock_other_message flag, the same key onClick
        // writes.
        this.onlyNumCheckBox.setChecked(SettingsStore.getInstance(this).getBoolean("lock_other_message"));
        this.backButton = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "help_color_image_back"));
        this.backButton.setOnClickListener(this);
        this.sureButton = (Button) this.findViewById(ResourceUtil.getViewId(this, "help_selector_btn_sure"));
        this.sureButton.setOnClickListener(this);
        this.pageView = (PageShowView) this.findViewById(ResourceUtil.getViewId(this, "icon_layout_page"));
        this.settingLayout = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "icon_help_function_selector_switcher"));
        // Refresh broadcasts are routed to the setting layout through IconShow$3. This
        // registration must stay paired with the unregister call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_settings_refresh");
        this.registerReceiver(this.refreshReceiver, filter);
        // The refresh runs 50 ms after onCreate, on a handler created on the thread that runs
        // onCreate.
        new Handler().postDelayed(new RefreshRunnable(this), 50L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate. Unregistering a receiver that was never
        // registered would throw.
        this.unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is the back key, which closes the screen without saving and consumes the
        // event.
        if(keyCode == 4) {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves ContentManager2 state into the bundle before the superclass saves its own, so
        // onCreate can restore it later.
        ContentManager2.getInstance(((Context) this)).saveBundle(bundle);
        super.onSaveInstanceState(bundle);
    }
}

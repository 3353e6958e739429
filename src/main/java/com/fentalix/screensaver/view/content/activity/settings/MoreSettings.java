/*
 * Extra settings screen. It sets the shared static ViewStyle values, inflates a layout of four
 * setting rows and hides the acceleration row below API 14. It listens for refresh broadcasts,
 * which update the rows, and for welcome_load, which closes the screen; the receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.ViewStyle;

public class MoreSettings extends Activity implements View.OnClickListener {
    private ImageView backImage;
    BaseSettingLayout accelerationLayout;
    BaseSettingLayout unlockAnimLayout;
    BaseSettingLayout phoneMessageLayout;
    BaseSettingLayout lockWifiPictureLayout;
    /**
     * Created at field initialization with a reference to this activity; its onReceive reads the
     * four layout fields, which are set in onCreate.
     */
    private BroadcastReceiver refreshReceiver = new MoreSettings$1(this);

    public MoreSettings(){
        super();
    }

    @Override
    public void onClick(View v) {
        // Only the back image closes the screen; clicks from any other view are ignored.
        if(v == this.backImage) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores ContentManager2 state from the bundle before anything else in setup runs.
        ContentManager2.getInstance(this).restoreBundle(bundle);
        // These static ViewStyle fields are shared with IconShow and other screens. Unlike
        // IconShow, dialog titles and text here use color_text_4, and textGravity is also set.
        // Every value is assigned before setContentView, so the layout is inflated with these
        // values in place.
        ViewStyle.titleTextSize = 15;
        ViewStyle.summaryTextSize = 12;
        ViewStyle.titleTextColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")), this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_3"))};
        ViewStyle.summaryTextColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_1")), this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_1"))};
        ViewStyle.dialogTitleTextSize = 18;
        ViewStyle.dialogTitleColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")), -7829368};
        ViewStyle.dialogTextColors = new int[]{this.getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")), -7829368};
        ViewStyle.dialogMessageBackground = ResourceUtil.getDrawableId(this, "dialog_message_bg");
        ViewStyle.dialogTitleBackground = ResourceUtil.getDrawableId(this, "dialog_title_bg");
        ViewStyle.updateNoticeDrawable = ResourceUtil.getDrawableId(this, "settings_update_notice");
        ViewStyle.radioButtonDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
        ViewStyle.checkBoxDrawable = ResourceUtil.getDrawableId(this, "settings_checkbox");
        ViewStyle.dialogRadioDrawable = ResourceUtil.getDrawableId(this, "radio_button_2");
        ViewStyle.textGravity = 17;
        ViewStyle.buttonTextSize = 20;
        ViewStyle.buttonBackground = ResourceUtil.getDrawableId(this, "button_5_bg");
        ViewStyle.buttonTextColor = -1;
        ViewStyle.arrowDrawable = ResourceUtil.getDrawableId(this, "image_arrow_3_toward_right");
        // The layout and view ids are resolved by name through ResourceUtil, so a renamed resource
        // would fail at run time rather than at compile time.
        this.setContentView(ResourceUtil.getLayoutId(this, "activity_settings_more"));
        this.backImage = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "settings_more_back_imageview"));
        this.backImage.setOnClickListener(this);
        this.accelerationLayout = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_more_animation_acceleration"));
        // Hardware acceleration option needs Android 4.0 (API 14) or later
        if(Build.VERSION.SDK_INT < 14) {
            // Visibility 8 is GONE, so the row also takes up no space. 0, used below, is VISIBLE.
            this.accelerationLayout.setVisibility(8);
        }
        else {
            this.accelerationLayout.setVisibility(0);
        }

        // These three layouts must be found before the receiver is registered, because it calls
        // refresh on each of them without a null check.
        this.unlockAnimLayout = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_more_unlock_anim"));
        this.phoneMessageLayout = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_more_phone_message"));
        this.lockWifiPictureLayout = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_more_lock_wifi_picture"));
        // One receiver handles both actions. It must stay registered only between onCreate and
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_settings_refresh");
        filter.addAction("welcome_load");
        this.registerReceiver(this.refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.refreshReceiver);
    }
}

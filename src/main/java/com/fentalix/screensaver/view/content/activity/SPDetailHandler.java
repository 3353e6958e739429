/*
 * Dispatches SPDetailActivity messages on message.what. Code 1 opens the preview screen. Code 2
 * applies the current resource through an ad, share or toast path, plus a one-time setup banner.
 * Code 3 shows resource info, code 4 only closes the wait dialog, and code 10 refreshes the
 * gallery adapter. Codes 1 to 4 dismiss activity.waitDialog only when it exists and adShown is
 * true, then clear adShown so a later message cannot dismiss it again. Other codes are ignored.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.ShareData;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.loader.ShareContentBuilder;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.screensaver.view.tools.notify.NotifyManager;
import com.fentalix.screensaver.view.tools.notify.NotifyItem;
import com.fentalix.tool.ResourceUtil;

final class SPDetailHandler extends Handler {
	private SPDetailActivity activity;

	SPDetailHandler(SPDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Unlike the other codes, the whole preview launch sits inside the dialog guard, so
		// without a shown wait dialog message 1 does nothing.
		if (message.what == 1) {
			if (activity.waitDialog != null && activity.adShown) {
				activity.waitDialog.dismiss();
				activity.adShown = false;
				Context context = activity;
				Intent localIntent = new Intent();
				// NEW_TASK plus NO_ANIMATION starts ScreenPreviewActivity without a transition;
				// previewPending then records that the preview was launched.
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				localIntent.setClass(context, ScreenPreviewActivity.class);
				context.startActivity(localIntent);
				activity.previewPending = true;
			}
		} else if (message.what == 2) {
			// Ad resources go to the entry loader only while the traffic switch is on; otherwise
			// even an ad resource takes the share or toast path below.
			if (activity.getCurrentResource().getIsAD() && SwitchManager.getInstance(activity).isTrafficSwitchOn()) {
				if (activity.waitDialog != null && activity.adShown) {
					activity.waitDialog.dismiss();
					activity.adShown = false;
				}
				String[] str = new String[1];
				// Keeps the text after the first underscore, so "x_y" gives "y". With no
				// underscore, indexOf returns -1 and the whole introduction is kept.
				String s = activity.getCurrentResource().getIntroduction().substring( activity.getCurrentResource().getIntroduction().indexOf("_")+1 );
				str[0] = s;
				ConvertUtils.prepareEntries(activity, str);
			} else {
				if (activity.waitDialog != null && activity.adShown) {
					activity.waitDialog.dismiss();
					activity.adShown = false;
				}
				// Sharing for the software_detail slot uses the current resource's bitmap as the
				// image; if that bitmap is null, a message built by ShareContentBuilder is shared
				// instead.
				if(ShareManager.getInstance(activity).isEnabled("software_detail")) {
					activity.previewBitmap = ContentManager.getInstance(activity).getBitmapWithFlag(activity.getCurrentResource(), -1, -1, true);
					if(activity.previewBitmap != null) {
						BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), activity.previewBitmap);
						ShareData data = new ShareData("software_detail", 9);
						data.setImage(drawable);
						data.setText(activity.getCurrentResource().getIntroduction());
						// Custom screens share a fixed link; other resources append their resource
						// id to the share link.
						if(activity.getCurrentResource().isCustomScreen()){
							data.setUrl("http://www.screens.example");
						}else{
							data.setUrl("http://www.screens.example/share.html?id=" + activity.getCurrentResource().getResourceId());
						}
						ConvertUtils.share(activity, data);
					} else {
						String shareText = "";
						ShareContentBuilder builder = new ShareContentBuilder(activity.getApplicationContext());
						ShareMessage message2 = builder.build("software_detail", shareText, null);
						ShareManager.getInstance(activity).share(message2, 3, true, 0);
					}
				} else {
					Toast.makeText(activity, activity.getString(ResourceUtil.getStringId(activity, "toast_resource_load_success")), Toast.LENGTH_SHORT).show();
					// 悬浮View的显示
					activity.floatingView.show(activity, activity.getString(ResourceUtil.getStringId(activity, "toast_resource_load_success")), 0);
				}
				// The already_set_screen flag is committed before the banner is built, so the
				// setup notice appears only once for this preference file.
				SharedPreferences shared = activity.getSharedPreferences("product_save_xml", Context.MODE_PRIVATE);
				// 适配通知栏消息显示
				boolean isSetScreen = shared.getBoolean("already_set_screen", false);
				if(!isSetScreen) {
					SharedPreferences.Editor edit = shared.edit();
					edit.putBoolean("already_set_screen", true);
					edit.commit();
					
					NotifyItem info = new NotifyItem();
					info.setMessage("尚未适配机型，点此设置更稳定！");
					info.setResourceId(ResourceUtil.getDrawableId(activity, "image_notify"));
					info.setTargetClass("com.fentalix.screensaver.view.content.activity.SettingsInitActivity");
					// Registered under the key model with SettingsInitActivity as its target, and
					// mirrored into modelAdaptionLayout's text and image views.
					NotifyManager.getInstance(activity).putItem("model", info);
					((TextView)activity.modelAdaptionLayout.findViewById(ResourceUtil.getId(activity, "notify_text_message"))).setText(info.getMessage());
					((ImageView)activity.modelAdaptionLayout.findViewById(ResourceUtil.getId(activity, "notify_image"))).setImageResource(info.getResourceId());
					activity.modelAdaptionLayout.setVisibility(View.VISIBLE);
					View view = activity.modelAdaptionLayout;
					ConvertUtils.dipToPx(activity, 35.0F);
					// Scales Y from 0 to 1 around the default pivot (0,0), so the banner unfolds
					// downward from its top edge over 800 ms.
					ScaleAnimation actionAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
					actionAnimation.setDuration(800);
					view.startAnimation(actionAnimation);
				}
			}
			// 如果桌面切换关闭，则开启之
			if(!SettingsStore.getInstance(activity).getBoolean("screen_switcher")) {
				// Reached from both branches of message 2, so a completed message 2 leaves
				// screen_switcher true.
				SettingsStore.getInstance(activity).putBoolean("screen_switcher", true);
			}
		} else if (message.what == 3) {
			if (activity.waitDialog != null && activity.adShown) {
				activity.waitDialog.dismiss();
				activity.adShown = false;
			}
			// Shows info for whatever getCurrentResource returns when the message is handled, not
			// when it was sent.
			ToastHelper.showResourceInfo(activity, activity.getCurrentResource());
		} else if (message.what == 4) {
			// Close-only code; SPDetailLoadCallback posts it one second after a successful load.
			if (activity.waitDialog != null && activity.adShown) {
				activity.waitDialog.dismiss();
				activity.adShown = false;
			}
		} else if (message.what == 10) {
			// Refresh only; a gallery without an adapter is left alone.
			if (activity.gallery.getAdapter() != null) {
				((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
			}
		}
	}
}

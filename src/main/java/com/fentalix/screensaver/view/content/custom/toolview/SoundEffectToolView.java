/*
 * Selects a sound effect by handing off to another screen. Constructing it copies the current
 * sound file into the DIY directory as screen_sound/unlock.mp3, then starts DIYVoiceChoiceActivity
 * with the original path. It offers no inline view, returning null with height 0.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.ModuleSelection;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.custom.activity.DIYVoiceChoiceActivity;

/**
 * 音效属性编辑器
 */
public final class SoundEffectToolView extends ToolView {
    public SoundEffectToolView(ResourceInfo resourceInfo,
            SelectionCallback selectionCallback, Context context) {
        super(resourceInfo, selectionCallback, context);
        // 复制解锁音效文件
    	String dstFile = PathUtils.getDiyDir(getContext())
    			+ "screen_sound/unlock.mp3";
    	String originFile = getResourceInfo().getValue();
    	getContext();
		ConvertUtils.copyFile(originFile, dstFile);
		// 打开音效选择界面
		Intent intent = new Intent(context, DIYVoiceChoiceActivity.class);
		intent.putExtra("intent_diy_sound_path", originFile);
		intent.putExtra("intent_classId", "5");
		// The activity starts inside the constructor, so each new instance opens the chooser once.
		context.startActivity(intent);
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public int getViewHeight() {
        return 0;
    }

    @Override
    public boolean isSingleChoice() {
        return true;
    }

	@Override
	public void clearData() {
		// Clearing resets the shared ModuleSelection singleton, not any state held by this object.
		ModuleSelection.getInstance().clearSelection();
		Log.d("diyeditor", "音效属性编辑器清除数据");
	}
}

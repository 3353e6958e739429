package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimParent;

/**
 * 解锁模块左下角的音乐图标，点击选择解锁音效
 */
public final class MusicTool extends BaseToolOverlay
{
    public MusicTool(final Context context, final AnimParent animParent) {
        super(context, animParent);
    }
    
    @Override
    public final int getAnchor() {
        return 2;
    }
    
    @Override
    public final Bitmap createBitmap() {
        return BitmapFactory.decodeStream(this.getContext().getResources().openRawResource(ResourceUtil.getDrawableId(this.getContext(), "image_diy_editor_manager_music")));
    }
}

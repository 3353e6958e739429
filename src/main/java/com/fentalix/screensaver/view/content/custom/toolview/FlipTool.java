package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimParent;

/**
 * 选中模块右下角的旋转/缩放图标，拖动它旋转或缩放模块
 */
public final class FlipTool extends BaseToolOverlay
{
    public FlipTool(final Context context, final AnimParent animParent) {
        super(context, animParent);
    }
    
    @Override
    public final int getAnchor() {
        return 4;
    }
    
    @Override
    public final Bitmap createBitmap() {
        return BitmapFactory.decodeStream(this.getContext().getResources().openRawResource(ResourceUtil.getDrawableId(this.getContext(), "image_diy_editor_manager_flip")));
    }

    /**
     * 旋转/缩放手势结束，图标随模块位置重绘，无需另外处理
     */
    public final void onGestureUp(int x, int y, float centerX, float centerY, int angle) {
    }
}

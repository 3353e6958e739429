package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimParent;

/**
 * 相册模块左下角的图标，点击为相册选取图片
 */
public final class AlbumTool extends BaseToolOverlay
{
    public AlbumTool(final Context context, final AnimParent animParent) {
        super(context, animParent);
    }
    
    @Override
    public final int getAnchor() {
        return 2;
    }
    
    @Override
    public final Bitmap createBitmap() {
        return BitmapFactory.decodeStream(this.getContext().getResources().openRawResource(ResourceUtil.getDrawableId(this.getContext(), "image_diy_editor_manager_album")));
    }
}

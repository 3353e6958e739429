package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimParent;

/**
 * 选中模块右上角的编辑图标，点击打开属性工具面板
 */
public final class AttributesTool extends BaseToolOverlay
{
    public AttributesTool(final Context context, final AnimParent animParent) {
        super(context, animParent);
    }
    
    @Override
    public final int getAnchor() {
        return 3;
    }
    
    @Override
    public final Bitmap createBitmap() {
        return BitmapFactory.decodeStream(this.getContext().getResources().openRawResource(ResourceUtil.getDrawableId(this.getContext(), "image_diy_editor_manager_attributes")));
    }
}

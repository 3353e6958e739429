/*
 * Nine-dot pattern lock editor that composites nine keys from saved photos or bundled backgrounds
 * with the current mask and outline, and lets the user set the track color and the outline.
 * getView builds everything once, decoding the fallback bitmaps and creating lockModel before any
 * key can be drawn. Photo replacement comes in two groups, press.png and nor.png, each started by
 * registering EditPhotoReceiver and launching ScreenshotActivity; the receiver maps the chosen
 * file onto its group of keys. The last constructed editor is exposed through getInstance.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.view.content.activity.edit.EditLockActivity;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.KeySkinEditor;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.tool.ResourceUtil;

import java.io.File;

public final class NineLockViewEditor extends ToolView
{
    /**
     * Overwritten by every constructor call, so getInstance returns the latest editor.
     */
    private static NineLockViewEditor instance;
    LinearLayout rootView;
    private PasswordContourView outlineView;
    /**
     * Fallback for keys 0 and 3 when no photo is saved; decoded in getView and recycled in
     * release.
     */
    private Bitmap transparentBitmap;
    int selectedIndex;
    /**
     * Fallback for every key other than 0 and 3; it follows the same decode and recycle lifecycle.
     */
    private Bitmap baseBitmap;
    protected KeySkinEditor lockModel;
    /**
     * Custom keyboard view; getView attaches a pre-draw listener to it.
     */
    EditNineLockBg keyboard;
    NineLockViewEditor$EditPhotoReceiver receiver;
    /**
     * Records which of the two photo requests is pending, so the receiver knows which keys to
     * update.
     */
    boolean useReleasedImage;
    ImageView[] keyImages;
    
    public NineLockViewEditor(final ResourceInfo resourceInfo, final SelectionCallback selectionCallback, final Context context) {
        super(resourceInfo, selectionCallback, context);
        this.keyImages = new ImageView[9];
        NineLockViewEditor.instance = this;
    }
    
    // Always scales to 167x167; the size arguments are not used
    private static Bitmap scaleBitmap(final Bitmap bitmap, final double targetWidth, final double targetHeight) {
        Bitmap scaled = bitmap;
        if (bitmap != null) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final Matrix matrix = new Matrix();
            // The x and y factors differ for non-square input: a 200x100 image scales by 0.835 and
            // 1.67.
            matrix.postScale((float)(167.0 / width), (float)(167.0 / height));
            scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return scaled;
    }
    
    static void access$2700(final NineLockViewEditor editor, final NineLockViewEditor$EditPhotoReceiver photoReceiver) {
        editor.receiver = null;
    }
    
    /**
     * Composites one key from the saved photo or its fallback, then applies a mask and an outline
     * from the PartOutLine or the bundled defaults, all at 167x167.
     */
    final void updateKeyImage(final int index) {
        final ImageView imageView = this.keyImages[index];
        Bitmap sourceBitmap = this.lockModel.loadSavedBitmap(index);
        if (sourceBitmap == null) {
            // For example, key 4 with no saved file shows the base background, while key 3 shows
            // the transparent one.
            if (index != 0 && index != 3) {
                sourceBitmap = this.baseBitmap;
            }
            else {
                sourceBitmap = this.transparentBitmap;
            }
        }
        final Resources resources = this.getToolContext().getResources();
        final PartOutLine outline = this.lockModel.getOutline();
        Bitmap outlineBitmap;
        // Non-empty paths from the outline win; otherwise the bundled default outline is decoded,
        // and the mask below follows the same rule.
        if (outline != null && outline.getPictureOutLineMask() != null && !"".equals(outline.getPictureOutLineMask())) {
            outlineBitmap = BitmapFactory.decodeFile(outline.getPictureOutLineMask());
        }
        else {
            outlineBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_outline_default"));
        }
        Bitmap maskBitmap;
        if (outline != null && outline.getShowPictureMask() != null && !"".equals(outline.getShowPictureMask())) {
            maskBitmap = BitmapFactory.decodeFile(outline.getShowPictureMask());
        }
        else {
            maskBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_mask_default"));
        }
        final Bitmap scaledSource = scaleBitmap(sourceBitmap, 167.0, 167.0);
        final Bitmap scaledMask = scaleBitmap(maskBitmap, 167.0, 167.0);
        final Bitmap scaledOutline = scaleBitmap(outlineBitmap, 167.0, 167.0);
        // The mutable mask copy serves as the canvas, so the key takes the mask's shape; Canvas
        // cannot draw into an immutable bitmap.
        Bitmap result = scaledMask;
        if (!scaledMask.isMutable()) {
            result = scaledMask.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap source = scaledSource;
        if (!scaledSource.isMutable()) {
            source = scaledSource.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap outlineLayer = scaledOutline;
        if (!scaledOutline.isMutable()) {
            outlineLayer = scaledOutline.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Clip the key image to the mask, then draw the outline on top
        final Paint paint = new Paint(1);
        // SRC_IN keeps photo pixels only where the mask has alpha; the outline then draws over the
        // result with normal blending.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0.0f, 0.0f, paint);
        new Canvas(result).drawBitmap(outlineLayer, 0.0f, 0.0f, null);
        imageView.setBackgroundDrawable(new BitmapDrawable(resources, result));
    }
    
    /**
     * Redraws keys 0 to 8 in order.
     */
    static void access$3700(final NineLockViewEditor editor) {
        for (int i = 0; i < 9; ++i) {
            editor.updateKeyImage(i);
        }
    }
    
    /**
     * 所有键换回默认图片
     */
    static void resetKeys(final NineLockViewEditor editor) {
        // Nulling every save path before the redraw makes each key fall back to its transparent or
        // base image.
        for (int i = 0; i < 9; ++i) {
            editor.lockModel.setSavePath(i, null);
        }
        access$3700(editor);
    }
    
    /**
     * Starts the press.png request: it registers the receiver only if none is pending, sets
     * useReleasedImage to false, and opens ScreenshotActivity with "one" and the press path.
     */
    static void access$4100(final NineLockViewEditor editor) {
        if (editor.receiver == null) {
            editor.receiver = new NineLockViewEditor$EditPhotoReceiver(editor);
            editor.getToolContext().registerReceiver(editor.receiver, new IntentFilter("com.fentalix.screensaver.view.content.userdefind.screenshot.finished"));
        }
        editor.useReleasedImage = false;
        final Intent intent = new Intent();
        intent.setClass(editor.getToolContext(), ScreenshotActivity.class);
        intent.putExtra("number", "one");
        intent.putExtra("save_location", editor.getPressPath());
        intent.setFlags(268435456);
        editor.getToolContext().startActivity(intent);
    }
    
    /**
     * Works like access$4100 but for nor.png, with useReleasedImage set to true.
     */
    static void access$4200(final NineLockViewEditor editor) {
        if (editor.receiver == null) {
            editor.receiver = new NineLockViewEditor$EditPhotoReceiver(editor);
            editor.getToolContext().registerReceiver(editor.receiver, new IntentFilter("com.fentalix.screensaver.view.content.userdefind.screenshot.finished"));
        }
        editor.useReleasedImage = true;
        final Intent intent = new Intent();
        intent.setClass(editor.getToolContext(), ScreenshotActivity.class);
        intent.putExtra("number", "one");
        intent.putExtra("save_location", editor.getNorPath());
        intent.setFlags(268435456);
        editor.getToolContext().startActivity(intent);
    }
    
    public static NineLockViewEditor getInstance() {
        return NineLockViewEditor.instance;
    }
    
    /**
     * Both paths sit directly in lockModel's skin directory; for example, skin dir /s gives
     * /s/nor.png and /s/press.png.
     */
    final String getNorPath() {
        return new StringBuilder(String.valueOf(this.lockModel.getSkinDir())).append(File.separator).append("nor.png").toString();
    }
    
    final String getPressPath() {
        return new StringBuilder(String.valueOf(this.lockModel.getSkinDir())).append(File.separator).append("press.png").toString();
    }
    
    /**
     * Replaces the outline preview with the running loading animation and requests the outline
     * download; NineOutlineLoadCallback gets the animation and both views. The loading view's
     * background must be an AnimationDrawable.
     */
    protected final void showAnimatedTip(final ContourViewHolder contourViewHolder, final PartOutLine partOutLine) {
        final ImageView loadingImage = contourViewHolder.loadingImage;
        final ImageView srcImage = contourViewHolder.srcImage;
        final AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getBackground();
        animationDrawable.start();
        loadingImage.setVisibility(0);
        srcImage.setVisibility(8);
        this.lockModel.downloadOutline(partOutLine, new NineOutlineLoadCallback(this, animationDrawable, loadingImage, srcImage));
    }
    
    @Override
    public final View getEditView() {
        // Opens EditLockActivity with edit_type "nine" and returns null, so no inline edit view is
        // supplied.
        final Intent intent = new Intent(this.getToolContext(), EditLockActivity.class);
        intent.putExtra("edit_type", "nine");
        this.getToolContext().startActivity(intent.setFlags(268435456));
        return null;
    }
    
    public final void setTrackColor(final int color) {
        // Replaces the color's alpha with 0x88 by dropping the first two hex digits: 0xFF3366CC
        // gives "ff3366cc" and then "#883366cc". This needs an alpha of at least 0x10, so that the
        // hex string has eight digits.
        final int trackColor = Color.parseColor("#88" + Integer.toHexString(color).substring(2));
        // Posting defers the update to the view's message queue; getView builds the view first if
        // it does not exist yet.
        this.getView().post(new PendingIndexRunnable(this, trackColor));
    }
    
    @Override
    public final int getPanelHeight() {
        return 600;
    }
    
    @Override
    public final boolean opensEditor() {
        return true;
    }
    
    @Override
    public final void release() {
        // The isRecycled checks let release run more than once.
        if (this.baseBitmap != null && !this.baseBitmap.isRecycled()) {
            this.baseBitmap.recycle();
        }
        if (this.transparentBitmap != null && !this.transparentBitmap.isRecycled()) {
            this.transparentBitmap.recycle();
        }
    }
    
    public final View getView() {
        if (this.rootView == null) {
            // The fallbacks and lockModel are prepared before inflating, because every key redraw
            // reads them.
            this.transparentBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_password_editmode_transparent_bg"));
            this.baseBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_password_editmode_base_bg"));
            this.lockModel = KeySkinEditor.getInstance(this.getToolContext(), 0, this);
            this.lockModel.reloadData();
            this.rootView = (LinearLayout)LayoutInflater.from(this.getToolContext()).inflate(ResourceUtil.getLayoutId(this.getToolContext(), "layout_editdiy_nine"), null);
            this.keyboard = (EditNineLockBg)this.rootView.findViewById(ResourceUtil.getViewId(this.getToolContext(), "keyboard"));
            // The listener is added before the layout is first drawn, so it sees the first
            // pre-draw pass.
            this.keyboard.getViewTreeObserver().addOnPreDrawListener(new ContourEditorHost(this));
            // The stored track color loses its alpha digits and parses as opaque: 0x883366CC
            // becomes "#3366cc", which is alpha 0xFF.
            final int trackColor = Color.parseColor("#" + Integer.toHexString(this.lockModel.getData().getTrackColor()).substring(2));
            final ColorChoiceView colorChoiceView = (ColorChoiceView)this.rootView.findViewById(ResourceUtil.getViewId(this.getToolContext(), "track_color_pick"));
            colorChoiceView.unhighlightText(-1);
            colorChoiceView.setBarHeight(5);
            // The picker starts at that opaque color and reports changes to ContourIndexAdapter.
            colorChoiceView.setChoice(trackColor, new ContourIndexAdapter(this), "\u8f68\u8ff9\u989c\u8272");
            this.outlineView = (PasswordContourView)this.rootView.findViewById(ResourceUtil.getViewId(this.getToolContext(), "select_outline"));
            // Unlike the number editor, this layout must contain select_outline, because the
            // listener is set without a null check.
            this.outlineView.setOutlineListener(new PartOutlineSelectionAdapter(this));
        }
        return this.rootView;
    }
}

/*
 * Builds the voice lock panel from a shared LockPasswordStyle. Secondary items 0 to 2 supply the
 * outline, microphone and listening pictures, and primary items 0 and 1 the wake and sleep
 * buttons. onFinishInflate binds these to child views, falling back to stock drawables in preview
 * and building pressed-state backgrounds otherwise. mergeBitmaps composes a part's pictures into
 * its normal picture, and loadContent starts an asynchronous screenshot.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.tool.ResourceUtil;

public class VoiceContent extends RelativeLayout implements RefreshListener {

    /**
     * Pressed picture of the outline part; outside preview, the outline is drawn only when both
     * this and the main picture exist.
     */
    private Bitmap baseBitmap;

    ImageView imageView;

    ImageView outlineView;

    private View speakFgView;

    private View speakView;

    /**
     * Read from the isPreview XML attribute with no namespace, default false; it picks the branch
     * taken in onFinishInflate.
     */
    private boolean isPreview;

    /**
     * Its item lists must hold at least three secondary and two primary parts by the time
     * inflation finishes.
     */
    LockPasswordStyle dataManager;

    /**
     * Wake button backgrounds for the normal and pressed states, taken from the part's bitmaps or
     * from stock resources.
     */
    private Drawable awakeDrawable;

    private Drawable awakePressedDrawable;

    /**
     * Sleep button counterparts of the wake drawables, filled the same way.
     */
    private Drawable sleepDrawable;

    private Drawable sleepPressedDrawable;

    public VoiceContent(final Context context, final AttributeSet attributeSet) {

        super(context, attributeSet);
        isPreview = attributeSet.getAttributeBooleanValue(null, "isPreview",
                false);
        // Both fields are set here, so they are ready when onFinishInflate runs after the children
        // are inflated.
        dataManager = LockPasswordStyle.getInstance(context, 8);
    }

    /**
     * 将蒙版和前景叠加后的Bitmap设为part的normal图片
     * 
     * @param part
     */
    final void mergeBitmaps(final PartFrame part) {

        // Parts without a main picture are left untouched; the pressed picture serves as an
        // overlay drawn on top of the result.
        if (part.getMainPicture() != null) {

            Bitmap coverPictureBitmap = part.getPressedPicture();

            // With a focus picture acting as a mask, SRC_IN keeps the main picture only where the
            // mask is opaque, scaled by the mask's alpha, and the overlay goes on top of that
            // masked copy.
            if (part.getFocusPicture() != null) {
                Bitmap foreBitmap = part.getMainPicture();
                Bitmap maskBitmap = part.getFocusPicture();

                // The copies are mutable ARGB_8888 bitmaps because a Canvas can draw only into
                // mutable bitmaps; the part's own bitmaps stay unchanged.
                Bitmap foreCopy = foreBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap maskCopy = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(maskCopy);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(foreCopy, 0, 0, paint);

                Bitmap maskImage = null;
                if (coverPictureBitmap != null) {
                    maskImage = coverPictureBitmap.copy(
                            Bitmap.Config.ARGB_8888, true);
                    // Both drawings target maskCopy, so the overlay lands over the masked
                    // foreground at the origin, unscaled.
                    Canvas composeCanvas = new Canvas(maskCopy);
                    composeCanvas.drawBitmap(maskImage, 0, 0, null);
                }
                part.setNormalPicture(maskCopy);
            } else {
                // Without a mask, the overlay is drawn straight onto a mutable copy of the main
                // picture.
                Bitmap foreBitmap = part.getMainPicture()
                        .copy(Bitmap.Config.ARGB_8888, true);
                final Bitmap coverImage;
                if (coverPictureBitmap != null) {
                    coverImage = coverPictureBitmap.copy(
                            Bitmap.Config.ARGB_8888, true);
                    Canvas composeCanvas = new Canvas(foreBitmap);
                    composeCanvas.drawBitmap(coverImage, 0, 0, null);
                }
                part.setNormalPicture(foreBitmap);
            }

        }

    }

    /**
     * Returns at once; the screenshot result goes to a VoiceContentListener holding this view.
     */
    public final void loadContent() {
        AssemblyEditorManager.getInstance(getContext()).startScreenshot(
                getContext(), new VoiceContentListener(this));
    }

    @Override
    public final void onRefresh() {
    }

    /** Same as {@link #onRefresh()}. */
    public final void save() {
        onRefresh();
    }

    /**
     * The style instance fetched in the constructor is cleared through LockPasswordStyle when this
     * view detaches, before the superclass handling.
     */
    @Override
    protected void onDetachedFromWindow() {
        LockPasswordStyle.clearInstance();
        super.onDetachedFromWindow();
    }

    /**
     * Binds the style parts to child views after inflation, so the views looked up below exist.
     * The index lookups throw IndexOutOfBoundsException if the lists are shorter than expected.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onFinishInflate() {
        super.onFinishInflate();

        PartFrame outPart = (PartFrame) dataManager.getSecondaryItems()
                .get(0);
        PartFrame micPart = (PartFrame) dataManager.getSecondaryItems()
                .get(1);
        PartFrame listenningPart = (PartFrame) dataManager.getSecondaryItems().get(
                2);

        PartFrame wakeUpPart = (PartFrame) dataManager.getPrimaryItems().get(
                0);
        PartFrame sleepingPart = (PartFrame) dataManager.getPrimaryItems().get(
                1);
        baseBitmap = outPart.getPressedPicture();

        outlineView = (ImageView) findViewById(ResourceUtil.getId(getContext(),
                "pattern_voice_outline"));
        imageView = (ImageView) findViewById(ResourceUtil.getId(getContext(),
                        "pattern_voice_img"));
        speakFgView = findViewById(ResourceUtil.getId(getContext(),
                "pattern_voice_speek_fg"));
        speakView = findViewById(ResourceUtil.getId(getContext(),
                        "pattern_voice_speek"));

        View imageReconging = findViewById(ResourceUtil.getId(getContext(),
                "pattern_voice_image_reconging"));
        View imageRing = findViewById(ResourceUtil.getId(getContext(),
                "pattern_voice_image_ring"));
        View startCircle = findViewById(ResourceUtil.getId(getContext(),
                "pattern_voice_image_circle"));

        if (isPreview) {

            // A preview with no outline picture gets one made from the edit-mode background, drawn
            // into a bitmap and scaled to 300x300 pixels.
            if (outPart.getMainPicture() == null) {
                Drawable drawable = getContext().getResources().getDrawable(ResourceUtil.getDrawableId(
                        getContext(), "lock_password_editmode_bg"));
                Bitmap temp = null;
                // A nine-patch has no single backing bitmap, so it is drawn at its intrinsic size
                // into a new bitmap; any other drawable is cast to BitmapDrawable.
                if (drawable instanceof NinePatchDrawable) {
                    temp = Bitmap
                            .createBitmap(
                                    drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight(),
                                    Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(temp);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                } else {
                    temp = ((BitmapDrawable) drawable).getBitmap();
                }
                Bitmap des = ViewFactory.scaleBitmap(temp, 300, 300);
                outPart.setMainPicture(des);
            }

            // In preview the outline is always merged, since a main picture is set above when it
            // was missing.
            mergeBitmaps(outPart);
            outlineView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    outPart.getNormalPicture()));
            // The image view is cleared in both modes; only the outline view shows the merged
            // picture.
            imageView.setBackgroundDrawable(null);

            // Preview shows only normal pictures and falls back to the stock awake and sleep
            // drawables when a part has none.
            Bitmap wakeUpNormalBitmap = wakeUpPart.getNormalPicture();
            if (wakeUpNormalBitmap != null){
                speakFgView.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), wakeUpNormalBitmap));
            }else{
                speakFgView.setBackgroundResource(
                        ResourceUtil.getDrawableId(getContext(), "mobvoi_speech_awake"));
                
            }
            Bitmap sleepingNormalBitmap = sleepingPart.getNormalPicture();
            if(sleepingNormalBitmap!=null){
                speakView.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), sleepingNormalBitmap));
            }else{
                speakView.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                        "mobvoi_speech_sleep"));
            }
        } else {
            // 唤醒button
            Bitmap wakeUpNormalBitmap = wakeUpPart.getNormalPicture();
            Bitmap wakeUpPressBitmap = wakeUpPart.getPressPicture();
            awakeDrawable = new BitmapDrawable(getResources(),
                    wakeUpNormalBitmap);
            awakePressedDrawable = new BitmapDrawable(getResources(),
                    wakeUpPressBitmap);
            final StateListDrawable listDrawable;
            // Custom bitmaps are used when either state has one, so a missing state's drawable
            // then wraps a null bitmap.
            if (wakeUpNormalBitmap != null || wakeUpPressBitmap != null) {
                listDrawable = new StateListDrawable();
                // The pressed entry goes first because a StateListDrawable uses the first matching
                // entry, and the empty state set added after it matches every state.
                listDrawable.addState(new int[] { android.R.attr.state_pressed,
                        android.R.attr.state_enabled }, awakePressedDrawable);
                listDrawable.addState(new int[] {}, awakeDrawable);
                speakFgView.setBackgroundDrawable(listDrawable);
            } else {
                // With no custom bitmaps, the fields are replaced by stock resources, and the _1
                // variant gives the pressed look.
                awakeDrawable = getResources().getDrawable(
                        ResourceUtil.getDrawableId(getContext(), "mobvoi_speech_awake"));
                awakePressedDrawable = getResources().getDrawable(
                        ResourceUtil.getDrawableId(getContext(), "mobvoi_speech_awake_1"));
                listDrawable = new StateListDrawable();
                listDrawable.addState(new int[] { android.R.attr.state_pressed,
                        android.R.attr.state_enabled }, awakePressedDrawable);
                listDrawable.addState(new int[] {}, awakeDrawable);
                speakFgView.setBackgroundDrawable(listDrawable);
            }

            // 休眠button
            Bitmap sleepingNormalBitmap = sleepingPart.getNormalPicture();
            Bitmap sleepingPressBitmap = sleepingPart.getPressPicture();
            sleepDrawable = new BitmapDrawable(getResources(),
                    sleepingNormalBitmap);
            sleepPressedDrawable = new BitmapDrawable(getResources(),
                    sleepingPressBitmap);
            // This local shadows the field: this.sleepDrawable is the normal-state drawable, while
            // the unqualified name is the state list.
            final StateListDrawable sleepDrawable;
            if (sleepingNormalBitmap != null || sleepingPressBitmap != null) {
                sleepDrawable = new StateListDrawable();
                sleepDrawable.addState(new int[] { android.R.attr.state_pressed,
                        android.R.attr.state_enabled }, sleepPressedDrawable);
                sleepDrawable.addState(new int[] {}, this.sleepDrawable);
                speakView.setBackgroundDrawable(sleepDrawable);
            } else {
                this.sleepDrawable = getResources().getDrawable(
                        ResourceUtil.getDrawableId(getContext(), "mobvoi_speech_sleep"));
                sleepPressedDrawable = getResources().getDrawable(
                        ResourceUtil
                                .getDrawableId(getContext(), "mobvoi_speech_sleep_1"));
                sleepDrawable = new StateListDrawable();
                sleepDrawable.addState(new int[] { android.R.attr.state_pressed,
                        android.R.attr.state_enabled }, sleepPressedDrawable);
                sleepDrawable.addState(new int[] {}, this.sleepDrawable);
                speakView.setBackgroundDrawable(sleepDrawable);
            }
            // The microphone part gives the recognising image, and the listening part's normal and
            // pressed pictures become the circle and ring backgrounds.
            imageReconging.setBackgroundDrawable(new BitmapDrawable(
                    getResources(), micPart.getNormalPicture()));
            startCircle.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    listenningPart.getNormalPicture()));
            imageRing.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    listenningPart.getPressPicture()));
            // Merging here needs the pressed picture as the overlay as well as the main picture;
            // otherwise both image views are cleared.
            if (outPart.getMainPicture() == null
                    || baseBitmap == null) {
                outlineView.setBackgroundDrawable(null);
                imageView.setBackgroundDrawable(null);
            } else {
                mergeBitmaps(outPart);
                outlineView.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), outPart.getNormalPicture()));
                imageView.setBackgroundDrawable(null);
            }
        }
    }

}

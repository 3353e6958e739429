/*
 * Number-lock skin editor that builds a ten-key keypad and four tip images, compositing each key
 * from its saved photo, a mask and an outline into a 167-pixel square. getView must run first
 * because it creates lockModel. setupKeyboard must run next to fill keyImages and tipImages, which
 * updateKeyImage, refreshAllKeys and redrawKeys all read. A key photo is replaced by registering
 * EditPhotoReceiver and launching ScreenshotActivity with a target path; the receiver then writes
 * that path into lockModel and redraws. The most recently constructed editor is published through
 * a static field for getInstance.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.view.content.activity.edit.EditLockActivity;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.KeySkinEditor;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;
import com.fentalix.tool.ResourceUtil;

import java.io.File;

public class ImagesNumberLockEditor extends ToolView
{
    /**
     * Set by every constructor call, so getInstance returns the last editor built, even after
     * release.
     */
    private static ImagesNumberLockEditor instance;
    /**
     * Fallback image for keys without a saved photo, decoded on first use and recycled in release.
     */
    private Bitmap transparentBitmap;
    private ViewGroup rootView;
    /**
     * Created in getView and null until then, so setupKeyboard and every key redraw need getView
     * to have run.
     */
    protected KeySkinEditor lockModel;
    private PasswordContourView outlineView;
    /**
     * Indexed by key number 0 to 9 and filled by setupKeyboard from the keyboard rows.
     */
    private ImageView[] keyImages;
    /**
     * The four tip images, taken from the first four children of the tipboard layout.
     */
    private ImageView[] tipImages;
    /**
     * Key whose photo is being replaced; a "one" result from the receiver writes only this slot.
     */
    int currentIndex;
    /**
     * Set when a photo request registers a receiver, and cleared by the receiver once it has
     * unregistered itself.
     */
    ImagesNumberLockEditor$EditPhotoReceiver receiver;
    /**
     * Target file of the pending screenshot, skinDir/<index>.png, and also the path the receiver
     * stores in lockModel.
     */
    String imagePath;
    
    public ImagesNumberLockEditor(final ResourceInfo resourceInfo, final SelectionCallback selectionCallback, final Context context) {
        super(resourceInfo, selectionCallback, context);
        this.keyImages = new ImageView[10];
        this.tipImages = new ImageView[4];
        ImagesNumberLockEditor.instance = this;
    }
    
    // Always scales to 167x167; the size arguments are not used
    private static Bitmap scaleBitmap(final Bitmap bitmap, final double targetWidth, final double targetHeight) {
        Bitmap scaled = bitmap;
        // A null bitmap passes through unscaled.
        if (bitmap != null) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final Matrix matrix = new Matrix();
            // Separate x and y factors stretch any aspect ratio to the square: for example, a
            // 334x501 photo scales by 0.5 and about 0.333.
            matrix.postScale((float)(167.0 / width), (float)(167.0 / height));
            scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return scaled;
    }
    
    /**
     * Clears the pending receiver so that access$3400 registers a new one next time; the second
     * argument is not read.
     */
    static void access$3200(final ImagesNumberLockEditor editor, final ImagesNumberLockEditor$EditPhotoReceiver photoReceiver) {
        editor.receiver = null;
    }
    
    /**
     * Rebuilds one key's background from three layers: the saved photo or the transparent
     * fallback, plus a mask and an outline taken from the current PartOutLine or from bundled
     * defaults.
     */
    final void updateKeyImage(final int index) {
        final ImageView imageView = this.keyImages[index];
        final Bitmap savedBitmap = this.lockModel.loadSavedBitmap(index);
        Bitmap sourceBitmap;
        if (savedBitmap != null) {
            sourceBitmap = savedBitmap;
        }
        else {
            sourceBitmap = this.getTransparentBitmap();
        }
        final Resources resources = this.getToolContext().getResources();
        final PartOutLine outline = this.lockModel.getOutline();
        Bitmap outlineBitmap;
        // A path counts only when it is non-null and non-empty; otherwise the bundled default
        // outline drawable is decoded.
        if (outline != null && outline.getPictureOutLineMask() != null && !"".equals(outline.getPictureOutLineMask())) {
            outlineBitmap = BitmapFactory.decodeFile(outline.getPictureOutLineMask());
        }
        else {
            outlineBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_outline_default"));
        }
        Bitmap maskBitmap;
        // The mask follows the same rule: the outline's path if one is set, else the default mask
        // drawable.
        if (outline != null && outline.getShowPictureMask() != null && !"".equals(outline.getShowPictureMask())) {
            maskBitmap = BitmapFactory.decodeFile(outline.getShowPictureMask());
        }
        else {
            maskBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_mask_default"));
        }
        final Bitmap scaledSource = scaleBitmap(sourceBitmap, 167.0, 167.0);
        final Bitmap scaledMask = scaleBitmap(maskBitmap, 167.0, 167.0);
        final Bitmap scaledOutline = scaleBitmap(outlineBitmap, 167.0, 167.0);
        Bitmap result = scaledMask;
        // The mask becomes the canvas, and Canvas can only draw into a mutable bitmap, so an
        // immutable scale result is copied as ARGB_8888; the source and outline get the same
        // treatment below.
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
        // SRC_IN keeps source pixels only where the mask already has alpha, so the photo takes the
        // mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0.0f, 0.0f, paint);
        // Drawn with no paint, the outline lands over the clipped photo with normal blending.
        new Canvas(result).drawBitmap(outlineLayer, 0.0f, 0.0f, null);
        imageView.setBackgroundDrawable(new BitmapDrawable(resources, result));
    }
    
    /**
     * Starts replacing the photo of key index. It registers the receiver only if none is pending,
     * sets imagePath and currentIndex, then opens ScreenshotActivity with the save location; for
     * example, index 7 with skin dir /s gives /s/7.png.
     */
    static void access$3400(final ImagesNumberLockEditor editor, final int index) {
        if (editor.receiver == null) {
            editor.receiver = new ImagesNumberLockEditor$EditPhotoReceiver(editor);
            // The receiver listens for the screenshot-finished action, so the result comes back as
            // a broadcast rather than an activity result.
            editor.getToolContext().registerReceiver(editor.receiver, new IntentFilter("com.fentalix.screensaver.view.content.userdefind.screenshot.finished"));
        }
        editor.imagePath = new StringBuilder(String.valueOf(editor.lockModel.getSkinDir())).append(File.separator).append(index).append(".png").toString();
        editor.currentIndex = index;
        final Intent intent = new Intent();
        intent.setClass(editor.getToolContext(), ScreenshotActivity.class);
        // The launch always sends "more"; the receiver reads "number" from the broadcast it
        // receives, and that value decides whether one key or all keys are updated.
        intent.putExtra("number", "more");
        intent.putExtra("save_location", editor.imagePath);
        intent.setFlags(268435456);
        editor.getToolContext().startActivity(intent);
    }
    
    public static ImagesNumberLockEditor getInstance() {
        return ImagesNumberLockEditor.instance;
    }
    
    /**
     * Decodes one tip bitmap, from the outline's un-input image path if set or else from the
     * default drawable, and gives each of the four tip views its own BitmapDrawable over that same
     * bitmap.
     */
    private void updateTipImages() {
        Bitmap bitmap;
        final PartOutLine outline = this.lockModel.getOutline();
        if (outline != null && outline.getUnInputImage() != null && !"".equals(outline.getUnInputImage())) {
            bitmap = BitmapFactory.decodeFile(outline.getUnInputImage());
        }
        else {
            bitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_password_tipkey_default"));
        }
        for (int i = 0; i < 4; ++i) {
            this.tipImages[i].setBackgroundDrawable(new BitmapDrawable(this.getToolContext().getResources(), bitmap));
        }
    }
    
    /**
     * Redraws keys 0 to 9 in order; keyImages must already be filled by setupKeyboard.
     */
    final void refreshAllKeys() {
        for (int i = 0; i < 10; ++i) {
            this.updateKeyImage(i);
        }
    }
    
    /**
     * Fits square keys into the given width and a fixed fraction of the given height, then sizes,
     * wires and draws each key in row order.
     */
    public void setupKeyboard(final ViewGroup viewGroup, final int width, final int height) {
        final LinearLayout keyboard = (LinearLayout)viewGroup.findViewById(ResourceUtil.getViewId(this.getToolContext(), "keyboard"));
        final LinearLayout tipboard = (LinearLayout)viewGroup.findViewById(ResourceUtil.getViewId(this.getToolContext(), "tipboard"));
        // The tipboard needs at least four children; the tips are drawn before any key.
        for (int i = 0; i < 4; ++i) {
            this.tipImages[i] = (ImageView)tipboard.getChildAt(i);
        }
        this.updateTipImages();
        // The three factors multiply to about 0.6457, so a height of 1000 gives 645.
        final int keyboardHeight = (int)(height * 0.8608695f * 0.8333333f * 0.9f);
        // The int division happens first, so the 0.5 cannot round up: both 720 and 739 give 24.
        final int padding = (int)(width / 30 + 0.5);
        float keyRatio = 0.75f;
        // Eight vertical margins (top and bottom of four rows) share 15 percent of the keyboard
        // height: 645 gives 12.
        final int verticalMargin = (int)(keyboardHeight * 0.15f / 8.0f);
        int keySize;
        int horizontalMargin;
        // Shrink the keys until four rows with their margins fit into the keyboard height
        while (true) {
            // Three keys share keyRatio of the inner width, and the remaining share divided by 8
            // becomes each side margin.
            keySize = (int)((width - padding * 2) * keyRatio / 3.0f);
            horizontalMargin = (int)((width - (padding << 1)) * (1.0f - keyRatio) / 8.0f);
            // The keys fit when eight vertical margins plus four key heights stay within
            // keyboardHeight. For width 720 and height 1000, ratio 0.75 gives keys of 168 and
            // 96+672=768, which exceeds 645. Stepping down by 0.02 reaches 0.61, which gives keys
            // of 136 and 96+544=640 (it fits) and side margins of 32.
            if (!((float)((verticalMargin << 2 << 1) + (keySize << 2)) > keyboardHeight)) {
                break;
            }
            keyRatio -= 0.02f;
        }
        final int rowCount = keyboard.getChildCount();
        for (int row = 0; row < rowCount; ++row) {
            final LinearLayout rowLayout = (LinearLayout)keyboard.getChildAt(row);
            final int columnCount = rowLayout.getChildCount();
            for (int column = 0; column < columnCount; ++column) {
                final ImageView keyImage = (ImageView)rowLayout.getChildAt(column);
                // The index assumes three keys per row: row 3, column 0 maps to 9, the last of the
                // ten slots.
                final int keyIndex = row * 3 + column;
                this.keyImages[keyIndex] = keyImage;
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(keySize, keySize);
                layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                keyImage.setLayoutParams(layoutParams);
                keyImage.setOnClickListener(new NumberKeyClickListener(this, keyIndex));
                // The key is drawn immediately, which reads lockModel and so relies on getView.
                this.updateKeyImage(keyIndex);
            }
        }
    }
    
    /**
     * Replaces the outline preview with the running loading animation and asks lockModel to
     * download the chosen outline; NumberOutlineLoadCallback receives the animation and both
     * views. The loading view's background must be an AnimationDrawable, or the cast fails.
     */
    protected final void showAnimatedTip(final ContourViewHolder contourViewHolder, final PartOutLine partOutLine) {
        final ImageView loadingImage = contourViewHolder.loadingImage;
        final ImageView srcImage = contourViewHolder.srcImage;
        final AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getBackground();
        animationDrawable.start();
        loadingImage.setVisibility(0);
        srcImage.setVisibility(8);
        this.lockModel.downloadOutline(partOutLine, new NumberOutlineLoadCallback(this, animationDrawable, loadingImage, srcImage));
    }
    
    @Override
    public final View getEditView() {
        // Opens EditLockActivity with edit_type "number" and returns null, so this tool supplies
        // no inline edit view.
        final Intent intent = new Intent(this.getToolContext(), EditLockActivity.class);
        intent.putExtra("edit_type", "number");
        this.getToolContext().startActivity(intent.setFlags(268435456));
        return null;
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
    public void release() {
        // The isRecycled check lets release be called more than once without recycling twice.
        if (this.transparentBitmap != null && !this.transparentBitmap.isRecycled()) {
            this.transparentBitmap.recycle();
        }
    }
    
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(this.getToolContext(), "layout_editdiy_number");
    }
    
    public final View getView() {
        // Setup runs once: lockModel is created and reloaded before the layout is inflated, and
        // later calls return the same root without reloading.
        if (this.rootView == null) {
            this.lockModel = KeySkinEditor.getInstance(this.getToolContext(), 1, this);
            this.lockModel.reloadData();
            this.rootView = (ViewGroup)View.inflate(this.getToolContext(), this.getLayoutId(), null);
            this.outlineView = (PasswordContourView)this.rootView.findViewById(ResourceUtil.getViewId(this.getToolContext(), "select_outline"));
            // The outline picker is optional in this layout; without it, no selection listener is
            // attached.
            if (this.outlineView != null) {
                this.outlineView.setOutlineListener(new NumberOutlineSelectListener(this));
            }
        }
        return this.rootView;
    }
    
    protected boolean isEditable() {
        return true;
    }
    
    protected Bitmap getTransparentBitmap() {
        if (this.transparentBitmap == null) {
            this.transparentBitmap = BitmapFactory.decodeResource(this.getToolContext().getResources(), ResourceUtil.getDrawableId(this.getToolContext(), "lock_password_editmode_transparent_bg"));
        }
        return this.transparentBitmap;
    }
    
    // 不能叫 refresh()：ToolView.refresh() 把保存的皮肤交给模块
    public final void redrawKeys() {
        // Tips are redrawn before all ten keys, and both read the current outline from lockModel.
        this.updateTipImages();
        this.refreshAllKeys();
    }
}

/*
 * Holds one editing session for a lock-screen key skin: the nine pattern keys when keyType is 0,
 * the ten number keys for any other keyType. Setters fill a SkinData, and downloadOutline attaches
 * a PartOutLine that OutlineDownloadCallback fills with unpacked file paths. save() renders
 * masked, outlined key images at 167×167 and a cfg.json into the DIY display folder, then persists
 * SkinData and pushes values to the ToolView. The instance and keyType are static, so getInstance
 * hands back the same editor until the key type changes or save() clears it.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;

import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.content.custom.toolview.ToolView;
import com.fentalix.screensaver.view.content.userdefind.holder.ScreenshotHolder;
import com.fentalix.screensaver.view.tools.DiyButtonStyle;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeySkinEditor
{
    /**
     * Shared editor; set back to null at the end of save() so the next getInstance starts a new
     * session.
     */
    private static KeySkinEditor instance                 = null;
    /**
     * Bound to the looper of the thread that constructs the editor; OutlineDownloadCallback posts
     * its failure toasts here so they run on that thread.
     */
    Handler                        handler                = new Handler();
    /**
     * Static so getInstance can compare the requested type with the current one; 0 selects the
     * nine-key layout, anything else the number layout.
     */
    private static int             keyType;

    /**
     * Package-visible so OutlineDownloadCallback and the toast runnables can read the Context
     * through the editor.
     */
    Context                        context;
    private ToolView               toolView;
    /**
     * Current skin state; replaced as a whole by reloadData. savePaths has 9 slots for type 0 and
     * 10 otherwise.
     */
    SkinData                       data;

    private KeySkinEditor(
        Context context,
        int keyType,
        ToolView toolView
    )
    {
        this.context = context;
        this.toolView = toolView;
        // Starts from defaults; saved state is read only when reloadData is called.
        this.data = new SkinData(keyType);
        if ( data.outline != null )
        {
            ScreenshotHolder.getInstance().setMask(BitmapFactory.decodeFile(data.outline.getShowPictureMask()));
        }
        else
        {
            // Without an outline, the preview mask in ScreenshotHolder comes from the bundled
            // lock_mask_default drawable.
            ScreenshotHolder.getInstance().setMask(
                BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, "lock_mask_default"))
            );
        }
    }

    /**
     * 获得已保存的图片
     */
    public final Bitmap loadSavedBitmap(int index)
    {
        // The index follows savePaths: 0..8 for nine keys, 0..9 for number keys, and anything
        // outside that throws ArrayIndexOutOfBoundsException. Null means the key image was never
        // changed.
        String s = data.savePaths[index];
        if ( s != null )
        {
            return BitmapFactory.decodeFile(s);
        }
        else
        {
            return null;
        }
    }

    public final void reloadData()
    {
        // Reads data_holder.json from the folder stored under cache_folder in the current tool
        // item; a null folder makes loadFromFolder return defaults. It uses the static keyType, so
        // a file saved for the other type is ignored.
        data = SkinData.loadFromFolder((String)toolView.getCurrentItem().getValues().get("cache_folder"), keyType);
    }

    /**
     * 设置按钮上显示的文本
     *
     * @param i     按钮位置
     * @param input 要显示的字符
     */
    public final void setButtonText(int i, char input)
    {
        // text always starts with 10 slots, so i must be 0..9 even for the nine-key layout.
        data.text[i] = input;
    }

    /**
     * 设置已变更的图片
     */
    public final void setSavePath(int index, String filePath)
    {
        data.savePaths[index] = filePath;
    }

    /**
     * 设置输入框轮廓信息
     */
    public final void downloadOutline(PartOutLine partOutLine, ResultCallback callback)
    {
        // Assigned before the download starts because OutlineDownloadCallback writes the unpacked
        // file paths through data.outline rather than through the object it was given.
        this.data.outline = partOutLine;
        partOutLine.downloadResource(context, new OutlineDownloadCallback(this, partOutLine, callback));
    }

    /**
     * 获得输入框轮廓信息
     */
    public final PartOutLine getOutline()
    {
        return data.outline;
    }

    /**
     * 设置文本颜色
     */
    public final void setTextColor(int textColor)
    {
        this.data.textColor = textColor;
    }

    public final String getSkinDir()
    {
        // Each call creates the folder if it is missing. The leading slash in the child name is
        // still resolved under getFilesDir(), giving diy2/nine for type 0 and diy2/number
        // otherwise.
        if ( keyType == 0 )
        {
            File file = new File(context.getFilesDir(), "/diy2/nine");
            file.mkdirs();
            return file.getAbsolutePath();
        }
        else
        {
            File file = new File(context.getFilesDir(), "/diy2/number");
            file.mkdirs();
            return file.getAbsolutePath();
        }
    }

    /**
     * 设置文本描边颜色
     */
    public final void setTextHaloColor(int textHaloColor)
    {
        this.data.textHaloColor = textHaloColor;
    }

    public final String getOutlineDir()
    {
        // Every outline download for this key type unpacks into this one folder.
        File file = new File(getSkinDir(), "outline");
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * 设置九宫格轨迹线颜色
     */
    public final void setTrackColor(int trackColor)
    {
        this.data.trackColor = trackColor;
    }

    /**
     * 保存数据，并输出显示用的图片与配置
     */
    public final void save()
    {
        // There are two output paths. Number keys get ten per-key images plus two tip images,
        // while nine keys get one normal and one pressed image shared by all keys. Both then write
        // cfg.json, persist SkinData and update the ToolView.
        String baseDir = PathUtils.getDiyDir(context);
        String outputDir = null;
        if ( keyType != 0 )
        {
            // Output goes under the shared DIY directory rather than getSkinDir(); getSkinDir()
            // only holds the data file and the outline package.
            outputDir = baseDir +
                File.separator +
                DiyButtonStyle.getNumberDrawableDir() +
                File.separator +
                "display";

            PartOutLine partOutLine = data.outline;
            // Background for every number key whose image was never changed.
            Bitmap base_bg = BitmapFactory.decodeResource(
                context.getResources(),
                ResourceUtil.getDrawableId(
                    this.context,
                    "lock_password_editmode_base_bg"
                )
            );
            Bitmap outline = null;
            Bitmap normal = null;
            Bitmap press = null;
            Bitmap tip_normal = null;
            Bitmap tip_press = null;
            String tPath = null;
            // Each of the five layers below uses the outline package file when its path is set and
            // non-empty, otherwise the matching bundled drawable. decodeFile returns null if the
            // file is missing or cannot be decoded.
            if ( (partOutLine != null && (partOutLine.getPictureOutLineMask() != null) && (!("".equals(partOutLine.getPictureOutLineMask())))) )
            {
                outline = BitmapFactory.decodeFile(partOutLine.getPictureOutLineMask());
            }
            else
            {
                outline = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(
                        context,
                        "lock_outline_default"
                    )
                );
            }
            if ( partOutLine != null && partOutLine.getPictureNormal() != null &&
                (!("".equals(partOutLine.getPictureNormal()))) )
            {
                normal = BitmapFactory.decodeFile(partOutLine.getPictureNormal());
            }
            else
            {
                normal = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(
                        context,
                        "lock_password_kbkey_default"
                    )
                );
            }
            if ( partOutLine != null && partOutLine.getPicturePress() != null &&
                (!("".equals(partOutLine.getPicturePress()))) )
            {
                press = BitmapFactory.decodeFile(partOutLine.getPicturePress());
            }
            else
            {
                press = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(
                        context,
                        "lock_password_kbkey_highlight"
                    )
                );
            }
            if ( partOutLine != null && partOutLine.getUnInputImage() != null &&
                (!("".equals(partOutLine.getUnInputImage()))) )
            {
                tip_normal = BitmapFactory.decodeFile(partOutLine.getUnInputImage());
            }
            else
            {
                tip_normal = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(
                        context,
                        "lock_password_tipkey_default"
                    )
                );
            }
            if ( partOutLine != null && partOutLine.getInputImage() != null && (!("".equals(partOutLine.getInputImage()))) )
            {
                tip_press = BitmapFactory.decodeFile(partOutLine.getInputImage());
            }
            else
            {
                tip_press = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(
                        context,
                        "lock_password_tipkey_highlight"
                    )
                );
            }
            // Scaled to 167×167 so all layers line up pixel for pixel when composeTipImage draws
            // them at origin 0,0.
            outline = scaleBitmap(outline, 167.0D, 167.0D);
            scaleBitmap(normal, 167.0D, 167.0D);
            press = scaleBitmap(press, 167.0D, 167.0D);
            File file = new File(outputDir);
            file.mkdirs();
            // Writes i_nor.png and i_press.png for keys 0..9. The pressed version draws the press
            // highlight between the masked key image and the outline.
            for ( int i = 0; i < 10; i++ )
            {
                tPath = data.savePaths[i];
                Bitmap tip = null;
                if ( tPath == null )
                {
                    tip = base_bg;
                }
                else
                {
                    tip = BitmapFactory.decodeFile(tPath);
                }
                // A null highlight gives the unpressed look.
                Bitmap keyNormal = composeTipImage(tip, outline, null);
                Bitmap keyPress = composeTipImage(tip, outline, press);
                try
                {
                    keyNormal.compress(
                        Bitmap.CompressFormat.PNG,
                        80,
                        new FileOutputStream(new File(file, i + "_nor.png"))
                    );
                    keyPress.compress(
                        Bitmap.CompressFormat.PNG,
                        80,
                        new FileOutputStream(new File(file, i + "_press.png"))
                    );
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                // The composed bitmaps are new for each key, about 167*167*4 = 111,556 bytes
                // apiece, so they are recycled every iteration. base_bg, outline and press are
                // reused across iterations and stay alive.
                recycleBitmap(keyNormal);
                recycleBitmap(keyPress);
            }
            try
            {
                // The tip images are written at their decoded size, with no scaling or masking.
                tip_normal.compress(
                    Bitmap.CompressFormat.PNG,
                    80,
                    new FileOutputStream(new File(file, "tip_nor.png"))
                );
                tip_press.compress(
                    Bitmap.CompressFormat.PNG,
                    80,
                    new FileOutputStream(new File(file, "tip_press.png"))
                );
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Bitmap fg_press = null;
            Bitmap fg_normal = null;
            // 输出到 display 位置
            outputDir = baseDir +
                File.separator +
                DiyButtonStyle.getNineDrawableDir() +
                File.separator +
                "display";
            // 原始保存位置
            String normalPath = data.savePaths[3];
            String pressedPath = data.savePaths[0];
            Bitmap base_normal = null;
            Bitmap base_press = null;
            // With no saved image, the normal and pressed states fall back to two different
            // bundled backgrounds.
            if ( normalPath == null )
            {
                base_normal = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(

                        context,
                        "lock_password_editmode_base_bg"
                    )
                );
            }
            else
            {
                base_normal = BitmapFactory.decodeFile(normalPath);
            }
            if ( pressedPath == null )
            {
                base_press = BitmapFactory.decodeResource(
                    context.getResources(),
                    ResourceUtil.getDrawableId(
                        context,
                        "lock_password_editmode_base_press_bg"
                    )
                );
            }
            else
            {
                base_press = BitmapFactory.decodeFile(pressedPath);
            }
            // Both states go through the same mask-and-outline composition, so they share the same
            // shape and border.
            fg_normal = composeButtonImage(base_normal);
            fg_press = composeButtonImage(base_press);
            // 写入文件
            try
            {
                File file = new File(outputDir);
                file.mkdirs();
                fg_normal.compress(
                    Bitmap.CompressFormat.PNG,
                    80,
                    new FileOutputStream(new File(file, "nor.png"))
                );
                fg_press.compress(
                    Bitmap.CompressFormat.PNG,
                    80,
                    new FileOutputStream(new File(file, "press.png"))
                );
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            // 释放内存
            recycleBitmap(fg_normal);
            recycleBitmap(fg_press);
        }
        // cfg.json sits next to the display images, so its folder depends on which branch ran
        // above.
        JSONObject object = new JSONObject();
        FileWriter writer = null;
        try
        {
            StringBuilder builder = new StringBuilder();
            for ( char c : data.text )
            {
                builder.append(c);
            }
            object.put("btn_text", builder.toString());
            object.put("text_color", data.textColor);
            object.put("text_halo_color", data.textHaloColor);
            object.put("nine_track_color", data.trackColor);
            writer = new FileWriter(new File(outputDir, "cfg.json"));
            writer.write(object.toString());
            writer.flush();
            writer.close();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // 通知图片已更新
        ImageCache.getInstance().registerCache(baseDir);
        // The item value is set to the skin folder and then to "submit", with a refresh after
        // each, so the ToolView sees both values in that order.
        toolView.getCurrentItem().setValue(getSkinDir());
        toolView.refresh();
        toolView.getCurrentItem().setValue("submit");
        toolView.refresh();
        // 保存数据
        data.saveTo(this);
        // Ends the session, so the next getInstance creates a new editor with defaults even for
        // the same key type.
        instance = null;
    }

    public final SkinData getData()
    {
        return data;
    }

    /**
     * Accepts null and bitmaps that are already recycled, so it can be called on a failed decode
     * or twice on the same bitmap.
     */
    private static void recycleBitmap(Bitmap b)
    {
        if ( b != null && (!b.isRecycled()) )
        {
            b.recycle();
        }
    }

    /**
     * Scales to 167×167 pixels. For example, a 334×250 source gets factors 0.5 and 0.668, and a
     * null source stays null.
     */
    private static Bitmap scaleBitmap(Bitmap origin, double scale_w, double scale_h)
    {
        Bitmap bitmap = null;
        if ( origin != null )
        {
            int bitmap_w = origin.getWidth(); // 获取位图的宽
            int bitmap_h = origin.getHeight(); // 获取位图的高
            Matrix matrix = new Matrix();
            matrix.postScale((float)(167 / (double)bitmap_w), (float)(167 / (double)bitmap_h));
            bitmap = Bitmap.createBitmap(origin, 0, 0, bitmap_w, bitmap_h, matrix, true);
        }
        else
        {
            bitmap = origin;
        }
        // A Canvas needs a mutable bitmap, so an immutable result is copied to ARGB_8888 before
        // the compose methods draw on it.
        if ( bitmap != null && (!bitmap.isMutable()) )
        {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /**
     * Builds one pattern-key image by clipping the base to the key mask and drawing the outline on
     * top. The scaled mask bitmap itself is drawn into and returned.
     */
    private Bitmap composeButtonImage(Bitmap baseImage)
    {
        PartOutLine partOutLine = data.outline;
        Bitmap iSrc = baseImage;
        Bitmap outline = null;
        Bitmap iCover = null;
        if ( (partOutLine != null && (partOutLine.getPictureOutLineMask() != null) && (!("".equals(partOutLine.getPictureOutLineMask())))) )
        {
            outline = BitmapFactory.decodeFile(partOutLine.getPictureOutLineMask());
        }
        else
        {
            outline = BitmapFactory.decodeResource(
                context.getResources(),
                ResourceUtil.getDrawableId(
                    context,
                    "lock_outline_default"
                )
            );
        }
        if ( (partOutLine != null && (partOutLine.getShowPictureMask() != null) && (!("".equals(partOutLine.getPictureOutLineMask())))) )
        {
            iCover = BitmapFactory.decodeFile(partOutLine.getShowPictureMask());
        }
        else
        {
            iCover = BitmapFactory.decodeResource(
                context.getResources(),
                ResourceUtil.getDrawableId(
                    context,
                    "lock_mask_default"
                )
            );
        }
        iSrc = scaleBitmap(iSrc, 167.0d, 167.0d);
        iCover = scaleBitmap(iCover, 167.0d, 167.0d);
        outline = scaleBitmap(outline, 167.0d, 167.0d);

        // SRC_IN keeps the base image only where the mask has alpha and takes the mask's alpha
        // there, so areas that are transparent in the mask stay transparent.
        Canvas maskedSrc = new Canvas(iCover);
        Paint m = new Paint(Paint.ANTI_ALIAS_FLAG);
        m.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskedSrc.drawBitmap(iSrc, 0, 0, m);

        // The outline is drawn with no xfermode, so it is not clipped by the mask and can cover
        // edges that the mask cut away.
        Canvas userTarget = new Canvas(iCover);
        userTarget.drawBitmap(outline, 0, 0, null);
        return iCover;
    }

    /**
     * Follows the same mask-then-overlay steps as composeButtonImage. The outline arrives already
     * scaled and is shared across keys, and light, when non-null, goes between the masked image
     * and the outline.
     */
    private Bitmap composeTipImage(Bitmap baseImage, Bitmap outline, Bitmap light)
    {
        PartOutLine partOutLine = data.outline;
        Bitmap iSrc = baseImage;
        Bitmap iCover = null;
        if ( (partOutLine != null && (partOutLine.getShowPictureMask() != null) && (!("".equals(partOutLine.getPictureOutLineMask())))) )
        {
            iCover = BitmapFactory.decodeFile(partOutLine.getShowPictureMask());
        }
        else
        {
            iCover = BitmapFactory.decodeResource(
                context.getResources(),
                ResourceUtil.getDrawableId(
                    context,
                    "lock_mask_default"
                )
            );
        }
        iSrc = scaleBitmap(iSrc, 167.0, 167.0);
        iCover = scaleBitmap(iCover, 167.0, 167.0);
        // 按遮罩裁剪底图
        Canvas maskedSrc = new Canvas(iCover);
        Paint m = new Paint(Paint.ANTI_ALIAS_FLAG);
        m.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskedSrc.drawBitmap(iSrc, 0, 0, m);
        // 叠加高亮与轮廓
        Canvas canvas = new Canvas(iCover);
        if ( light != null )
        {
            canvas.drawBitmap(light, 0, 0, null);
        }
        canvas.drawBitmap(outline, 0, 0, null);
        return iCover;
    }

    /**
     * Rebuilds the editor only when none exists or keyType differs. The context is used only on
     * rebuild, while toolView is swapped in on every call. For example, getInstance(c, 1, v) after
     * a type-0 session discards the unsaved nine-key edits.
     */
    public static KeySkinEditor getInstance(Context context, int keyType, ToolView toolView)
    {
        if ( instance == null || KeySkinEditor.keyType != keyType )
        {
            KeySkinEditor.keyType = keyType;
            instance = new KeySkinEditor(context, keyType, toolView);
        }
        instance.toolView = toolView;
        return instance;
    }
}

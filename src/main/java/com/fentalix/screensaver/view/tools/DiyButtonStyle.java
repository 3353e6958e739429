/*
 * Builds the button artwork for a custom lock screen from files that AnimContext finds. Size 2
 * selects the nine-grid directory and size 4 the number-pad directory, each with a "display"
 * subfolder. Construction reads cfg.json for three colors and the key text. It then fills the
 * primary list with 9 grid cells, or with 10 digit keys labelled from that text. For size 4 only,
 * it also adds four identical pin-indicator frames. One static instance is kept, and the color
 * getters return whatever the last config load set, or 0 if nothing was loaded.
 */
package com.fentalix.screensaver.view.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.fentalix.controler.tools.extend.StreamReader;
import com.fentalix.view.tools.anim.AnimContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiyButtonStyle extends BoardBase{
    private int textHaloColor; //光晕颜色
    private String btnText; //按钮上的字符
    private int nineTrackColor; //九宫格轨迹颜色
    private int textColor; //字体颜色
    private static DiyButtonStyle instance;
    private AnimContext resourceLoader;
    
    public static final String getNineDrawableDir() {
        return "nine_drawable" + File.separator + "drawable_diy";
    }

    public static final String getNumberDrawableDir() {
        return "number_drawable" + File.separator + "drawable_diy";
    }

    /**
     * Any size other than 2 falls back to the number-pad directory; for example, size 4 yields
     * number_drawable/drawable_diy/display, joined with the platform separator.
     */
    private String getDisplayDir() {
        String path;
        if (getSize() == 2) {
            path = getNineDrawableDir();
        } else {
            path = getNumberDrawableDir();
        }
        path = path + File.separator + "display";
        return path;
    }

    /**
     * 解析配置文件
     */
    private void loadConfig() {
        // The stream is looked up as "/cfg.json" under the display directory. An empty file leaves
        // all four fields unchanged. A JSON or I/O error is only printed, so fields assigned
        // before the failing key keep their new values and later ones keep their old values.
        InputStream is = resourceLoader.openStream(File.separator + "cfg.json", getDisplayDir());
        StreamReader sr = new StreamReader(is);
        try {
            String cfg = sr.readAll();
            if (!"".equals(cfg)) {
                JSONObject jo = new JSONObject(cfg);
                textHaloColor = jo.getInt("text_halo_color");
                btnText = jo.getString("btn_text");
                nineTrackColor = jo.getInt("nine_track_color");
                textColor = jo.getInt("text_color");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * loadConfig must run before layoutRows, because the size-4 branch reads btnText for the key
     * labels.
     */
    private DiyButtonStyle(AnimContext resourceLoader, int size) {
        super(size);
        this.resourceLoader = resourceLoader;
        loadConfig();
        layoutRows(size);
        layoutColumns(size);
    }

    public static DiyButtonStyle getInstance(AnimContext resourceLoader,int size) {
        // A non-zero size always replaces the instance, even when it equals the current size. Size
        // 0 returns the existing instance, or builds one with size 0 if none exists, in which case
        // neither layout method fills any list.
        if (instance == null || size != 0) {
            instance = new DiyButtonStyle(resourceLoader,size);
        }
        return instance;
    }

    @Override
    public final void prepareViews() {
    }

    @Override
    public final void layoutRows(int size) {
        // The same two bitmaps are placed in all nine cells, so recycling one cell's pictures
        // invalidates them for every cell.
        if (size == 2) {
            Bitmap bg = null;
            File nor = this.resourceLoader.findFile(File.separator + "nor.png",getDisplayDir());
            Bitmap fg = nor != null ? BitmapFactory.decodeFile(nor.getAbsolutePath()) : null;
            File press = this.resourceLoader.findFile(File.separator + "press.png",getDisplayDir());
            if (press != null) {
                bg = BitmapFactory.decodeFile(press.getAbsolutePath());
            }
            primaryItems = new ArrayList<PartFrame>(9);
            for (int i = 0; i < 9; i++) {
                PartFrame data = new PartFrame();
                data.setNormalPicture(fg);
                data.setPressPicture(bg);
                primaryItems.add(data);
            }
        } else if (size == 4) {
            primaryItems = new ArrayList<PartFrame>(10);
            // With no configured text, every key gets a blank label.
            if (btnText == null) {
                btnText = "          ";//10个空格
            }
            // Key i takes character i of btnText, so the text must hold at least 10 characters; a
            // shorter configured string makes strChar[i] throw ArrayIndexOutOfBoundsException.
            char[] strChar = btnText.toCharArray();
            for (int i = 0; i < 10; i++) {
                PartFrame data = new PartFrame();
                // Per-key files are named by index: key 3, for example, uses "/3_nor.png" and
                // "/3_press.png". A missing file leaves that picture null.
                File nor = this.resourceLoader.findFile(File.separator + i + "_nor.png",getDisplayDir());
                Bitmap norBitmap = nor != null ? BitmapFactory.decodeFile(nor.getAbsolutePath()) : null;
                File press = this.resourceLoader.findFile( File.separator+ i + "_press.png",getDisplayDir());
                Bitmap pressBitmap = press != null ? BitmapFactory.decodeFile(press.getAbsolutePath()) : null;
                data.setNormalPicture(norBitmap);
                data.setPressPicture(pressBitmap);
                data.setLabel(Character.toString(strChar[i]));
                primaryItems.add(data);
            }
        }
    }

    @Override
    public final void layoutColumns(int size) {
        // Only the number pad gets indicator frames; for size 2, secondaryItems is not assigned
        // here.
        if (size == 4) {
            secondaryItems = new ArrayList<PartFrame>(4);
            Bitmap fg = null;
            File fgTime = this.resourceLoader.findFile(File.separator + "tip_nor.png",getDisplayDir());
            if (fgTime != null) {
                fg = BitmapFactory.decodeFile(fgTime.getAbsolutePath());
            }
            Bitmap bg = null;
            File bgTime = this.resourceLoader.findFile(File.separator + "tip_press.png",getDisplayDir());
            if (bgTime != null) {
                bg = BitmapFactory.decodeFile(bgTime.getAbsolutePath());
            }
            for (int i = 0; i < 4; i++) {
                PartFrame data = new PartFrame();
                data.setNormalPicture(fg);
                data.setPressPicture(bg);
                secondaryItems.add(data);
            }
        }
    }

    @Override
    public final void refresh() {
        getSize();
        // Re-reads colors and key text before the base refresh, so getters reflect the current
        // cfg.json.
        loadConfig();
        super.refresh();
    }

    @Override
    public final void recycle() {
        super.recycle();
    }

    /**
     * 获取光晕颜色值
     * 
     * @return
     */
    public final int getTextHaloColor() {
        return this.textHaloColor;
    }

    /**
     * 获取轨迹颜色
     * 
     * @return
     */
    public final int getNineTrackColor() {
        return this.nineTrackColor;
    }

    /**
     * 获取字体颜色
     * 
     * @return
     */
    public final int getTextColor() {
        return this.textColor;
    }

    /** 同 getPrimaryItems：九宫格的格子图 */
    public final List<PartFrame> getFrames() {
        return getPrimaryItems();
    }

    /** 同 getPrimaryItems：数字键的图 */
    public final List<PartFrame> getDigitFrames() {
        return getPrimaryItems();
    }

    /** 同 getSecondaryItems：已输入位数的提示图 */
    public final List<PartFrame> getPinFrames() {
        return getSecondaryItems();
    }

    /** 同 getNineTrackColor */
    public final int getLineColor() {
        return getNineTrackColor();
    }

    /** 同 getTextHaloColor */
    public final int getShadowColor() {
        return getTextHaloColor();
    }

}

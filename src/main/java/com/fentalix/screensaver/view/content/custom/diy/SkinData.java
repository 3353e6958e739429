/*
 * Holds the state of one key skin: text, halo and track colours, per-key characters, per-key image
 * paths and an optional PartOutLine. loadFromFolder rebuilds it from data_holder.json, and saveTo
 * writes the same keys back into the editor's skin folder, so the key names in the two must stay
 * in step. The fields are package-visible and KeySkinEditor changes them directly.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.graphics.Color;

import com.fentalix.controler.tools.extend.StreamReader;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SkinData
{
    /**
     * These are ARGB hex strings whose leading 88 is the alpha byte, so every default colour is
     * partly transparent.
     */
    int       textColor     = Color.parseColor("#88ffffff");
    int       textHaloColor = Color.parseColor("#88ffffff");
    int       trackColor    = Color.parseColor("#882483E1");
    /**
     * Holds 9 entries for type 0 and 10 otherwise. Null marks an unchanged key and is stored as an
     * empty string in JSON.
     */
    String[]  savePaths;
    PartOutLine outline;
    /**
     * Always 10 long on construction, but loadFromFolder replaces it with an array as long as the
     * saved btn_text.
     */
    char[]    text          = new char[10];
    /**
     * Written to JSON so that loadFromFolder can reject a file saved for the other key type.
     */
    private int type;

    SkinData(int type)
    {
        this.type = type;
        if ( type == 0 )
        {
            savePaths = new String[9];
        }
        else
        {
            savePaths = new String[10];
        }
    }

    static SkinData loadFromFolder(String dir, int type)
    {
        SkinData data = new SkinData(type);
        // A null folder or a failed read gives defaults. A parse failure after some fields were
        // assigned leaves those fields set and the rest at defaults.
        if ( dir != null )
        {
            File file = new File(dir, "data_holder.json");
            try
            {
                String json = new StreamReader(new FileInputStream(file)).readAll();
                if ( !"".equals(json) )
                {
                    JSONObject obj = new JSONObject(json);
                    // On a type mismatch every field keeps its default.
                    if ( obj.getInt("type") == type )
                    {
                        data.textColor = obj.getInt("text_color");
                        data.textHaloColor = obj.getInt("text_halo_color");
                        data.trackColor = obj.getInt("track_color");
                        data.text = obj.getString("btn_text").toCharArray();
                        JSONArray array = obj.getJSONArray("btn_save_path");
                        // Reads exactly savePaths.length entries; a shorter array throws
                        // JSONException, which is caught after the earlier slots were filled.
                        for ( int i = 0, z = data.savePaths.length; i < z; i++ )
                        {
                            // Empty strings become null again, which reverses what saveTo does.
                            if ( !array.getString(i).equals("") )
                            {
                                data.savePaths[i] = array.getString(i);
                            }
                        }
                        // part_outline is optional, but when it is present getString requires all
                        // seven image keys.
                        if ( obj.has("part_outline") )
                        {
                            PartOutLine partOutLine = new PartOutLine();
                            JSONObject outline = obj.getJSONObject("part_outline");
                            partOutLine.setInputImage(outline.getString("tip_input"));
                            partOutLine.setUnInputImage(outline.getString("tip_uninput"));
                            partOutLine.setPictureNormal(outline.getString("btn_nor"));
                            partOutLine.setPicturePress(outline.getString("btn_press"));
                            partOutLine.setPictureOutLineMask(outline.getString("btn_outline"));
                            partOutLine.setShowPictureMask(outline.getString("btn_mask"));
                            partOutLine.setPhotoOutlineMask(outline.getString("photo_outline"));
                            data.outline = partOutLine;
                        }
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return data;
    }

    final void saveTo(KeySkinEditor editor)
    {
        // The folder comes from the editor's static keyType rather than this object's type.
        File file = new File(editor.getSkinDir(), "data_holder.json");
        JSONObject root = new JSONObject();
        try
        {
            root.put("type", type);
            root.put("text_color", textColor);
            root.put("text_halo_color", textHaloColor);
            root.put("track_color", trackColor);
            root.put("btn_text", new String(text));
            JSONArray array = new JSONArray();
            for ( String s : savePaths )
            {
                // Null becomes "" so that every slot is written and loadFromFolder can read each
                // index.
                if ( s == null )
                {
                    s = "";
                }
                array.put(s);
            }
            root.put("btn_save_path", array);
            // A null outline path leaves its key out of the object, because org.json's put with a
            // null value removes the key.
            if ( outline != null )
            {
                JSONObject outlineObject = new JSONObject();
                outlineObject.put("tip_input", outline.getInputImage());
                outlineObject.put("tip_uninput", outline.getUnInputImage());
                outlineObject.put("btn_nor", outline.getPictureNormal());
                outlineObject.put("btn_press", outline.getPicturePress());
                outlineObject.put("btn_outline", outline.getPictureOutLineMask());
                outlineObject.put("btn_mask", outline.getShowPictureMask());
                outlineObject.put("photo_outline", outline.getPhotoOutlineMask());
                root.put("part_outline", outlineObject);
            }
            FileWriter writer = new FileWriter(file);
            writer.write(root.toString());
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
    }

    /**
     * Returns the live array, not a copy, so changes made through it reach the saved skin.
     */
    public final char[] getText()
    {
        return text;
    }

    public final int getTextColor()
    {
        return textColor;
    }

    public final int getTextHaloColor()
    {
        return textHaloColor;
    }

    public final int getTrackColor()
    {
        return trackColor;
    }
}

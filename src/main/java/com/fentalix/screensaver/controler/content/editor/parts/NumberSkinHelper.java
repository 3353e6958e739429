/*
 * Adapts the numeric keypad skin of a ScreenPasswordSkin to the AssemblyRenderer contract,
 * mirroring the nine-point helper. Per-part methods switch on the part's type string; unlike the
 * nine-point version, password buttons here also report their own text, colour and size, so keypad
 * keys can carry labels. Whole-assembly methods cast the assembly to ScreenPasswordSkin and read
 * its number skin, and onAssemblyLoaded marks it supported and seeds ten buttons when none exist.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyRenderer;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

public final class NumberSkinHelper extends AssemblyRenderer {
    /**
     * The Context argument is ignored; no state is kept between calls.
     */
    public NumberSkinHelper(Context ctx) {
    }

    /**
     * Sets one normal picture on every number-skin button by index; the assembly comes first, the
     * reverse of NineLatticeSkinHelper.applyButtonPicture.
     */
    public static void applyButtonPicture(ScreenAssembly m, String buttonPicture) {
        // The list size is re-read on each pass and each element is cast, so an entry that is not
        // a PasswordButton throws ClassCastException.
        for (int i = 0; i < ((ScreenPasswordSkin) m).getNumberSkin().getButtons().size(); i++) {
            ((PasswordButton) ((ScreenPasswordSkin) m).getNumberSkin().getButtons().get(i)).setPictureNormal(buttonPicture);            
        }        
    }

    @Override
    public Bitmap renderPartBitmap(AssemblyPart part, int w, int h) {
        // The cast is chosen from the type string: "password_button" must be a PasswordButton and
        // "out_line" a PartOutLine, or the cast fails.
        if (part.getPartType().equals("password_button")) { //按键
            return ConvertUtils.decodeBitmap(((PasswordButton) part).getPictureNormal(), w, h);
        } else if (part.getPartType().equals("out_line")) { //背景
            return ConvertUtils.decodeBitmap(((PartOutLine) part).getPictureNormal(), w, h);
        }
        return null;
    }

    @Override
    public String getPartName(AssemblyPart part) {
        if (part.getPartType().equals("prompt_text")) {
            return ((PromptText) part).getNormalText();
        } else if (part.getPartType().equals("password_button")) {
            return ((PasswordButton) part).getText();
        }
        return null;
    }

    @Override
    public Bitmap renderPartThumbnail(AssemblyPart part, int w, int h) {
        // Pressed-state counterpart of renderPartBitmap, decoding getPicturePress for both part
        // kinds.
        if (part.getPartType().equals("password_button")) { //按键
            return ConvertUtils.decodeBitmap(((PasswordButton) part).getPicturePress(), w, h);
        } else if (part.getPartType().equals("out_line")) { //背景
            return ConvertUtils.decodeBitmap(((PartOutLine) part).getPicturePress(), w, h);
        }
        return null;
    }

    @Override
    public String getPartDescription(AssemblyPart part) {
        if (part.getPartType().equals("prompt_text")) {
            return ((PromptText) part).getWrongText();
        } else {
            return null;
        }
    }

    @Override
    public String getPartPath(AssemblyPart part) {
        if (part.getPartType().equals("prompt_text")) {
            return ((PromptText) part).getColor();
        } else if (part.getPartType().equals("password_button")) { //按键
            return ((PasswordButton) part).getColor();
        }
        return null;
    }

    @Override
    public int getPartType(AssemblyPart part) {
        if (part.getPartType().equals("prompt_text")) {
            return ((PromptText) part).getSize();
        } else if (part.getPartType().equals("password_button")) { //按键
            // Returns the button's own size; any other part type falls through to 0.
            return ((PasswordButton) part).getSize();
        }
        return 0;
    }

    @Override
    public PartOutLine getOutline(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getNumberSkin().getPartOutLine();
    }

    @Override
    public Object buildAssemblyPayload(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getNumberSkin().getButtons();
    }

    @Override
    public AssemblyPart getAssemblyPart(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getNumberSkin().getPromptText();
    }

    @Override
    public void onAssemblyLoaded(ScreenAssembly m) {
        ((ScreenPasswordSkin) m).getNumberSkin().setSupport(true);
        
        if (((ScreenPasswordSkin) m).getNumberSkin().getButtons().size() == 0)
        {
            // Ten buttons built with "0" to "9" are added only to an empty list; a non-empty list
            // is left untouched even if it holds fewer than ten.
            for (int i = 0; i < 10; ++i) {
                ((ScreenPasswordSkin) m).getNumberSkin()
                        .getButtons().add(new PasswordButton(String.valueOf(i)));
            }
        }
    }
}

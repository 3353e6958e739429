/*
 * Adapts the nine-point pattern skin of a ScreenPasswordSkin to the AssemblyRenderer contract.
 * Per-part methods switch on the part's type string and cast to PasswordButton, PartOutLine or
 * PromptText, returning null or 0 for any other type. Whole-assembly methods cast the assembly to
 * ScreenPasswordSkin and reach into its nine skin. onAssemblyLoaded marks that skin supported and
 * seeds nine buttons when the list is empty, so later calls see a populated list.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyRenderer;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

import java.util.ArrayList;

public final class NineLatticeSkinHelper extends AssemblyRenderer {
    /**
     * The Context argument is not kept; the helper holds no state between calls.
     */
    public NineLatticeSkinHelper(Context ctx) {
    }

    /**
     * Gives every nine-skin button the same normal picture and leaves pressed pictures as they
     * were; the picture comes first here, the reverse of NumberSkinHelper's version.
     */
    public static void applyButtonPicture(String buttonPicture, ScreenAssembly m) {
        // The unchecked cast means each list element must be a PasswordButton; any other element
        // throws ClassCastException during the loop.
        for (PasswordButton btn : (ArrayList<PasswordButton>) ((ScreenPasswordSkin) m).getNineSkin()
                .getButtons()) {
            btn.setPictureNormal(buttonPicture);
        }
    }

    @Override
    public Bitmap renderPartBitmap(AssemblyPart part, int w, int h) {
        // The type string decides the cast, so a part tagged "password_button" must be a
        // PasswordButton, and the part type must be non-null.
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
        } else {
            return null;
        }
    }

    @Override
    public Bitmap renderPartThumbnail(AssemblyPart part, int w, int h) {
        // Same dispatch as renderPartBitmap, but decodes the pressed picture instead of the normal
        // one.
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
            // Yields the prompt's text colour string; every other part type gives null.
            return ((PromptText) part).getColor();
        } else {
            return null;
        }
    }

    @Override
    public int getPartType(AssemblyPart part) {
        if (part.getPartType().equals("prompt_text")) {
            // Yields the prompt's text size, 20 by default in PromptText; every other type gives
            // 0.
            return ((PromptText) part).getSize();
        }
        return 0;
    }

    @Override
    public PartOutLine getOutline(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getNineSkin().getPartOutLine();
    }

    @Override
    public Object buildAssemblyPayload(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getNineSkin().getButtons();
    }

    @Override
    public AssemblyPart getAssemblyPart(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getNineSkin().getPromptText();
    }

    @Override
    public void onAssemblyLoaded(ScreenAssembly m) {
        ((ScreenPasswordSkin) m).getNineSkin().setSupport(true);
        
        // Buttons are seeded only into an empty list, so a loaded skin keeps its own; the loop
        // passes "0" through "8" to the PasswordButton constructor.
        if (((ScreenPasswordSkin) m).getNineSkin().getButtons().size() == 0) {
            for (int i = 0; i < 9; ++i) {
                ((ScreenPasswordSkin) m).getNineSkin().getButtons().add(
                        new PasswordButton(String.valueOf(i)));
            }
        }
    }
}

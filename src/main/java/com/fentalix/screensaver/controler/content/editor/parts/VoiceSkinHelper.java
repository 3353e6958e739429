/*
 * Adapts the voice skin of a ScreenPasswordSkin to the AssemblyRenderer contract. Per-part methods
 * switch on the type string: a voice button decodes its normal or pressed picture, an outline
 * decodes its photo outline mask for both states, and a prompt yields its texts, colour and size.
 * Other types give null or 0. Whole-assembly methods reach into the voice skin, and
 * onAssemblyLoaded marks it supported and replaces a button that has no picture with a default
 * one.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyRenderer;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

public final class VoiceSkinHelper extends AssemblyRenderer {
    /**
     * The Context argument is unused; the helper keeps no state.
     */
    public VoiceSkinHelper(Context ctx) {
    }

    @Override
    public Bitmap renderPartBitmap(AssemblyPart part, int w, int h) {
        if (part.getPartType().equals("voice_button")) { //按键
            return ConvertUtils.decodeBitmap(((VoiceButton) part).getPictureNormal(), w, h);
        } else if (part.getPartType().equals("out_line")) { //背景
            // Outlines use the photo outline mask in both the bitmap and the thumbnail method,
            // unlike the keypad helpers, which use the normal and pressed pictures.
            return ConvertUtils.decodeBitmap(((PartOutLine) part).getPhotoOutlineMask(), w, h);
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
        } else {
            return null;
        }
    }

    @Override
    public int getPartType(AssemblyPart part) {
        if (part.getPartType().equals("prompt_text")) {
            return ((PromptText) part).getSize();
        }
        return 0;
    }

    @Override
    public PartOutLine getOutline(ScreenAssembly m) {
        // The voice skin's outline is its photo outline; it has no separate part outline.
        return ((ScreenPasswordSkin) m).getVoiceSkin().getPhotoOutLine();
    }

    @Override
    public Bitmap renderPartThumbnail(AssemblyPart part, int w, int h) {
        if (part.getPartType().equals("voice_button")) { //按键
            return ConvertUtils.decodeBitmap(((VoiceButton) part).getPicturePress(), w, h);
        } else if (part.getPartType().equals("out_line")) { //背景
            return ConvertUtils.decodeBitmap(((PartOutLine) part).getPhotoOutlineMask(), w, h);
        }
        return null;
    }

    @Override
    public Object buildAssemblyPayload(ScreenAssembly m) {
        // The payload is the single VoiceButton, whereas the keypad helpers return a button list.
        return ((ScreenPasswordSkin) m).getVoiceSkin().getButton();
    }

    @Override
    public AssemblyPart getAssemblyPart(ScreenAssembly m) {
        return ((ScreenPasswordSkin) m).getVoiceSkin().getPromptText();
    }

    @Override
    public void onAssemblyLoaded(ScreenAssembly m) {
        ((ScreenPasswordSkin) m).getVoiceSkin().setSupport(true);
        
        // TextUtils.isEmpty treats null and "" alike; either case replaces the whole button with a
        // new one of id "1", dropping its pressed and background pictures, status and frames.
        if (TextUtils.isEmpty(((ScreenPasswordSkin) m).getVoiceSkin().getButton().getPictureNormal()))
        {
            ((ScreenPasswordSkin) m).getVoiceSkin().setButton(new VoiceButton("1"));
        }
    }
}

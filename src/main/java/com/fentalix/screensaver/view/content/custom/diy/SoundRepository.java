/*
 * Supplies unlock sounds for the DIY editor from one shared instance bound to the first Context it
 * is given. loadSounds takes the list AssemblyManager returns for a key. It adds the default sound
 * at index 0 when lastIndexOf finds no equal entry, and an equal entry that is already present
 * stays where it is.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.content.Context;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;

import java.util.ArrayList;

public final class SoundRepository {
    private static SoundRepository instance = null;
    private Context context;

    private SoundRepository(Context paramContext)
    {
        this.context = paramContext;
    }

    public static SoundRepository getInstance(Context paramContext)
    {
        // Later calls ignore their context and reuse the first one.
        if (instance == null)
            instance = new SoundRepository(paramContext);
        return instance;
    }

    public final ScreenSound createDefaultSound()
    {
        ScreenSound localScreenSound = new ScreenSound();
        // Each call builds a new ScreenSound with the same id, name and a path under the DIY
        // folder. The absence check in loadSounds therefore depends on ScreenSound's equality.
        localScreenSound.setId("diy_default_sound");
        localScreenSound.setResourceName("默认解锁铃音");
        localScreenSound.setResourcePath(PathUtils.getDiyDir(this.context) + "screen_sound/unlock.mp3");
        return localScreenSound;
    }

    public final ArrayList loadSounds(String paramString)
    {
        AssemblyCache.getInstance();
        ArrayList localArrayList = AssemblyManager.getInstance().getAssemblies(paramString);
        if (localArrayList.lastIndexOf(createDefaultSound()) == -1)
            localArrayList.add(0, createDefaultSound());
        return localArrayList;
    }
}

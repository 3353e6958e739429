/*
 * Receiver for the voice-skin photo step. For password type "3", it stores the photo path on the
 * assembly's voice skin; for any type it then unregisters manager.screenshotReceiver and reports
 * (null, null). The intent itself is not read.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

class AssemblyEditorManagerClosure3 extends BroadcastReceiver
{
    private AssemblyEditorManager manager;
    private final ResultCallbackBase callback;
    
    AssemblyEditorManagerClosure3(AssemblyEditorManager manager, ResultCallbackBase resultCallback)
    {
        this.manager = manager;
        this.callback = resultCallback;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        AssemblyRenderer renderer;
        if (this.manager.getPasswordType().equals("3"))
        {
            renderer = this.manager.passwordEditor;
            // The assembly must be a ScreenPasswordSkin for type "3", or the cast below throws.
            ScreenAssembly assembly = this.manager.assembly;
            // The path is built with the manager's context, not the context passed to onReceive.
            String photoPath = ConvertUtils.getPhotoPath(this.manager.assembly, this.manager.context);
            ((ScreenPasswordSkin)assembly).getVoiceSkin().setPhoto(photoPath);
        }
        context.unregisterReceiver(this.manager.screenshotReceiver);
        this.callback.onFileReady(null, null);
    }
}

/*
 * Receiver for the press-picture screenshot that ignores the intent's contents. When the password
 * type is "2", it sets every nine-lattice button's pressed picture to the same press-picture path.
 * It then always unregisters manager.screenshotReceiver and reports (null, null), so a single
 * broadcast ends it.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.Iterator;

class AssemblyEditorManagerClosure2 extends BroadcastReceiver
{
    private AssemblyEditorManager manager;
    private final ResultCallbackBase callback;
    
    AssemblyEditorManagerClosure2(AssemblyEditorManager manager, ResultCallbackBase resultCallback)
    {
    	this.manager = manager;
        this.callback = resultCallback;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        AssemblyRenderer passwordEditor;
        if (this.manager.getPasswordType().equals("2"))
        {
        	passwordEditor = this.manager.passwordEditor;
            String pathString = ConvertUtils.getPressPicturePath(this.manager.assembly, context);
            // Assumes manager.assembly is a ScreenPasswordSkin whenever the type is "2"; any other
            // class throws ClassCastException.
            Iterator<PasswordButton> iterator = ((ScreenPasswordSkin) this.manager.assembly)
            		.getNineSkin().getButtons().iterator();
            while (iterator.hasNext())
            {
                PasswordButton button = iterator.next();
                button.setPicturePress(pathString);
            }
        }
        // Runs for every password type, so the callback fires even when nothing was updated.
        context.unregisterReceiver(this.manager.screenshotReceiver);
        this.callback.onFileReady(null, null);
    }
}

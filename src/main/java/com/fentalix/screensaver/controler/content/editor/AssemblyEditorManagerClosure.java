/*
 * Broadcast receiver that finishes a screenshot step in the editor, branching on the manager's
 * password type. For the screenshot-finished action with type "1", it updates a password button
 * picture according to the "number" extra, reports that extra and returns while still registered.
 * With type "2", it applies the button picture to the nine-lattice skin. In every other case, and
 * after type "2", it unregisters manager.screenshotReceiver and reports an empty string.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkinHelper;
import com.fentalix.screensaver.controler.content.editor.parts.NumberSkinHelper;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;

class AssemblyEditorManagerClosure extends BroadcastReceiver
{
    private AssemblyEditorManager manager;
    private final AssemblyPart part;
    private final ResultCallbackBase callback;
    
    AssemblyEditorManagerClosure(AssemblyEditorManager manager, AssemblyPart part, ResultCallbackBase resultCallback)
    {
        this.manager=manager;
        this.part = part;
        this.callback = resultCallback;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // getAction() must be non-null here; any other action skips straight to unregistering.
        if (intent.getAction().equals("com.fentalix.screensaver.view.content.userdefind.screenshot.finished"))
        {
            String number = intent.getStringExtra("number");
            AssemblyRenderer renderer;
            if (this.manager.getPasswordType().equals("1"))
            {
                // "one": this.part must be a PasswordButton, or the cast throws; its normal
                // picture becomes the part's image path.
                if (number != null && number.equals("one"))
                {
                    renderer = this.manager.passwordEditor;
                    AssemblyPart part = this.part;
                    String partImagePath = ConvertUtils.getPartImagePath(this.manager.assembly, this.part, context);
                    String normalPath = new String(partImagePath);
                    ((PasswordButton)part).setPictureNormal(normalPath);
                }
                // "more": marks the part "useAll", points the number skin at the useAll path, then
                // moves the screenshot from the plain part path to the useAll path. The existing
                // target is deleted first so the rename is not blocked by an old file.
                if (number != null && number.equals("more"))
                {
                    this.part.setSign("useAll");
                    renderer = this.manager.passwordEditor;
                    NumberSkinHelper.applyButtonPicture(this.manager.assembly,ConvertUtils.getPartImagePath(this.manager.assembly, this.part, context, "useAll"));
                    try
                    {
                        File sourceFile = new File(ConvertUtils.getPartImagePath(this.manager.assembly, this.part, context));
                        File targetFile = new File(ConvertUtils.getPartImagePath(this.manager.assembly, this.part, context, "useAll"));
                        if (targetFile.exists())
                        {
                            targetFile.delete();
                        }
                        sourceFile.renameTo(targetFile);
                    }
                    catch (Exception exception)
                    {
                        // Exceptions from the move are swallowed, and the callback below still
                        // runs.
                        ;
                    }
                }
                // The extra is passed on as received, so null or any value other than "one" or
                // "more" reaches the callback unchanged with no picture update.
                this.callback.onFileReady(number, null);
                // this password type leaves the receiver registered
                return;
            }
            else if (this.manager.getPasswordType().equals("2"))
            {
            	renderer = this.manager.passwordEditor;
                NineLatticeSkinHelper.applyButtonPicture(ConvertUtils.getButtonPicturePath(this.manager.assembly, context), this.manager.assembly);
            }
        }
        // Unregisters the receiver stored on the manager; Context.unregisterReceiver throws
        // IllegalArgumentException if that receiver is not registered.
        context.unregisterReceiver(this.manager.screenshotReceiver);
        this.callback.onFileReady("", null);
    }
}

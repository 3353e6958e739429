/*
 * Runnable that reports loaded assembly resources by calling
 * onFileReady("assembly_resource_loaded", "success"); the loader argument is not kept, and a null
 * callback would throw.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class AssemblyResourceLoadedNotifier implements Runnable
{
    private final ResultCallbackBase callback;
    
    AssemblyResourceLoadedNotifier(AssemblyResourceLoader loader, ResultCallbackBase resultCallback)
    {
        this.callback = resultCallback;
    }
    
    @Override
    public final void run()
    {
        this.callback.onFileReady("assembly_resource_loaded", "success");
    }
}

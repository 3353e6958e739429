/*
 * Download-result adapter for CustomAssemblyType.getSmallPre that forwards each result to the
 * caller's callback as onFileReady(type id, obj[1]).
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.controler.tools.download.ResultCallback;

final class SmallPreCallback implements ResultCallback
{
    private CustomAssemblyType type;
    private final ResultCallbackBase callback;
    
    SmallPreCallback(CustomAssemblyType type,ResultCallbackBase callback)
    {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object... obj)
    {
        // A null callback makes results go unreported.
        if (this.callback != null)
        {
        	// At least two values must arrive, and obj[1] must be a String or null, or the cast
        	// throws.
        	this.callback.onFileReady(type.getId(), (String)obj[1]);
        }
    }
}

/*
 * Runnable that reports a finished group load by calling onFinish and then onFileReady with the
 * group's type id and the status string in args[1]; the GroupIconCallback passed to the
 * constructor is not kept.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ScreenGroupCallbackTask implements Runnable
{
    private final ResultCallbackBase callback;
    private final ScreenGroup screenGroup;
    private final Object[] args;
    
    ScreenGroupCallbackTask(GroupIconCallback callback, ResultCallbackBase resultCallback, ScreenGroup group, Object[] objects)
    {
        this.callback = resultCallback;
        this.screenGroup = group;
        this.args = objects;
    }
    
    @Override
    public final void run()
    {
        // With no callback the task does nothing, so screenGroup and args are not touched.
        if (this.callback != null)
        {
            this.callback.onFinish();
            this.callback.onFileReady(this.screenGroup.getTypeId(), (String)this.args[1]);
        }
    }
}

/*
 * Receiver that LocalBgChanger registers for cut_over. Each broadcast starts a new thread running
 * BgChangeTask with the stored type, controller and listener, which keeps the unzip and parse off
 * the main thread that delivers onReceive.
 */
package com.fentalix.screensaver.view.content.custom.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.view.tools.anim.AnimationController;

class TypeLocalModuleCenter$2
extends BroadcastReceiver {
    private final AnimationController callback;
    private final String type;
    private final ResultCallbackBase listener;

    TypeLocalModuleCenter$2(final String type, final AnimationController controller, final ResultCallbackBase listener) {
        this.type = type;
        this.callback = controller;
        this.listener = listener;
    }

    public void onReceive(final Context context, final Intent intent) {
        new Thread(new BgChangeTask(this, type, context, callback, listener)).start();
    }
}

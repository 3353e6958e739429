package com.fentalix.entrance.toolview;

/**
 * Runs the controller's process kill off the UI thread. ProcessCleanToolView.startClean starts it.
 */
final class KillProcessTask
implements Runnable {
    private ProcessCleanToolView view;

    KillProcessTask(ProcessCleanToolView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.controller.killProcess();
    }
}

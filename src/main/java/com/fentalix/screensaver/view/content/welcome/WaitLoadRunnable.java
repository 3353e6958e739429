/*
 * Load gate: it calls jumpToNext once loadFinished is true, and otherwise reposts itself to check
 * again after 1000 ms until onDestroy removes it.
 */
package com.fentalix.screensaver.view.content.welcome;

final class WaitLoadRunnable
  implements Runnable
{
  private BaseWelcomeActivity activity;

  WaitLoadRunnable(BaseWelcomeActivity paramBaseWelcomeActivity)
  {
    this.activity = paramBaseWelcomeActivity;
  }

  public final void run()
  {
    if (this.activity.loadFinished)
    {
      this.activity.jumpToNext();
      return;
    }
    this.activity.handler.postDelayed(this, 1000L);
  }
}

/*
 * Forced jump: unless the activity is already finishing, it clears preScreenPending so jumpToNext
 * skips the pre-screen branch and navigates directly. A paused activity still ignores it.
 */
package com.fentalix.screensaver.view.content.welcome;

final class TimeoutRunnable
  implements Runnable
{
  private BaseWelcomeActivity activity;

  TimeoutRunnable(BaseWelcomeActivity paramBaseWelcomeActivity)
  {
    this.activity = paramBaseWelcomeActivity;
  }

  public final void run()
  {
    if (!this.activity.isFinishing())
    {
      this.activity.preScreenPending = false;
      this.activity.jumpToNext();
    }
  }
}

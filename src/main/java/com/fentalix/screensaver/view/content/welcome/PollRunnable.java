/*
 * Reposts itself every 200 ms on the activity's handler and does nothing else; only
 * removeCallbacks in onDestroy stops the loop.
 */
package com.fentalix.screensaver.view.content.welcome;

final class PollRunnable
  implements Runnable
{
  private BaseWelcomeActivity activity;

  PollRunnable(BaseWelcomeActivity paramBaseWelcomeActivity)
  {
    this.activity = paramBaseWelcomeActivity;
  }

  public final void run()
  {
    this.activity.handler.postDelayed(this, 200L);
  }
}

/*
 * Posted by setLongTime; it sets loadFinished so the next WaitLoadRunnable check jumps, whatever
 * the load counter says.
 */
package com.fentalix.screensaver.view.content.welcome;

final class LoadDoneRunnable
  implements Runnable
{
  private BaseWelcomeActivity activity;

  LoadDoneRunnable(BaseWelcomeActivity paramBaseWelcomeActivity)
  {
    this.activity = paramBaseWelcomeActivity;
  }

  public final void run()
  {
    this.activity.loadFinished = true;
  }
}

/*
 * Touch listener that returns false for every event, so each touch still goes to the view's normal
 * handling; the activity argument is not stored.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener
  implements View.OnTouchListener
{
  NoopTouchListener(BaseWelcomeActivity paramBaseWelcomeActivity)
  {
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return false;
  }
}

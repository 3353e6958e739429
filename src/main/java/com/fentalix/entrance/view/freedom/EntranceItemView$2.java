/*
 * One-shot receiver that fills in an item's image when the entry manager broadcasts that this
 * entry's image has loaded.
 */
package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;

class EntranceItemView$2 extends BroadcastReceiver
{
  private EntranceItemView item;
  private final ImageView imageView;

  EntranceItemView$2(EntranceItemView paramEntranceItemView, ImageView paramImageView)
  {
    this.item = paramEntranceItemView;
    this.imageView = paramImageView;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((paramIntent.getAction().equals(EntryManager.imageLoadedAction)) && (paramIntent.getStringExtra("id").equals(this.item.entry.getId())))
    {
      Bitmap localBitmap = this.item.entry.getRealImage(paramContext);
      if (localBitmap != null) this.imageView.setImageBitmap(localBitmap);
      // It unregisters itself on the first matching broadcast even if getRealImage still returns
      // null, which leaves the image empty; broadcasts for other ids are ignored.
      if (this.item.imageReceiver != null)
      {
        paramContext.unregisterReceiver(this.item.imageReceiver);
        this.item.imageReceiver = null;
      }
    }
  }
}

/*
 * Turns the entry manager's broadcasts for one banner into rotation messages. A loaded-entries
 * broadcast for the banner's url narrows the loaded entries to the requested ids, then shows the
 * banner and starts the rotation, or hides the banner if nothing matches. An image-loaded
 * broadcast for a collected entry re-sends message 0 while nothing has been shown yet, so the
 * handler retries the entry whose image was missing.
 */
package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Iterator;

class BannerEntranceView$3 extends BroadcastReceiver
{
  private BannerEntranceView banner;

  BannerEntranceView$3(BannerEntranceView paramBannerEntranceView)
  {
    this.banner = paramBannerEntranceView;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (str.equals(EntryManager.entryLoadedAction))
    {
      if (paramIntent.getStringExtra("uri").equals(this.banner.url.toString()))
      {
        // Keeps the loaded entries whose id appears in entryIds, in the order the manager returns
        // them; an id listed twice in entryIds adds its entry twice.
        ArrayList localArrayList = EntryManager.getInstance(paramContext).getEntries(this.banner.url, -1);
        if ((localArrayList != null) && (localArrayList.size() > 0))
        {
          Iterator localIterator = localArrayList.iterator();
          while (localIterator.hasNext()) {
            Entry localEntry = (Entry)localIterator.next();
            for (int i = 0; i < this.banner.entryIds.length; i++) if (localEntry.getId().equals(this.banner.entryIds[i])) this.banner.entries.add(localEntry);
          }
          if (this.banner.entries.size() > 0)
          {
            // Removing any queued message 0 first keeps a single rotation chain, and the empty
            // message makes the handler run at once instead of after the five-second delay.
            if (this.banner.handler.hasMessages(0)) this.banner.handler.removeMessages(0);
            this.banner.handler.sendEmptyMessage(0);
            this.banner.setVisibility(View.VISIBLE);
            DataCollector.getInstance(this.banner.getContext()).record(this.banner.getContext(), this.banner.url, "rukouxianshi");
          }
          else
          {
            this.banner.setVisibility(View.GONE);
          }
        }
      }
    }
    else if (str.equals(EntryManager.downloadErrorAction))
    {
      if (this.banner.entries == null) this.banner.setVisibility(View.GONE);
    }
    else if (str.equals(EntryManager.imageLoadedAction))
    {
      String str2 = paramIntent.getStringExtra("id");
      Iterator localIterator = this.banner.entries.iterator();
      while (localIterator.hasNext())
      {
        Entry localEntry = (Entry)localIterator.next();
        if ((localEntry.getId().equals(str2)) && (!this.banner.shown))
        {
          if (this.banner.handler.hasMessages(0)) this.banner.handler.removeMessages(0);
          this.banner.handler.sendEmptyMessage(0);
        }
      }
    }
  }
}

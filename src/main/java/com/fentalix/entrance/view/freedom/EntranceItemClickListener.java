/*
 * Click handler for an entry item: it opens the entry through EntryManager, then records a click
 * event keyed by the module string, the entry id and the activity's description with a dj_ prefix.
 */
package com.fentalix.entrance.view.freedom;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

final class EntranceItemClickListener
  implements View.OnClickListener
{
  private EntranceItemView item;
  private final Context context;
  private final Entry entry;

  EntranceItemClickListener(EntranceItemView paramEntranceItemView, Context paramContext, Entry paramEntry)
  {
    this.item = paramEntranceItemView;
    this.context = paramContext;
    this.entry = paramEntry;
  }

  @Override
  public final void onClick(View paramView)
  {
    EntryManager.getInstance(this.context).openEntry(this.context, this.entry);
    String entryText = EntranceItemView.getDescription(this.context);
    // getDescription casts the context to Activity, so the item must be built with an Activity
    // context; when there is no description, nothing is recorded.
    if (entryText != null) {
      String module = this.context.getString(ResourceUtil.getStringId(this.context, "module_entry"));
      DataCollector.getInstance(this.context).record(module, this.entry.getId(), "dj_" + entryText);
    }
  }
}

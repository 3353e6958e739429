/*
 * Builds the view for one entry from an inflated layout and hands it to its owner through
 * takeView. Entries whose intent carries match=tool get an embedded tool view chosen by the entry
 * text; other entries get text, an image and a click listener. A missing image is filled in later
 * by a receiver that waits for the image-loaded broadcast.
 */
package com.fentalix.entrance.view.freedom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.toolview.CleanToolView;
import com.fentalix.entrance.toolview.EntryWallToolView;
import com.fentalix.entrance.toolview.GprsToolView;
import com.fentalix.entrance.toolview.JumpToolView;
import com.fentalix.entrance.toolview.LightToolView;
import com.fentalix.entrance.toolview.ProcessCleanToolView;
import com.fentalix.entrance.toolview.WifiToolView;
import com.fentalix.entrance.toolview.host.AdFillView;
import com.fentalix.entrance.toolview.host.ProvidedToolView;
import com.fentalix.tool.ResourceUtil;

public final class EntranceItemView
{
  /**
   * entry and imageReceiver are read by EntranceItemView$2, which clears imageReceiver after
   * unregistering it.
   */
  Entry entry;
  private View view;
  /**
   * toolMissing is true when a tool entry's text names no known tool, or when that tool's provided
   * content is empty.
   */
  public boolean toolMissing;
  BroadcastReceiver imageReceiver;

  public EntranceItemView(Context paramContext, Entry paramEntry)
  {
    this.entry = paramEntry;
    this.view = View.inflate(paramContext, ResourceUtil.getLayoutId(paramContext, "mobi_h_entrance_item"), null);
    bind(paramEntry, paramContext);
  }

  public EntranceItemView(Context paramContext, Entry paramEntry, String paramString)
  {
    this.entry = paramEntry;
    this.view = View.inflate(paramContext, ResourceUtil.getLayoutId(paramContext, paramString), null);
    bind(paramEntry, paramContext);
  }

  static String getDescription(Context paramContext)
  {
    String str = null;
    try
    {
      // Reads the description resource declared for the current activity; the cast requires an
      // Activity context, and an unknown component yields null.
      int i = paramContext.getPackageManager().getActivityInfo(((Activity)paramContext).getComponentName(), 0).descriptionRes;
      str = paramContext.getString(i);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return str;
  }

  private void bind(Entry paramEntry, Context paramContext) {
    String str1 = paramEntry.getIntent().getStringExtra("match");
    if ((str1 != null) && (str1.equals("tool"))) {
      // The text must be non-null on this path; pop_gg and banner_gg yield a view only when their
      // content is not empty.
      String str2 = paramEntry.getText();
      Object localObject = null;
      if (str2.equals("clean")) {
        localObject = new CleanToolView(paramContext);
      } else if (str2.equals("jump")) {
        localObject = new JumpToolView(paramContext, paramEntry);
      } else if (str2.equals("light")) {
        localObject = new LightToolView(paramContext);
      } else if (str2.equals("mobiledata")) {
        localObject = new GprsToolView(paramContext);
      } else if (str2.equals("wifi")) {
        localObject = new WifiToolView(paramContext);
      } else if (str2.equals("lenovo_clean")) {
        localObject = new ProcessCleanToolView(paramContext);
      } else if (str2.equals("pop_gg")) {
        ProvidedToolView localProvidedToolView = new ProvidedToolView(paramContext);
        if (!localProvidedToolView.getEmpty())
          localObject = localProvidedToolView;
        else
          localObject = null;
      }
      if (str2.equals("banner_gg")) {
        AdFillView localAdFillView = new AdFillView(paramContext);
        if (!localAdFillView.getEmpty())
          localObject = localAdFillView;
        else
          localObject = null;
      }
      if (str2.equals("recommended_wall")) {
        localObject = new EntryWallToolView(paramContext, paramEntry);
      }
      // An unknown or empty tool leaves the layout bare, and tool items get no click listener.
      if (localObject == null) {
        this.toolMissing = true;
      } else {
        this.toolMissing = false;

        LinearLayout localLinearLayout = (LinearLayout)this.view.findViewById(ResourceUtil.getViewId(paramContext, "entrance_item_layout"));
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        localLinearLayout.addView((View)localObject, localLayoutParams);
      }
    } else {
      TextView localTextView = (TextView)this.view.findViewById(ResourceUtil.getViewId(paramContext, "entrance_item_text"));
      ImageView localImageView = (ImageView)this.view.findViewById(ResourceUtil.getViewId(paramContext, "entrance_item_image"));
      // The text is set only when present; otherwise the layout's own text stays.
      if (paramEntry.getText() != null)
        localTextView.setText(paramEntry.getText());
      Bitmap localBitmap = paramEntry.getRealImage(paramContext);
      if (localBitmap != null) {
        localImageView.setImageBitmap(localBitmap);
        // 0 is VISIBLE, so a cached image appears at once.
        localImageView.setVisibility(0);
      } else {
        // Wait for the image to be downloaded
        IntentFilter localIntentFilter = new IntentFilter(EntryManager.imageLoadedAction);
        this.imageReceiver = new EntranceItemView$2(this, localImageView);
        paramContext.registerReceiver(this.imageReceiver, localIntentFilter);
      }

      // Only plain entries are clickable; the listener opens the entry and records the click.
      this.view.setOnClickListener(new EntranceItemClickListener(this, paramContext, paramEntry));
    }
  }

  /**
   * Hands the view over once: the field is cleared, so a second call returns null.
   */
  public final View takeView() {
    View localView = this.view;
    this.view = null;
    return localView;
  }
}

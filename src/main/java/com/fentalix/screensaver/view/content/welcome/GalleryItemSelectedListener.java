/*
 * Relays each Gallery selection to the handler stored by AssetsGallery.loadFolder. It puts the
 * selected position into a Bundle under the key index and sends it as a message; clearing the
 * selection is ignored.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private AssetsGallery gallery;

  GalleryItemSelectedListener(AssetsGallery paramAssetsGallery)
  {
    this.gallery = paramAssetsGallery;
  }

  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Message localMessage = new Message();
    Bundle localBundle = new Bundle();
    localBundle.putInt("index", paramInt);
    localMessage.setData(localBundle);
    // Needs loadFolder to have run, because that is where the gallery's handler is assigned.
    this.gallery.handler.sendMessage(localMessage);
  }

  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}

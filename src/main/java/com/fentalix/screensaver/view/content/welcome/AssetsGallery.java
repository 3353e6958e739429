/*
 * Gallery that shows each file in an asset folder. loadFolder lists the folder, turns each entry
 * into a folder-relative asset path and hands the array to AssetsImageAdapter, which decodes an
 * image only when its view is requested. Each selection is forwarded as a message to the Handler
 * given to loadFolder. A fling faster than 10 px/s in either direction moves exactly one item.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class AssetsGallery extends Gallery
{
  Context context;
  Handler handler;
  /**
   * Installed by the constructor; it reads the handler field when a selection happens.
   */
  private AdapterView.OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(this);

  public AssetsGallery(Context context, AttributeSet paramAttributeSet) {
    super(context, paramAttributeSet);
    this.context = context;
    setOnItemSelectedListener(itemSelectedListener);
  }

  public final void loadFolder(String paramString, Handler handler)
  {
    // Stored before setAdapter, because attaching the adapter can fire the first selection event,
    // which already needs the handler.
    this.handler = handler;
    try
    {
      String[] arrayOfString = context.getAssets().list(paramString);
      for (int i = 0; i < arrayOfString.length; i++)
      {
        StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(paramString));
        // For example, the folder guide_images with entry a.png becomes guide_images/a.png when
        // the separator is a slash.
        String str2 = localStringBuilder2.append(File.separator).append(arrayOfString[i]).toString();
        arrayOfString[i] = str2;
      }
      AssetsImageAdapter localAssetsImageAdapter = new AssetsImageAdapter(this, context, arrayOfString);
      setAdapter(localAssetsImageAdapter);
    }
    catch (IOException localIOException)
    {
      // 1 is Toast.LENGTH_LONG; no adapter is set, so the gallery keeps whatever it showed before.
      Toast.makeText(context, "not found floder!", 1).show();
    }
  }

  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // A negative x velocity is a leftward swipe; sending key 22 (DPAD_RIGHT) advances one item
    // instead of scrolling freely.
    if (paramFloat1 < -10.0F)
      return super.onKeyDown(22, null);
    // 21 is DPAD_LEFT, which moves back one item; velocities from -10 to 10 get the normal fling.
    if (paramFloat1 > 10.0F)
      return super.onKeyDown(21, null);
    return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }
}

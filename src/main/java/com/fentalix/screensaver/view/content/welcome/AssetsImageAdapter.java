/*
 * ArrayAdapter over asset paths that creates a new full-width ImageView for each position. It
 * decodes that asset with ConvertUtils.getAssetBitmap, using the gallery's context.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.convert.util.ConvertUtils;

final class AssetsImageAdapter extends ArrayAdapter
{
  private AssetsGallery gallery;
  private String[] files;

  public AssetsImageAdapter(AssetsGallery gallery, Context context, String[] paramArrayOfString)
  {
    super(context, 0, paramArrayOfString);
    this.gallery = gallery;
    this.files = paramArrayOfString;
  }

  public final int getCount()
  {
    // The count and the items come from the same array that was given to super, so both views of
    // the data agree.
    return this.files.length;
  }

  public final Object getItem(int paramInt)
  {
    return this.files[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    // The position doubles as the id.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    Gallery.LayoutParams localLayoutParams = new Gallery.LayoutParams(-1, -2);
    // paramView is not reused, so each call builds a new view and decodes the asset again.
    ImageView localImageView = new ImageView(getContext());
    localImageView.setImageBitmap(ConvertUtils.getAssetBitmap(this.gallery.context, this.files[paramInt]));
    localImageView.setLayoutParams(localLayoutParams);
    return localImageView;
  }
}

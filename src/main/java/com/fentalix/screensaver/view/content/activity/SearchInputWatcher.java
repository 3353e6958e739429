package com.fentalix.screensaver.view.content.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentalix.tool.ResourceUtil;

import java.util.regex.Pattern;

final class SearchInputWatcher
  implements TextWatcher
{
  private SearchResourceActivity activity;
  
  SearchInputWatcher(SearchResourceActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Drop the newly typed text when it contains characters outside the allowed set
    if ((!Pattern.compile("^[一-龥 /ta-zA-Z0-9]+$").matcher(editable).find()) && (editable.length() != 0))
    {
      editable.delete(this.activity.pendingRefresh, editable.length());
      this.activity.toaster.showToast(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, "toast_input_unillegal")), 1);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.activity.pendingRefresh = start;
  }
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}

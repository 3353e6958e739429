/*
 * Keeps one shared set of selected string keys as Boolean flags. select stores true, deselect
 * removes the key and clearSelection empties every flag.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import java.util.HashMap;

public final class ModuleSelection
{
  private static ModuleSelection instance = null;
  private HashMap flags = new HashMap();

  private ModuleSelection()
  {
  }

  public static ModuleSelection getInstance()
  {
    if (instance == null)
      instance = new ModuleSelection();
    return instance;
  }

  public final void select(String paramString)
  {
    this.flags.put(paramString, Boolean.valueOf(true));
  }

  public final void clearSelection()
  {
    this.flags.clear();
  }

  public final void deselect(String paramString)
  {
    this.flags.remove(paramString);
  }

  public final boolean isSelected(String paramString)
  {
    // An absent key and a stored false both count as not selected.
    return (this.flags.get(paramString) != null) && (((Boolean)this.flags.get(paramString)).booleanValue());
  }
}

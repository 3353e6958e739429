/*
 * Contract for listing, counting, saving and removing screen assemblies keyed by
 * CustomAssemblyType, with reload() to refresh whatever store the implementer keeps behind them.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

public interface AssemblyManager
{
    List getAssemblies(final CustomAssemblyType p0);
    
    void setAssemblyCount(final CustomAssemblyType p0, final int p1);
    
    void saveAssembly(final ScreenAssembly p0);
    
    void removeAssembly(final CustomAssemblyType p0);
    
    void reload();
}

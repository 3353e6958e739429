/*
 * Process-wide cache of assemblies and custom types. Two maps are keyed by class id, each value an
 * ArrayList of ScreenAssembly: assemblies holds every added assembly, and localAssemblies holds
 * those whose resource file existed when added. addAssembly feeds both maps, and findAssembly
 * searches the main list first and falls back to the local one. Getters hand out the live
 * collections, so callers' changes alter the cache, and clear empties all four.
 */
package com.fentalix.screensaver.controler.content.editor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class AssemblyCache
{
    /**
     * Created on the first getInstance call; clear() empties it but keeps the same instance.
     */
    private static AssemblyCache instance;
    private ArrayList localCustomTypes = new ArrayList();
    private ArrayList customTypes = new ArrayList();
    private HashMap assemblies = new HashMap();
    private HashMap localAssemblies = new HashMap();
    
    private AssemblyCache()
    {
    }
    
    public static AssemblyCache getInstance()
    {
        if (instance == null)
        {
            instance = new AssemblyCache();
        }
        return instance;
    }
    
    /**
     * Builds a probe carrying only the id and searches with lastIndexOf, so a match depends on the
     * probe's equals. Returns null when neither list for the key holds a match.
     */
    public final ScreenAssembly findAssembly(String key, String id)
    {
        // A lookup for an unknown key leaves an empty list under that key in both maps, so reads
        // grow the maps.
        if (this.assemblies.get(key) == null)
        {
            this.assemblies.put(key, new ArrayList());
        }
        ScreenAssembly assembly = new ScreenAssembly();
        assembly.setId(id);
        ScreenAssembly result;
        // lastIndexOf returns the most recently added equal entry if several are present.
        int assemblyLoc = ((ArrayList)this.assemblies.get(key)).lastIndexOf(assembly);
        if (-1 == assemblyLoc)
        {
            if (this.localAssemblies.get(key) == null)
            {
                this.localAssemblies.put(key, new ArrayList());
            }
            int localLoc = ((ArrayList)this.localAssemblies.get(key)).lastIndexOf(assembly);
            if (-1 != localLoc)
            {
                result = (ScreenAssembly)((ArrayList)this.localAssemblies.get(key)).get(localLoc);
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = (ScreenAssembly)((ArrayList)this.assemblies.get(key)).get(assemblyLoc);
        }
        return result;
    }
    
    /**
     * Never returns null: an unknown class id gets a fresh empty list, which is stored and
     * returned live.
     */
    public final ArrayList getAssemblies(String classId)
    {
        if (this.assemblies.get(classId) == null)
        {
            this.assemblies.put(classId, new ArrayList());
        }
        return (ArrayList)this.assemblies.get(classId);
    }
    
    /**
     * Null and duplicates are ignored; for CustomAssemblyType a duplicate means the same id.
     */
    public final void addCustomType(CustomAssemblyType type)
    {
        if (type != null && !this.customTypes.contains(type))
        {
            this.customTypes.add(type);
        }
    }
    
    /**
     * If the resource file exists, the assembly is marked "downloaded" and also put in the local
     * list. Example: adding one with an existing file under class "7" places it in both
     * assemblies["7"] and localAssemblies["7"]. The resource path must be non-null, because new
     * File(null) throws NullPointerException.
     */
    public final void addAssembly(ScreenAssembly assembly, String classId)
    {
        if (assembly != null)
        {
            if ((new File(assembly.getResourcePath())).exists())
            {
                assembly.setDownloadStatus("downloaded");
                addLocalAssembly(assembly, classId);
            }
            if (this.assemblies.get(classId) == null)
            {
                this.assemblies.put(classId, new ArrayList());
            }
            // An equal entry already in the list is kept, and the new object is dropped.
            if (((ArrayList)this.assemblies.get(classId)).lastIndexOf(assembly) == -1)
            {
                ((ArrayList)this.assemblies.get(classId)).add(assembly);
            }
        }
    }
    
    public final ArrayList getLocalCustomTypes()
    {
        return this.localCustomTypes;
    }
    
    public final ArrayList getLocalAssemblies(String classId)
    {
        if (this.localAssemblies.get(classId) == null)
        {
            this.localAssemblies.put(classId, new ArrayList());
        }
        return (ArrayList)this.localAssemblies.get(classId);
    }
    
    public final void addLocalCustomType(CustomAssemblyType localType)
    {
        if (localType != null && !this.localCustomTypes.contains(localType))
        {
            this.localCustomTypes.add(localType);
        }
    }
    
    /**
     * Same duplicate rule as addAssembly, but without the file check or status change.
     */
    public final void addLocalAssembly(ScreenAssembly assembly, String classId)
    {
        if (assembly != null)
        {
            if (this.localAssemblies.get(classId) == null)
            {
                this.localAssemblies.put(classId, new ArrayList());
            }
            if (((ArrayList)this.localAssemblies.get(classId)).lastIndexOf(assembly) == -1)
            {
                ((ArrayList)this.localAssemblies.get(classId)).add(assembly);
            }
        }
    }
    
    public final ArrayList getCustomTypes()
    {
        return this.customTypes;
    }
    
    /**
     * Returns the live map, so edits through it bypass the add methods' duplicate checks.
     */
    public final HashMap getAssemblyMap()
    {
        return this.assemblies;
    }
    
    public final HashMap getLocalAssemblyMap()
    {
        return this.localAssemblies;
    }
    
    public final void clear()
    {
        this.localCustomTypes.clear();
        this.customTypes.clear();
        this.assemblies.clear();
        this.localAssemblies.clear();
    }
}

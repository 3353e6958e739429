/*
 * Runnable that scans the custom-assembly root directory. Each subdirectory name is taken as a
 * type id, and for each .xml file inside it a CustomAssemblyType with that id is parsed from the
 * XML path built from the id, given its image path and added to AssemblyCache's custom types. It
 * then calls onFileReady(null, "custom_assembly_type_local_loaded"), even when nothing was found.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class CustomAssemblyTypeLoader implements Runnable
{
    private final Context context;
    private final ResultCallbackBase callback;
    
    CustomAssemblyTypeLoader(AssemblyResourceLoader loader, Context context, ResultCallbackBase callback)
    {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public final void run()
    {
        String rootPath = ConvertUtils.getCustomAssemblyRoot();
        // File.list returns null when the path is not a directory or cannot be read; that case and
        // an empty root go straight to the callback.
        String[] array = new File(rootPath).list();
        String[] subArray;
        if (array != null && array.length != 0)
        {
            subArray = array;
            int n = array.length;
            for (int i = 0; i < n; i++)
            {
                String name = subArray[i];
                // Plain files under the root also list as null and are skipped.
                String[] subArray2 = new File(new StringBuilder(String.valueOf(rootPath)).append("/").append(name).toString()).list();
                if (subArray2 != null && subArray2.length != 0)
                {
                    String[] array2 = subArray2;
                    int n2 = subArray2.length;
                    for (int i2 = 0; i2 < n2; i2++)
                    {
                        String xmlPath = array2[i2];
                        // The file opened comes from getCustomTypeXmlPath(type), not from this
                        // entry's name, so a directory with two .xml files parses the same path
                        // twice, and AssemblyCache drops the second as a duplicate id.
                        if (xmlPath.endsWith(".xml"))
                        {
                            try
                            {
                                CustomAssemblyType type = new CustomAssemblyType();
                                type.setId(name);
                                Context context = this.context;
                                CustomAssemblyType parsedType = EditorStateManager.parseCustomType(
                                		new FileInputStream(new File(ConvertUtils.getCustomTypeXmlPath(type))), 
                                		type);
                                String typeImagePath = ConvertUtils.getCustomTypeImagePath(parsedType);
                                parsedType.setImagePath(typeImagePath);
                                AssemblyCache.getInstance().addCustomType(parsedType);
                            }
                            catch (FileNotFoundException exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        this.callback.onFileReady(null, "custom_assembly_type_local_loaded");
    }
}

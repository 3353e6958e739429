package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

final class NullPartEditor extends AssemblyRenderer 
{
	/**
	 * The manager argument is not kept.
	 */
	NullPartEditor(EditorManager editorManager)
	{
	}

    /**
     * 获取部件文字标识
     * @param assemblyPart 部件属性对象
     * @return
     */
	@Override
	public String getPartName(AssemblyPart assemblyPart) 
	{
		return null;
	}
	 /**
     * 获取部件id
     * @param assemblyPart 部件属性对象
     * @return
     */
	@Override
	public String getPartDescription(AssemblyPart assemblyPart) 
	{
		return null;
	}

    /**
     * 获取部件图片
     * @param assemblyPart 部件属性对象
     * @return
     */
	@Override
	public Bitmap renderPartBitmap(AssemblyPart assemblyPart , int w, int h) 
	{
		return null;
	}
	
	/**
     * 获取部件事先读取的路径资源文件
     * @param assemblyPart 部件属性对象
     * @return
    */
	@Override
	public String getPartPath(AssemblyPart assemblyPart) 
	{
		return null;
	}

    /**
     * 获取固定轮廓
     * @return
     */
	@Override
	public PartOutLine getOutline(ScreenAssembly skin) 
	{
		return null;
	}

	 /**
     * 获取部件加载队列id
     * @param assemblyPart 部件属性对象
     * @return
     */
	@Override
	public int getPartType(AssemblyPart assemblyPart) 
	{
		return 0;
	}
	/**
     * 获取下一部件
     * @return
     */
	@Override
	public AssemblyPart getAssemblyPart(ScreenAssembly skin) 
	{
		return null;
	}

	/**
     * 获取部件预览图标
     * @param assemblyPart 部件属性对象
     * @return
     */
	@Override
	public Bitmap renderPartThumbnail(AssemblyPart assemblyPart, int w, int h) 
	{
		return null;
	}

    /**
     * 获取部件上的所有资源文件
     * @return
     */
	@Override
	public Object buildAssemblyPayload(ScreenAssembly skin) 
	{
		return null;
	}

}

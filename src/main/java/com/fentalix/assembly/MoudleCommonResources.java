/*
 * Keeps one process-wide set of image resource lists, reached through getInstance. One map files
 * net resources under each module's tag; a second map files beans found on disk under a type
 * string. Both get methods create an empty list for an unknown key and return the live stored
 * list, so callers share and change the same objects. loadLocalMoudleNetResources walks the
 * assembly folder, treating each top-level folder name as a type and each folder below it as a
 * resource id.
 */
package com.fentalix.assembly;

import android.content.Context;
import android.util.Log;

import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局资源单例类，按组件的tag存放网络资源与本地资源
 */
public class MoudleCommonResources {

	/**********************************************************************/
	/**
	 * 打开编辑框是存放本地资源集合
	 */
	private HashMap<String, ArrayList<MoudleImageResourceBean>> mLocalMoudleNetResources=new HashMap<String, ArrayList<MoudleImageResourceBean>>();
	/**********************************************************************/
	/************************************************************************************/
	private static MoudleCommonResources mInstance;
	/**
	 * The instance is created on the first call and returned on every later call, so all editors
	 * read and write the same maps.
	 */
	public static MoudleCommonResources getInstance()
	{
		if (mInstance == null)
		{
			mInstance=new MoudleCommonResources();
		}
		return mInstance;
	}
	/**
	 * 存放集合
	 */
	private HashMap<String, ArrayList<MoudleImageResourceBean>> mMoudleNetResources=new HashMap<String, ArrayList<MoudleImageResourceBean>>();
	/**
	 * 某类编辑框添加到集合当中
	 * @param moudle
	 * @param bean
	 */
	public void addMoudleNetResources(AnimModule moudle,MoudleImageResourceBean bean)
	{
		// The list is keyed by the module's tag; the first bean for a tag creates it. Duplicate
		// beans are appended again.
		ArrayList<MoudleImageResourceBean> moudleBeans=mMoudleNetResources.get(moudle.getTag());
		if (moudleBeans != null)
		{
			moudleBeans.add(bean);
		}
		else
		{
			 moudleBeans=new ArrayList<MoudleImageResourceBean>();
			 moudleBeans.add(bean);
			 mMoudleNetResources.put(moudle.getTag(), moudleBeans);
		}
		
	
	}
	/**
	 * Nothing is removed: the last entry equal to bean goes back to UNDOWNLOADED. The bean class
	 * does not override equals, so only the same object matches. An unknown tag or absent bean
	 * changes nothing.
	 */
	public void removeMoudleNetResources(AnimModule moudle,MoudleImageResourceBean bean)
	{
		ArrayList<MoudleImageResourceBean> moudleBeans=mMoudleNetResources.get(moudle.getTag());
		if (moudleBeans != null)
		{
			int pos=moudleBeans.lastIndexOf(bean);
			if(-1 != pos)
			{
				moudleBeans.get(pos).setDownloadStatus(MoudleImageResourceBean.DownloadState.UNDOWNLOADED);
			}
			
		}
		
	}
	
	/**
	 * An empty list is stored on the first query, so the result is never null and adding to it
	 * changes the shared store.
	 */
	public ArrayList<MoudleImageResourceBean> getMoudleNetResources(AnimModule moudle)
	{
		if(mMoudleNetResources.get(moudle.getTag()) == null)
		{
			ArrayList<MoudleImageResourceBean> beans=new ArrayList<MoudleImageResourceBean>();
			mMoudleNetResources.put(moudle.getTag(), beans);
		}
		return mMoudleNetResources.get(moudle.getTag());
	}

	/************************************************************************************/
	//加在本地的所有组件
	public void loadLocalMoudleNetResources(Context context)
	{
		
		
		Log.i("测试", "1");
		// The walk expects the layout assembly folder / type folder / id folder / file.
		File file = new File(MoudlePath.getAssemblyFolder(context));
		Log.i("测试", "2");
		if (!file.exists())
		{
			file.mkdirs();
		}
		Log.i("测试", "3");
		String[] files=file.list();
		Log.i("测试", "4");
		// File.list returns null when the path is not a readable directory, so each level is
		// checked before looping.
		if(files != null)
		{
			for(int i=0;i < files.length;i++)
			{
				// getEnd turns the folder name into an extension. "image" gives ".jpg"; any other
				// name gives "", which every file name ends with.
				String tag=getEnd(files[i]);
				File folderFile=new File(MoudlePath.getAssemblyFolder(context)+ "/" +files[i]);
				if (!folderFile.exists())
				{
					folderFile.mkdirs();
				}
				
				Log.i("测试", "5:"+folderFile.getName()+"tag"+tag);
				String[] oneFiles=folderFile.list();
				if (oneFiles != null)
				{
					for (String folderString : oneFiles)
					{
						File oneFolder=new File(folderFile.getAbsoluteFile()+ "/" +folderString);
						Log.i("测试", "6:"+oneFolder.getName());
						String[] realFiles=oneFolder.list();
						if(realFiles != null)
						{
							for(int j=0;j<realFiles.length;j++)
							{
								Log.i("测试", "7:"+tag);
								if(realFiles[j].endsWith(tag))
								{
									Log.i("测试", "8:"+realFiles[j]);
									addLocalAssembly(tag,oneFolder.getAbsolutePath()+"/"+realFiles[j],folderString);
								}
							}
						}
					}
				}
				
			}
		}
	
	
	
	}
	/**
	 * Only the type "image" builds a bean. Its id is the id folder name and its srcPath is the
	 * full file path; the bean is filed under that type.
	 */
	private void addLocalAssembly(String type,String path,String id)
	{
		if ("image".equals(type))
		{
			MoudleImageResourceBean bean=new MoudleImageResourceBean();
			bean.setId(id);
			bean.setSrcPath(path);
			addLocalMoudleNetResources(bean,type);
		}
	}
	private String getEnd(String type)
	{
		if ("image".equals(type))
		{
			return ".jpg";
		}
		else
		{
			return "";
		}
		
	}
	/**********************************************************************/
	public void addLocalMoudleNetResources(MoudleImageResourceBean bean,String tag)
	{
		ArrayList<MoudleImageResourceBean> moudle= mLocalMoudleNetResources.get(tag);
		if (moudle == null)
		{
			moudle=new ArrayList<MoudleImageResourceBean>();
			moudle.add(bean);
			mLocalMoudleNetResources.put(tag, moudle);
		}
		else
		{
			mLocalMoudleNetResources.get(tag).add(bean);
		}
		
	}
	public void removeLocalMoudleNetResources(MoudleImageResourceBean bean,String tag)
	{
		
	}
	/**
	 * Same lazy pattern as getMoudleNetResources: an unknown tag gets an empty stored list, never
	 * null.
	 */
	public ArrayList<MoudleImageResourceBean> getLocalMoudleResources(String tag)
	{
		if(mLocalMoudleNetResources.get(tag) == null)
		{
			mLocalMoudleNetResources.put(tag, new ArrayList<MoudleImageResourceBean>());
		}
		return mLocalMoudleNetResources.get(tag);
	}

}

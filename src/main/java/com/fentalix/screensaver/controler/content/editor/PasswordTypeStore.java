/*
 * Process-wide single holder of the password type being edited. It keeps the value in a map under
 * the one key "edit_password_type" and copies it to and from a Bundle so the value survives
 * activity recreation. EditorManager reads it through getType when choosing its renderer.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 设置界面使用屏显密码的密码类型标记
 */
public final class PasswordTypeStore 
{
	
	//bundle对应的key字段
	private final String typeKey = "edit_password_type";
	
	//存放密码类型
	private HashMap types;
	
	//单例模式
	private static PasswordTypeStore sInstance;
	
	private PasswordTypeStore ()
	{
		types = new HashMap();
	}
	
	/**
	 * 获取单例
	 * @return
	 */
	public static PasswordTypeStore getInstance ()
	{
		if (sInstance == null) 
		{
			sInstance = new PasswordTypeStore();
		}
		
		return sInstance;
	}
	
	/**
	 * 从hashmap中获取key为edit_password_type的值，对应该密码的类型
	 * @param outState
	 */
	public void saveToBundle (Bundle outState)
	{
		// The map only ever holds that one key, so at most one string is written; an empty map
		// writes nothing.
		Set<Map.Entry<String, String>> entrys = types.entrySet();
		for (Map.Entry<String, String> entry : entrys) 
		{
			outState.putString(typeKey, entry.getValue());
		}
	}
	
	/**
	 * 将type存入key为edit_password_type的hashMap里
	 * @param type
	 */
	public void setType (String type)
	{
		types.put(typeKey, type);
	}
	
	/**
	 * 获取密码类型
	 * @return
	 */
	public String getType ()
	{
		return (String)types.get(typeKey);
	}
	
	/**
	 * 从bundle取出密码类型并放到hashmap集合中方便保存
	 * @param savedInstanceState
	 */
	public void restoreFromBundle (Bundle savedInstanceState)
	{
		// A Bundle without the key stores null, which getType then returns.
		String type = savedInstanceState.getString(typeKey);
		types.put(typeKey, type);
	}
	
	public void clear()
	{
		types.clear();
	}
}

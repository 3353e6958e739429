/*
 * Holds the single editor state for the screen password skin: the parsed ScreenPasswordSkin, the
 * AssemblyRenderer chosen for the current password type, and an index tag ("number", "nine" or
 * "voice") that some getters check. load copies the default skin assets and parses the theme XML
 * when no usable skin is held. It then picks the renderer, falling back to the empty
 * NullPartEditor when the type matches nothing. Most getters delegate to that renderer with the
 * held skin. recycle drops the skin and the static instance, so the next getInstance rebuilds
 * everything.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceFileManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkinHelper;
import com.fentalix.screensaver.controler.content.editor.parts.NumberSkinHelper;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceSkinHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 屏显密码图像编辑器的工具类（分离三大类密码资源文件，初始化编辑器）,get方法获取编辑器当前resourcefile
 * 属性，获取预览图
 */
public final class EditorManager 
{
	
	// 单例模式
	private static EditorManager editorManager;	

	// 皮肤信息
	private ScreenPasswordSkin skin;
	// 当前密码类型编辑部件
	private AssemblyRenderer resrueFiler;
	// 当前密码类型标识
	private String index = "";
	// 空编辑器
	private AssemblyRenderer resrueFiler2;
	//恢复皮肤时所需标志
	private boolean skinFlag = true;
	/**
	 * When the group setting is "lock_password_no", that value itself is passed on, which matches
	 * no branch of initEditor and leaves the renderer null. Otherwise the type from
	 * PasswordTypeStore is used. The skin is still null here, so no renderer is given one yet.
	 */
	private EditorManager(Context context)
	{
		// The empty editor is built up front so that load can fall back to it.
		resrueFiler2 = new NullPartEditor(this);
		String group = SettingsStore.getInstance(context).getString("lock_password_group");
		//获取当前选择密码类型
		String  type = PasswordTypeStore.getInstance().getType();
		
		if(group.equals("lock_password_no"))
		{
			//传递基本密码类型
			initEditor(context,group);
		}else
		{
			//传递具体密码类型
			initEditor(context,type);
		}		
	}
	
	/**
	 * 获取单例
	 */
	public static EditorManager getInstance(Context context) 
	{
		// The context matters only on first creation; later calls return the existing instance
		// whatever context they pass, until recycle clears it.
		if(editorManager == null)
		{
			editorManager = new EditorManager(context);
		}
		return editorManager;
	}
	/**
	 * 初始化编辑器
	 * @param context
	 * @param type 密码类型
	 */
	private void initEditor(Context context,String type){
		
		// The three checks are separate ifs. A type matching none of them leaves the previous
		// renderer and index unchanged.
		if("lock_password_number".equals(type))
		{
			ScreenPasswordSkin skin = this.skin;
			
			resrueFiler = new NumberSkinHelper(context);
			index = "number";
		}
		if("lock_password_nine".equals(type))
		{
			ScreenPasswordSkin skin = this.skin;
			
			resrueFiler = new NineLatticeSkinHelper(context);
			index = "nine";
		}
		if("lock_password_voice".equals(type))
		{
			ScreenPasswordSkin skin = this.skin;
			
			resrueFiler = new VoiceSkinHelper(context);
			index = "voice";
		}

		// On the constructor path the skin is null, so a skin only reaches the renderer when load
		// calls this after its parse step.
		if (resrueFiler != null && skin != null)
		{
			resrueFiler.onAssemblyLoaded(skin);
		}
	}
	/**
	 * 不同类型密码，皮肤的图片蒙版
	 */
	public static Bitmap getShowPictureBitmap(AssemblyPart partEdit,int width,int height)
	{
		// Any part whose type is not "out_line" gets null. The cast relies on every "out_line"
		// part being a PartOutLine.
		if (partEdit.getPartType().equals("out_line"))
		{
			PartOutLine partOutLine = (PartOutLine)partEdit;
			
			Bitmap bitmap = ConvertUtils.decodeBitmap(partOutLine.getShowPictureMask(), -1, -1);
			
			return bitmap;
		}
		return null;
	}
	/**
	 * 未输入按钮图片
	 */
	public static Bitmap getUnInputBitmap(AssemblyPart partEdit,int width,int height)
	{
		// Same check and cast as getShowPictureBitmap, but this decodes the image for a button
		// that has not been pressed.
		if (partEdit.getPartType().equals("out_line"))
		{
			PartOutLine partOutLine = (PartOutLine)partEdit;
			
			Bitmap bitmap = ConvertUtils.decodeBitmap(partOutLine.getUnInputImage(), -1, -1);
			
			return bitmap;
		}
		return null;
	}
	/**
	 * 语音密码的语音留影
	 */
	public Bitmap getVoiceSkinPhoto(int width,int height){
		
		// Only the voice renderer yields a voice skin photo; the number, nine and empty renderers
		// give null.
		if(resrueFiler instanceof VoiceSkinHelper)
		{
			return ConvertUtils.decodeBitmap(((ScreenPasswordSkin)skin).getVoiceSkin().getPhoto(), -1, -1);
		}
		else
			return null;
	}
	
	/**
	 * 获取部件图片
	 * @param assemblyPart 部件属性对象
	 * @param w 宽
	 * @param h 高
	 * @return
	 */
	public Bitmap getPartBitmap(AssemblyPart assemblyPart,int w,int h)
	{
		// Call load first, so that a renderer (at worst the empty one) is set; the constructor
		// alone can leave it null.
		return resrueFiler.renderPartBitmap(assemblyPart, -1, -1);
	}
	
	/**
	 * 获取部件文字标识
	 * @return
	 */
	public String getPartText(AssemblyPart assemblyPart)
	{
		return resrueFiler.getPartName(assemblyPart);
	}
	
	/**
	 * 获取部件id
	 * @param assemblyPart 部件属性对象
	 * @return
	 */
	public String getPartId(AssemblyPart assemblyPart)
	{
		return resrueFiler.getPartDescription(assemblyPart);
	}

	/**
	 * 获取部件事先读取的路径资源文件
	 * @param assemblyPart 部件属性对象
	 * @return
	 */
	public String getPartState(AssemblyPart assemblyPart)
	{
		return resrueFiler.getPartPath(assemblyPart);		
	}
	
	/**
	 * 获取部件加载队列id
	 * @param assemblyPart 部件属性对象
	 * @return
	 */
	public int getPartIndex(AssemblyPart assemblyPart)
	{
		return resrueFiler.getPartType(assemblyPart);
	}
	
    /**
     * 获取从固定轮廓位置引出的九宫格两条线
     * @return
     */
	public AssemblyPart getNinePartLine()
	{
		// The connection line is read from the held skin only while the nine-lattice renderer is
		// active.
		if (resrueFiler instanceof NineLatticeSkinHelper)
		{
			ScreenPasswordSkin skin = (ScreenPasswordSkin)(this.skin);
			ConnectionLine mConLine = skin.getNineSkin().getConnectionLine();
			return mConLine;
		}
		return null;
	}
    /**
     * 获取用户照片的部件图片蒙版
     * @param assemblyPart 部件属性对象
     * @param w
     * @param h
     * @return
     */
	public Bitmap getOutlinePicture(AssemblyPart assemblyPart,int w,int h)
	{
		if (assemblyPart.getPartType().equals("out_line"))
		{
			PartOutLine partOutLine = (PartOutLine)assemblyPart;
			
			// The voice type decodes the photo outline mask. Number and nine decode the picture
			// outline mask, logging its path and whether the file exists first.
			if(index.equals("voice"))
			{
				return ConvertUtils.decodeBitmap(partOutLine.getPhotoOutlineMask(), -1, -1);
			}else
			{
				//获取的轮廓图片
				Log.i("测试", "获取轮廓：" + partOutLine.getPictureOutLineMask());
				
				File file = new File(partOutLine.getPictureOutLineMask());
				Log.i("测试", "文件是否存在：" + file.exists());
				
				return ConvertUtils.decodeBitmap(partOutLine.getPictureOutLineMask(), -1, -1);
			}
		}
		return null;
	}
	
	/**
	 * 获取语音部件动画List
	 * @param assemblyPart 部件属性对象
	 * @param w
	 * @param h
	 * @return
	 */
	
	public ArrayList<Bitmap> getPressAnimBitmaps(AssemblyPart assemblyPart,int w,int h)
	{
		// A list comes back only for a "voice_button" part while the voice type is active; every
		// other case gives null, not an empty list. Frames are decoded in the order of
		// getPressAnim.
		ArrayList<Bitmap> mAnimBitmaps = new ArrayList<Bitmap>();
		
		if (assemblyPart.getPartType().equals("voice_button"))
		{
			if(index.equals("voice"))
			{
				VoiceButton voiceButton = (VoiceButton)assemblyPart;
				List<String> mAnimBitmapPaths = voiceButton.getPressAnim();
				for (String path : mAnimBitmapPaths)
				{
					mAnimBitmaps.add(ConvertUtils.decodeBitmap(path, -1, -1));
				}
				return mAnimBitmaps;
			}
		}
		return null;		
	}
	
    /**
     * 获取部件上的所有资源文件
     * @return
     */
	public Object getSkinData()
	{
		return resrueFiler.buildAssemblyPayload(skin);
	}

	/**
	 * 回收资源
	 */
	public void recycle()
	{
		Log.i("测试", "回收");
		
		// Clearing the static instance makes the next getInstance run the constructor again, which
		// re-reads the password group and type.
		skin = null;
		if (resrueFiler != null)
		{
			resrueFiler.resetEditorCaches();
		}		
		editorManager = null;
	}
	
	/**
	 * 加载皮肤并初始化编辑器
	 * @param context
	 * @param type 密码类型
	 */
	public void load(Context context,String type)
	{
		
		Log.i("测试", "初始化");
		//复制资源文件至指定位置
		ResourceFileManager.getInstance(context).extractAssetsIfEmpty(context, "passwold_default_skin", PathUtils.getPasswordSkinDir(context));
		
		// A new skin is parsed when none is held or the last parse failed. A good skin is reused,
		// and a failed parse is retried on the next load. Example: with the theme XML missing, the
		// first load leaves skinFlag false; the second load parses again.
		if(skin == null || skinFlag == false)
		{
			skin = new ScreenPasswordSkin();		
			try 
			{
				//生成皮肤
				ConvertUtils.parseSkin( skin, new FileInputStream(new File(PathUtils.getThemeXmlPath(context))),PathUtils.getPasswordSkinDir(context));
				skinFlag = true;
				
			} catch (FileNotFoundException e) 
			{
				// Only a missing file is caught. The skin stays as the new, unfilled object and is
				// still handed to the renderer.
				skinFlag = false;
			}
		}
		if (skin != null) 
		{
			Log.d("editorceshi", "是否初始化完成-->"+skinFlag);
		}
		//传递具体密码类型
		initEditor(context,type);
		
		// If the type matched nothing and no earlier renderer exists, the empty editor stands in,
		// so the delegating getters return null or 0.
		if (resrueFiler == null) 
		{
			resrueFiler = resrueFiler2;
		}
		
	}
	
	/**
	 * 设置皮肤信息
	 * @param skin
	 */
	public void setSkin(ScreenPasswordSkin skin)
	{
		Log.d("editorceshi", "设置了编辑皮肤..");
		// A null skin leaves skinFlag as it was. A non-null one marks the skin usable, so the next
		// load keeps it instead of re-parsing; the renderer only receives it during that load.
		if (skin != null) 
		{
			skinFlag = true;	
		}
		this.skin = skin;	
	}
	
	/**
	 * 获取部件预览图
	 * @param assemblyPart
	 * @param w
	 * @param h 
	 */
	public Bitmap getPartPreview(AssemblyPart assemblyPart,int w,int h)
	{
		return resrueFiler.renderPartThumbnail(assemblyPart, -1, -1);
	}

	/**
	 * 返回固定部件轮廓
	 * @return
	 */
	public AssemblyPart getCurrentPart()
	{
		// The empty editor returns null here, so callers must allow for no outline.
		AssemblyPart editPart = resrueFiler.getOutline(skin);
		return editPart;
	}
	
	/**
	 * 获取下个提供部件
	 * @return
	 */
	public AssemblyPart getNextPart()
	{
		return resrueFiler.getAssemblyPart(skin);
	}
}

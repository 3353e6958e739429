package com.fentalix.screensaver.controler.content.editor.parts;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * 作品的部件，相对作品来说，作品部件的成员变量的修饰是 <strong>private</strong> 的。
 */
public abstract class AssemblyPart extends ScreenAssembly {

	/**
	 * getId, getSign and their setters are overridden to use these fields instead of the
	 * ScreenAssembly accessors.
	 */
	private String mId; // 这个部件的id
	private String mModuleTag; // 表示这个部件是某个模块里面的，这个模块的名称
	private String mPartType; // 模块的类型，用于区分是那种部件
	/**
	 * Starts empty, not null, so getSign returns non-null until setSign is given null.
	 */
	private String mSign = ""; // 这个部件的标记，用于区分所属

	/**
	 * @return 返回此作品部件的id
	 */
	@Override
	public String getId() {
		return mId;
	}

	/**
	 * 模块的标记，因为可能会有相同的部件。
	 * @return 返回在模块中表示这个模块的tag
	 */
	public String getModuleTag() {
		return mModuleTag;
	}

	/**
	 * @return 返回这个部件的类型
	 */
	public String getPartType() {
		return mPartType;
	}

	/**
	 * 作品部件的标记，用于表示来源，例如 <strong>"net"</strong> -- 服务端获取过来的
	 * @return 返回此部件的标记
	 */
	@Override
	public String getSign() {
		return mSign;
	}

	/**
	 * 设置这个部件的id
	 * @param id 传入一个自定义部件的id
	 */
	@Override
	public void setId(String id) {
		this.mId = id;
	}

	/**
	 * 设置这个模块的tag，生成模块的部件的tag都是相同的，用以做区别。
	 * @param moduleTag 传入这个模块的tag
	 */
	public void setModuleTag(String moduleTag) {
		this.mModuleTag = moduleTag;
	}
	/**
	 * 设置这个部件的类型
	 * @param partType 部件的类型
	 */
	public void setPartType(String partType){
	    this.mPartType = partType;
	}

	/**
	 * 设置这个部件的标记，是来源于哪里的部件
	 * @param sign 部件的标记
	 */
	@Override
	public void setSign(String sign) {
		this.mSign = sign;
	}

}

package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkin;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordNumberSkin;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceSkin;

import java.util.List;

/**
 * 密码皮肤组件（classId 为 "4"），包含数字、九宫格、语音三种密码的皮肤部件
 */
public class ScreenPasswordSkin extends ScreenAssembly {

	private NineLatticeSkin mNineSkin = new NineLatticeSkin();
	private PasswordNumberSkin mNumberSkin = new PasswordNumberSkin();
	private VoiceSkin mVoiceSkin = new VoiceSkin();

	/**
	 * 皮肤的部件是按键轮廓：轮廓编辑页按它列出轮廓（类别 6）
	 */
	public ScreenPasswordSkin() {
		setClassId("4");
		addAssemblyParts(new PartOutLine());
	}

	public NineLatticeSkin getNineSkin() {
		return mNineSkin;
	}

	public void setNineSkin(NineLatticeSkin nineSkin) {
		this.mNineSkin = nineSkin;
	}

	public PasswordNumberSkin getNumberSkin() {
		return mNumberSkin;
	}

	public void setNumberSkin(PasswordNumberSkin numberSkin) {
		this.mNumberSkin = numberSkin;
	}

	public VoiceSkin getVoiceSkin() {
		return mVoiceSkin;
	}

	public void setVoiceSkin(VoiceSkin voiceSkin) {
		this.mVoiceSkin = voiceSkin;
	}

	/**
	 * 当前密码类型的缩略图地址。服务端的缩略图依次为数字、九宫格、语音密码，
	 * 只有一张时即用这一张。
	 */
	public String getSmallPicture(Context context) {
		String type = SettingsStore.getInstance(context).getString("lock_password_group");
		if ("lock_password_no".equals(type)) {
			type = PasswordTypeStore.getInstance().getType();
		}
		int index = 0;
		if ("lock_password_nine".equals(type)) {
			index = 1;
		} else if ("lock_password_voice".equals(type)) {
			index = 2;
		}
		List<String> pres = getSmallPres();
		if (pres.size() > index) {
			return pres.get(index);
		}
		return getSmallPicture();
	}
}

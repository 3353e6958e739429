package com.fentalix.view.tools.settings.view;

/**
 * 设置界面控件的样式, 由各设置界面在setContentView之前赋值, 控件创建时读取.
 * <p>
 * 尺寸和资源id为0、颜色数组为null时, 控件保持自身的默认样式.
 * </p>
 */
public class ViewStyle {

	// 文字颜色(ColorStateList的颜色: 启用, 禁用)
	public static int[] titleTextColor;
	public static int[] summaryTextColor;
	public static int[] headerTextColor;
	public static int[] contentTextColor;
	public static int[] titleColors;
	public static int[] summaryColors;
	public static int[] textColors;
	public static int[] subColors;
	public static int[] titleTextColors;
	public static int[] summaryTextColors;
	public static int[] dialogTitleColors;
	public static int[] dialogTextColors;

	// 文字大小
	public static int titleTextSize;
	public static int summaryTextSize;
	public static int buttonTextSize;
	public static int contentTextSize;
	public static int headerTextSize;
	public static int dialogTitleTextSize;
	public static int textSize;
	public static int subTextSize;

	/** 按键文字颜色 */
	public static int buttonTextColor = 0xFF000000;
	/** 文字对齐(Gravity) */
	public static int textGravity;

	// 背景和图片的资源id
	public static int buttonBackground;
	public static int buttonBg;
	public static int radioButtonDrawable;
	public static int radioBg;
	public static int radioBgAlt;
	public static int dialogRadioDrawable;
	public static int checkBoxDrawable;
	public static int checkboxBg;
	public static int checkBoxBackground;
	public static int checkLeftBackground;
	public static int radioGroupBackground;
	public static int editTextBackground;
	public static int headerBackground;
	public static int indicatorImage;
	public static int iconImage;
	public static int dialogBackground;
	public static int dialogMessageBackground;
	public static int messageBg;
	public static int dialogTitleBackground;
	public static int titleBg;
	public static int updateNoticeDrawable;
	public static int updateNoticeBg;
	public static int arrowDrawable;
	public static int arrowBg;
}

package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 搜索关键字云: 最多10个关键字随机散布在界面上, 换一批时旧的飞出、新的飞入.
 * 布局方式 1: 新关键字从外面飞入, 旧的缩向中心; 2: 新关键字从中心散开, 旧的飞出.
 */
public class SearchFlow extends FrameLayout {
	private static final int MAX = 10;
	private static final int TEXT_SIZE_MIN = 15;
	private static final int TEXT_SIZE_MAX = 25;

	private ArrayList<String> keywords = new ArrayList<String>();
	private long animDuration = 800L;
	private long lastShowTime = 0;
	private int layoutMode = 1;
	private View.OnClickListener keywordClickListener;
	private Random random = new Random();

	public SearchFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setAnimDuration(long duration) {
		animDuration = duration;
	}

	public final void setOnKeywordClickListener(View.OnClickListener listener) {
		keywordClickListener = listener;
	}

	/**
	 * 加入一个待显示的关键字
	 * 
	 * @return 已满10个时返回false
	 */
	public final boolean addKeyword(String keyword) {
		if (keywords.size() >= MAX) {
			return false;
		}
		return keywords.add(keyword);
	}

	/**
	 * 清空待显示的关键字
	 */
	public final void clear() {
		keywords.clear();
	}

	public final int getCenterX() {
		return getWidth() / 2;
	}

	public final int getCenterY() {
		return getHeight() / 2;
	}

	/**
	 * 按布局方式(1或2)换上已加入的关键字
	 */
	public final void setLayoutMode(int mode) {
		if (System.currentTimeMillis() - lastShowTime <= animDuration) {
			return;
		}
		layoutMode = mode;
		hideOldKeywords();
		showKeywords();
	}

	/** 同 setLayoutMode */
	public final void show(int mode) {
		setLayoutMode(mode);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 关键字在布局完成前就已加入时, 布局完成后再显示
		if (getChildCount() == 0) {
			showKeywords();
		}
	}

	private void hideOldKeywords() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			TextView text = (TextView) getChildAt(i);
			if (text.getVisibility() == View.GONE) {
				removeView(text);
				continue;
			}
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
			Animation animation = createAnimation(params.leftMargin, params.topMargin, text.getWidth(), false);
			animation.setAnimationListener(new HideOnAnimationEndListener(this, text));
			text.startAnimation(animation);
		}
	}

	private void showKeywords() {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0 || keywords.size() == 0) {
			return;
		}
		lastShowTime = System.currentTimeMillis();
		int size = keywords.size();
		int rowHeight = height / size;
		for (int i = 0; i < size; i++) {
			String keyword = keywords.get(i);
			TextView text = new TextView(getContext());
			text.setText(keyword);
			text.setTextColor(0xff000000 | random.nextInt(0x0077ffff));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_MIN + random.nextInt(TEXT_SIZE_MAX - TEXT_SIZE_MIN + 1));
			text.setShadowLayer(2, 2, 2, Color.GRAY);
			text.setGravity(Gravity.CENTER);
			text.setOnClickListener(keywordClickListener);
			int textWidth = (int) Math.ceil(text.getPaint().measureText(keyword));
			int left = random.nextInt(Math.max(1, width - textWidth));
			int top = i * rowHeight + random.nextInt(Math.max(1, rowHeight / 2));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.leftMargin = left;
			params.topMargin = top;
			addView(text, params);
			text.startAnimation(createAnimation(left, top, textWidth, true));
		}
	}

	// 飞入或飞出的动画: 位移 + 缩放 + 透明度
	private Animation createAnimation(int left, int top, int textWidth, boolean in) {
		AnimationSet set = new AnimationSet(true);
		float dx = getWidth() / 2 - (left + textWidth / 2);
		float dy = getHeight() / 2 - top;
		boolean fromOutside = (layoutMode == 1) == in;
		float scale = fromOutside ? 2.0f : 0.0f;
		float factor = fromOutside ? -1.0f : 1.0f;
		if (in) {
			set.addAnimation(new TranslateAnimation(factor * dx, 0, factor * dy, 0));
			set.addAnimation(new ScaleAnimation(scale, 1, scale, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f));
			set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
		} else {
			set.addAnimation(new TranslateAnimation(0, factor * dx, 0, factor * dy));
			set.addAnimation(new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f));
			set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
			set.setFillAfter(true);
		}
		set.setDuration(animDuration);
		return set;
	}
}

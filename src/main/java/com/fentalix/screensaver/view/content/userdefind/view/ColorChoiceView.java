/*
 * Shows a horizontal colour bar image with a label and lets the user pick a colour by dragging
 * along it. initViews inflates the layout, decodes the bar bitmap from a raw resource and attaches
 * two helpers that share this view's package-visible fields. ColorLayoutListener samples one row
 * of the bitmap into colorPixels after the first layout. ColorTouchListener maps touch positions
 * onto that array, stores the pick in selectedColor and reports it to choiceListener. setChoice
 * supplies the listener, the label and the starting colour.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;
import com.fentalix.tool.ResourceUtil;

public class ColorChoiceView extends LinearLayout {

	private View circleView;
	private TextView colorText;
	
	private ImageView colorBar;
	
	ColorChangeListener choiceListener;
	View colorBarLayout;
	Bitmap colorBitmap;
	/**
	 * Holds one ARGB value per bitmap column and stays null until the first global layout pass
	 * fills it.
	 */
	int[] colorPixels;
	/**
	 * -111 means no colour was given yet; ColorLayoutListener replaces it with the first sampled
	 * pixel only while it still holds this value.
	 */
	int color = -111;
	int selectedColor; 
	
	
	public ColorChoiceView(Context context){
		super(context);
		initViews();
	}

	public ColorChoiceView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initViews();
	}

	private void initViews() {
		View initView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "layout_color_choice_tool"), null);
		this.addView(initView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		circleView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "layout_color_choice_circle"), null);
		circleView.setBackgroundColor(0xFFFFFFFF);
		colorBar = (ImageView) initView.findViewById(ResourceUtil.getId(getContext(), "color_bar_color"));
		colorText = (TextView) initView.findViewById(ResourceUtil.getId(getContext(), "color_bar_text"));
		colorBarLayout = initView.findViewById(ResourceUtil.getId(getContext(), "color_bar_color_layout"));
		colorBitmap = BitmapFactory.decodeStream(getResources().openRawResource(ResourceUtil.getRawId(getContext(),"image_color_bar")));
		colorBar.setScaleType(ImageView.ScaleType.FIT_XY);
		colorBar.setImageBitmap(colorBitmap);
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		getContext().getSystemService(Context.WINDOW_SERVICE);
		// Sampling waits for the first global layout; the layout listener then reads the decoded
		// bitmap.
		getViewTreeObserver().addOnGlobalLayoutListener(new ColorLayoutListener(this));
		colorBarLayout.setOnTouchListener(new ColorTouchListener(this));
	}

	public final void highlightText(int color) {
		colorText.setTextSize((float) 16.0);
	}

	public final void setChoice(int color2,ColorChangeListener listener, String text){
		choiceListener = listener;
		color = color2;
		// Forces full opacity: 0x00336699 becomes 0xFF336699, and any alpha in the argument is
		// dropped.
		color &= 0x00FFFFFF;
		color |= 0xFF000000;
		colorText.setText(text);
		// The starting colour also becomes the selection until the first drag replaces it.
		selectedColor = color;
	}

	public final void unhighlightText(int color2) {
		colorText.setTextColor(0xFFFFFFFF);
	}

	public final void setBarHeight(int dp) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorBar
				.getLayoutParams();
		layoutParams.height = ConvertUtils.dipToPx(getContext(), 5f);
		colorBar.setLayoutParams(layoutParams);
	}

}

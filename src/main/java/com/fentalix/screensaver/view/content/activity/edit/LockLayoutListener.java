/*
 * Builds the lock keyboard editor on the first pre-draw of the frame layout, once its size is
 * measured, then unregisters itself. It sizes the shared image editor and a ColorFontEditor for
 * that editor's current item to the frame. It stacks both views in the frame with only the image
 * one visible. It then wires the image, text and OK buttons to the listeners that switch tabs and
 * save.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fentalix.screensaver.view.content.custom.toolview.ColorFontEditor;
import com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor;
import com.fentalix.tool.ResourceUtil;

final class LockLayoutListener implements ViewTreeObserver.OnPreDrawListener
{
	/**
	 * Package-private because LockOkClickListener reaches the activity through this field.
	 */
	EditLockActivity activity;
	private final FrameLayout layout;
	LockLayoutListener(EditLockActivity context, FrameLayout keyboardCompositeLayout)
	{
		this.activity = context;
		layout = keyboardCompositeLayout;
	}

	@Override
	public final boolean onPreDraw()
	{
		// ////////// IMAGE CONTROLLER LOAD /////////////////
		final ImagesNumberLockEditor imageEditor = ImagesNumberLockEditor.getInstance();
		final ColorFontEditor textEditor = new ColorFontEditor(imageEditor.getCurrentItem(), null, activity.getApplicationContext());
		// The text editor is stored on the activity as its toolView.
		activity.toolView = textEditor;
		final View imageView = imageEditor.getView();
		// Measured sizes are valid only after layout, which is why this setup waits for a pre-draw
		// callback.
		imageEditor.setupKeyboard((ViewGroup) imageView, this.layout.getMeasuredWidth(), this.layout.getMeasuredHeight());
		this.layout.addView(imageView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// ///////////// TEXT LOAD ///////////////////////////
		// add text view
		final View textView = textEditor.getView();
		// The text editor starts hidden until TextButtonClickListener reveals it; it is added
		// after the image view, so it lies on top in the frame.
		textView.setVisibility(View.INVISIBLE);
		textEditor.setupKeyboard((ViewGroup) textView, this.layout.getMeasuredWidth(), this.layout.getMeasuredHeight());
		this.layout.addView(textView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// ////////// ADD BUTTON ON CLICK ///////////////////
		final Button imageButton = (Button) activity.contentView.findViewById(ResourceUtil.getId(activity.getApplicationContext(), "edit_image"));
		final Button textButton = (Button) activity.contentView.findViewById(ResourceUtil.getId(activity.getApplicationContext(), "edit_text"));
		final Button okButton = (Button) activity.contentView.findViewById(ResourceUtil.getId(activity.getApplicationContext(), "edit_ok"));

		// Green marks the image tab as selected from the start, matching the container that is
		// visible.
		imageButton.setTextColor(Color.parseColor("#62cf14"));
		imageButton.setOnClickListener(new ImageButtonClickListener(this, imageButton, textButton, imageView, textView));

		// //////////// TEXT CONTROLLER LOAD /////////////////
		/* ########## ADD TEXT BUTTON ON CLICK ########## */
		textButton.setOnClickListener(new TextButtonClickListener(this, textButton, imageButton, textView, textEditor, imageView));

		okButton.setOnClickListener(new LockOkClickListener(this, imageEditor));
		// Unregistering makes this setup run once; returning false cancels the current draw pass,
		// so the next pass draws with the new views in place.
		this.layout.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
};

/*
 * Handles the image tab of the lock editor. It highlights the image button in green, resets the
 * text button to white and swaps the two stacked containers so the image one shows.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/* ########## ADD IMAGE BUTTON ON CLICK ########## */
final class ImageButtonClickListener implements View.OnClickListener
{
	private final Button imageButton;
	private final Button textButton;
	private final View imageContainer;
	private final View textContainer;
	ImageButtonClickListener(LockLayoutListener listener, Button imageBtn, Button textBtn, View imageLayout, View textLayout)
	{
		imageButton = imageBtn;
		textButton = textBtn;
		imageContainer = imageLayout;
		textContainer = textLayout;
	}
	@Override
	public final void onClick(View v)
	{
		imageButton.setTextColor(Color.parseColor("#62cf14"));
		textButton.setTextColor(Color.WHITE);

		// Clicking a tab that is already shown only repaints the button colours; INVISIBLE keeps
		// the text container's place in the shared frame.
		if (imageContainer.getVisibility() != View.VISIBLE)
		{
			imageContainer.setVisibility(View.VISIBLE);
			textContainer.setVisibility(View.INVISIBLE);
		}
	}
};

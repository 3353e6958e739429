/*
 * Handles the text tab of the lock editor. It highlights the text button in green and resets the
 * image button to white. If the text container is hidden, it shows that container in place of the
 * image one.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.fentalix.screensaver.view.content.custom.toolview.ColorFontEditor;

/* ########## ADD TEXT BUTTON ON CLICK ########## */
final class TextButtonClickListener implements View.OnClickListener
{
	private final Button textButton;
	private final Button imageButton;
	private final View textContainer;
	private final ColorFontEditor textEditor;
	private final View imageContainer;
	TextButtonClickListener(LockLayoutListener listener, Button textBtn, Button imageBtn, View textLayout, ColorFontEditor editor, View imageLayout)
	{
		textButton = textBtn;
		imageButton = imageBtn;
		textContainer = textLayout;
		textEditor = editor;
		imageContainer = imageLayout;
	}
	@Override
	public final void onClick(View v)
	{
		textButton.setTextColor(Color.parseColor("#62cf14"));
		imageButton.setTextColor(Color.WHITE);
		// When switching, the tip images are refreshed right after the text container appears, and
		// the keys are redrawn after the image container is hidden; clicking the active tab skips
		// both.
		if (textContainer.getVisibility() != View.VISIBLE)
		{
			textContainer.setVisibility(View.VISIBLE);
			textEditor.updateTipImages();
			imageContainer.setVisibility(View.INVISIBLE);
			textEditor.redrawKeys();
		}
	}
};

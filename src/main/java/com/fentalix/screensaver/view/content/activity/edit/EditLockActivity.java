/*
 * Hosts the lock-screen editor: it picks a nine-grid or number layout from the edit_type extra and
 * wraps it in a LockDrawView as the content view. The nine-grid branch embeds the
 * NineLockViewEditor singleton's view and wires the OK button to LockSaveClickListener. The number
 * branch defers its setup to a pre-draw listener on the content frame. finish releases the tool
 * view after the activity finishes.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.content.custom.diy.ContentEditor;
import com.fentalix.screensaver.view.content.custom.diy.KeySkinEditor;
import com.fentalix.screensaver.view.content.custom.toolview.NineLockViewEditor;
import com.fentalix.screensaver.view.content.custom.toolview.ToolView;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

public class EditLockActivity extends Activity {

	LinearLayout contentView;//布局容器
	ToolView toolView;//布局，工具栏
	KeySkinEditor lockStyle;
	AnimModule themeConfig;
	
	@Override
	public void finish() {
		super.finish();
		toolView.release();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeConfig = ContentEditor.getInstance().getFirstModule();
		
        String type = getIntent().getStringExtra("edit_type");

        if ("nine".equals(type)) // 九宫格
        {
        	contentView = (LinearLayout) View.inflate(getApplicationContext(), ResourceUtil.getLayout(getApplicationContext(), "activity_edit_ninelock"), null);
        	
            // The editor view fills the content container, since -1 is MATCH_PARENT for both width
            // and height.
            NineLockViewEditor nineView = NineLockViewEditor.getInstance();
            ((LinearLayout)contentView.findViewById(ResourceUtil.getId(this, "content"))).addView(nineView.getView(), -1, -1);
             
            ((Button)contentView.findViewById(ResourceUtil.getId(getApplicationContext(), "edit_ok"))).setOnClickListener(new LockSaveClickListener(this, nineView));
            
            toolView = nineView;
        }
        else if ("number".equals(type))
        {
        	contentView = (LinearLayout) View.inflate(getApplicationContext(), ResourceUtil.getLayout(getApplicationContext(), "activity_edit_numberlock"), null);
        	
        	
        	FrameLayout frame = (FrameLayout)contentView.findViewById(ResourceUtil.getId(getApplicationContext(), "content"));
        	
        	// LockLayoutListener runs once layout is done and before the frame is drawn, so setup
        	// that needs the frame's measured size happens there.
        	frame.getViewTreeObserver().addOnPreDrawListener(new LockLayoutListener(this, frame));
        }
        
        LinearLayout laptop = new LockDrawView(this, getApplicationContext());
        // A LinearLayout skips onDraw by default; clearing willNotDraw lets LockDrawView draw its
        // own content beneath the editor.
        laptop.setWillNotDraw(false);
        laptop.addView(contentView, -1, -1);
        
        setContentView(laptop);
	}

}

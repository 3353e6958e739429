/*
 * Applies download progress and results to MusicPlugIn's install text and button, choosing the
 * action by msg.what and running on the handler's thread; unknown codes do nothing.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class MusicPlugInHandler extends Handler {
    
    private MusicPlugIn owner;
    
    MusicPlugInHandler(MusicPlugIn plugIn) {
        super();
        owner = plugIn;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.installText.setText("0%");
            break;
        case 2:
            // obj must be an Integer: 42 is shown as "42%", and a null obj fails when unboxed.
            int progress = (Integer)msg.obj;
            String progressString = progress + "%";
            owner.installText.setText(progressString);
            break;
        case 3:
            owner.installText
                    .setText(owner.getString(ResourceUtil.getString(owner, "music_choose_btn2")));
            // The null check lets this case run even if layoutBtn was never set.
            if (owner.layoutBtn != null)
                owner.layoutBtn.setEnabled(true);
            
            break;
        case 4:
            if (owner.layoutBtn != null)
                owner.layoutBtn.setEnabled(true);
            Toast.makeText(owner, owner.getString(ResourceUtil.getString(owner, "music_plug_in_fail")),
                    Toast.LENGTH_LONG).show();
            break;
        case 5:
            owner.installText.setText("点击继续");
            break;
        }
    }
}

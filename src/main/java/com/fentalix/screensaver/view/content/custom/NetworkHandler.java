/*
 * Shows the network error dialog when the editor posts a message, as CachedLoadCallback does after
 * an empty or failed load.
 */
package com.fentalix.screensaver.view.content.custom;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.fentalix.tool.ResourceUtil;

//network handler
final class NetworkHandler extends Handler {

  /**
   * The owner.
   */
  private CustomAssemblyEditor owner;
  
  /**
   * Instantiates a new network handler.
   *
   * @param editor the editor
   */
  NetworkHandler(final CustomAssemblyEditor editor) {
    super();
    owner = editor;
  }

  @Override
  public void handleMessage(final Message msg) {
    // The message content is not read; each message builds a new dialog with a fixed title and
    // button labels and a message from the content_web_is_closed string resource.
    final NetworkErrorDialog alert = new NetworkErrorDialog(owner, owner.context, 
            "网络异常", owner.context.getResources().getString(
                ResourceUtil.getStringId(owner.context, "content_web_is_closed")), "确认", "刷新");
    final Dialog dialog = alert.showDialog();
    if (dialog != null) 
     dialog.setOnCancelListener(new CancelListener(owner));
    // Because the back key listener finishes the activity, backing out of the dialog also leaves
    // the editor.
    dialog.setOnKeyListener(new BackKeyListener(owner));
    super.handleMessage(msg);
  }
}

/*
 * Hosts the DIY screen editor as one shared instance. It owns the AnimationController (a
 * ScreenSaverManager in edit mode), the map from each module to its ResourceFilter, and three
 * stacked views placed in the caller's layout. setSource picks a new or an existing design, and
 * its listener loads the content, binds the views and sets hasChanges. After that,
 * EditorController, reached through callbacks, changes the shared state, and SaveHandler finishes
 * the Activity after a save. release must be called before create can build a fresh editor.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.tools.DiyContentStore;
import com.fentalix.screensaver.view.content.custom.AnimatedLayout;
import com.fentalix.screensaver.view.content.custom.CustomAssemblyEditor;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.saver.ScreenSaverManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimationController;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.HashMap;

public final class ContentEditor {
    Dialog waitDialog;
    private View contentView;
    CustomAssemblyEditor assemblyEditor;
    AnimatedLayout previewView;
    Context context;
    /**
     * Set true by the load listeners. refreshPreview does nothing until then.
     */
    boolean hasChanges;
    HashMap moduleData;
    AnimationController animController;
    String sourcePath;
    String sourceName;
    /**
     * Set true in onOpen. While it is false, the constructor shows the wait dialog.
     */
    boolean opened = false;
    /**
     * Created on the constructing thread, so save completion is handled on that thread's looper.
     */
    Handler saveHandler = new SaveHandler(this);
    ModuleToolController toolPanel;
    EditorCallbacks callbacks;

    private ContentEditor(Context context2, RelativeLayout frameLayout) {
        this.context = context2;
        this.animController = new ScreenSaverManager(context2);
        this.animController.setEditMode(true);
        this.moduleData = new HashMap();
        InforCenter.getInstance(this.context);
        this.callbacks = new EditorController(this);
        // opened is still false during construction, so the wait dialog is always shown here and
        // later closed by onOpen.
        if (!this.opened) {
            showWaitDialog();
            this.waitDialog.show();
        }
        // -1 is MATCH_PARENT for width and height.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        this.previewView = new AnimatedLayout(this.context);
        this.assemblyEditor = new CustomAssemblyEditor(this.context, this.callbacks, this.animController);
        this.toolPanel = new ModuleToolController(this.context, this.callbacks, this.animController);
        this.contentView = this.assemblyEditor.createView();
        // Later children draw above earlier ones. The assembly view is on top, the tool panel in
        // the middle and the preview at the bottom.
        frameLayout.addView(this.previewView, layoutParams);
        frameLayout.addView(this.toolPanel.getView(), layoutParams);
        frameLayout.addView(this.contentView, layoutParams);
    }

    private static ContentEditor instance = null;

    public static ContentEditor getInstance() {
        return instance;
    }

    /**
     * An existing instance is returned as it is, and the new context and layout are ignored.
     */
    public static ContentEditor create(Context context2, RelativeLayout frameLayout) {
        if (instance == null) {
            instance = new ContentEditor(context2, frameLayout);
        }
        return instance;
    }

    final void showWaitDialog() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "layout_dialog_screen_broswer"), null);
        // 17 is Gravity.CENTER.
        linearLayout.setGravity(17);
        View inflate = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "layout_wait_title"), null);
        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "layout_wait_message"), null);
        linearLayout2.setGravity(17);
        ImageView imageView = (ImageView) linearLayout2.findViewById(ResourceUtil.getId(this.context, "wait_message_progress"));
        // The spinner's background animation is started by AnimationStarter when the image is
        // about to draw.
        imageView.getViewTreeObserver().addOnPreDrawListener(new AnimationStarter(this, imageView));
        this.waitDialog = DialogBuilder.createDialog(this.context, inflate, linearLayout2);
    }

    public final void setSource(String path, String name) {
        this.sourcePath = path;
        this.sourceName = name;
        // The path and name are kept for onSave. A null path asks the store for a new design, and
        // any other path loads the existing one.
        if (path == null) {
            DiyContentStore.createNew(this.context, new NewDiyListener(this));
        } else {
            DiyContentStore.loadExisting(this.context, path, new ExistingDiyListener(this));
        }
    }

    public final void release() {
        // Clearing the singleton first lets the next create build a new editor. The preview is
        // then stopped, released and dropped, and the controller is destroyed.
        instance = null;
        this.previewView.stopAnimation();
        this.previewView.release();
        this.previewView = null;
        this.assemblyEditor.reset();
        this.animController.destroy();
    }

    public final void refreshPreview() {
        if (this.hasChanges) {
            this.previewView.refresh();
        }
    }

    public final AnimModule getFirstModule() {
        // Index 0 is the module the load listeners label 背景. An empty list throws here.
        return (AnimModule) this.animController.getModules().get(0);
    }
}

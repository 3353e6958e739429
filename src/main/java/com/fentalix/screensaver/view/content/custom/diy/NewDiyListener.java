/*
 * Finishes creating a new design once the store returns a content path. It registers that path
 * with ImageCache, loads it into the AnimationController and binds the preview to the controller
 * and the editor callbacks. It then gives the assembly editor one label per module and sets
 * hasChanges so the preview can refresh.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.controler.tools.StringCallback;
import com.fentalix.screensaver.view.content.custom.local.PathHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class NewDiyListener implements StringCallback {
    private ContentEditor owner;

    NewDiyListener(ContentEditor contentEditor) {
        this.owner = contentEditor;
    }

    @Override
    public final void onResult(String str) {
        ImageCache.getInstance().registerCache(str);
        this.owner.animController.loadContent(str);
        this.owner.previewView.bindAnimatorWithListener(this.owner.animController, this.owner.callbacks);
        // A null source path takes its labels from AttributeReader.readDefault.
        if (this.owner.sourcePath == null) {
            this.owner.assemblyEditor.bindData(this.owner.animController.getModules(), AttributeReader.readDefault(this.owner.context));
        } else {
            // The folder is everything before the last "/" of the source path, which must contain
            // one. If id_connection.xml exists there, its labels are used.
            String subSequence = (String) this.owner.sourcePath.subSequence(0, this.owner.sourcePath.lastIndexOf("/"));
            if (new File(subSequence + "/id_connection.xml").exists()) {
                this.owner.assemblyEditor.bindData(this.owner.animController.getModules(), AttributeReader.readDirectory(subSequence));
            } else {
                List list = new ArrayList();
                for (int i = 0; i < this.owner.animController.getModules().size(); i++) {
                    PathHolder pathHolder = new PathHolder();
                    // Otherwise labels depend on index. For example, five modules give 背景, 装饰, 装饰,
                    // 时间组件群, 解锁组件群. Two give 背景, 解锁组件群, because the last-index check runs first.
                    if (i == 0) {
                        pathHolder.setPath("背景");
                    } else if (i == this.owner.animController.getModules().size() - 1) {
                        pathHolder.setPath("解锁组件群");
                    } else if (i == this.owner.animController.getModules().size() - 2) {
                        pathHolder.setPath("时间组件群");
                    } else {
                        pathHolder.setPath("装饰");
                    }
                    list.add(pathHolder);
                }
                this.owner.assemblyEditor.bindData(this.owner.animController.getModules(), list);
            }
        }
        this.owner.hasChanges = true;
    }
}

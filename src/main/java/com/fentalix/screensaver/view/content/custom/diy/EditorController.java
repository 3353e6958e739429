/*
 * Handles editor events by keeping the AnimationController's module list and the ContentEditor's
 * module-to-ResourceFilter map in step, and moves the tool panel and assembly editor to match.
 * Saving first checks that any unlock module in the top layer has a matching lock password set. It
 * then snapshots the preview and hands the modules, filters and snapshot to AttributeWriter, whose
 * SaveListener reports completion. Edit and change events detach the tool panel first and reattach
 * it only for modules whose filter lacks tag "0".
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.LockPatternSet4DiyActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumber4DiyActivity;
import com.fentalix.screensaver.view.content.custom.AnimatedLayout;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class EditorController implements EditorCallbacks {
    final ContentEditor owner;

    EditorController(ContentEditor contentEditor) {
        this.owner = contentEditor;
    }

    @Override
    public final void onSave() {
        // The tool panel is detached before checks and snapshot, so it is detached even when a
        // password prompt cancels the save.
        this.owner.toolPanel.detachModule();
        List modules = this.owner.animController.getModules();
        // The last module is treated as the unlock layer, so an empty module list throws here.
        AnimModule animModule = (AnimModule) modules.get(modules.size() - 1);
        String str = "";
        // In a group, every child is scanned and the last child tagged unlock_nine or
        // unlock_number decides. A single module uses its own tag.
        if (animModule instanceof BaseModuleGroup) {
            Iterator it = ((BaseModuleGroup) animModule).getModules().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AnimModule animModule2 = (AnimModule) it.next();
                if (animModule2.getTagName().equals("unlock_nine")) {
                    str = "unlock_nine";
                } else if (animModule2.getTagName().equals("unlock_number")) {
                    str = "unlock_number";
                }
            }
        } else {
            str = animModule.getTagName();
        }
        // Each unlock kind needs lock_password_group to name the same kind. Otherwise a prompt
        // that can open the matching setup activity is shown and nothing is saved.
        if (str.contains("unlock_nine")) {
            if (!SettingsStore.getInstance(this.owner.context).getString("lock_password_group").equals("lock_password_nine")) {
                new PasswordPromptDialog(this.owner, this.owner.context, "您还未设置任何密码", null, "稍后再设", "设置密码", true, LockPatternSet4DiyActivity.class).show();
                return;
            }
        } else if (str.contains("unlock_number") && !SettingsStore.getInstance(this.owner.context).getString("lock_password_group").equals("lock_password_number")) {
            new PasswordPromptDialog(this.owner, this.owner.context, "您还未设置任何密码", null, "稍后再设", "设置密码", true, PasswordNumber4DiyActivity.class).show();
            return;
        }
        // A fresh wait dialog is built, because onOpen and SaveHandler set the field to null after
        // cancelling.
        this.owner.showWaitDialog();
        this.owner.waitDialog.show();
        AnimatedLayout animatedLayout = this.owner.previewView;
        animatedLayout.setDrawingCacheEnabled(true);
        animatedLayout.buildDrawingCache();
        Bitmap drawingCache = animatedLayout.getDrawingCache();
        int width = ((Activity) this.owner.context).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity) this.owner.context).getWindowManager().getDefaultDisplay().getHeight();
        // The thumbnail is 60% of the display size in RGB_565. For example, a 1080x1920 display
        // gives (int)(1080*0.6)=648 by (int)(1920*0.6)=1152.
        Bitmap createBitmap = Bitmap.createBitmap((int) (width * 0.6), (int) (height * 0.6), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The whole drawing cache is scaled into that rectangle with filtering. The cache is then
        // destroyed, so only the thumbnail bitmap is kept.
        canvas.drawBitmap(drawingCache, new Rect(0, 0, drawingCache.getWidth(), drawingCache.getHeight()), new RectF(0.0f, 0.0f, ((float) width) * 0.6f, ((float) height) * 0.6f), paint);
        animatedLayout.destroyDrawingCache();
        // SaveListener receives completion and posts to the editor's SaveHandler, which closes the
        // dialog and finishes the activity.
        AttributeWriter.save(this.owner.context, this.owner.sourcePath, this.owner.sourceName, this.owner.animController.getModules(), this.owner.moduleData, createBitmap, new SaveListener(this));
    }

    @Override
    public final void onModuleEdit(AnimModule animModule) {
        // A module with no stored filter, or whose filter holds tag "0", is left unselected and
        // the tool panel stays detached.
        ResourceFilter resourceFilter = (ResourceFilter) this.owner.moduleData.get(animModule);
        this.owner.toolPanel.detachModule();
        if (resourceFilter != null && !resourceFilter.containsTag("0")) {
            this.owner.animController.selectModule(animModule);
            this.owner.toolPanel.attachModule(animModule, resourceFilter);
            this.owner.assemblyEditor.selectTag(resourceFilter.getTitle());
        }
    }

    @Override
    public final void onModuleChanged(AnimModule animModule, ResourceFilter resourceFilter) {
        this.owner.toolPanel.detachModule();
        // A filter tagged "5" replaces any module already registered under the same title instead
        // of adding one. If several match, the last one the map iteration yields is swapped out
        // and its entry removed.
        if (resourceFilter.containsTag("5")) {
            AnimModule animModule2 = null;
            for (AnimModule next : (Set<AnimModule>) this.owner.moduleData.keySet()) {
                if (((ResourceFilter) this.owner.moduleData.get(next)).getTitle().equals(resourceFilter.getTitle())) {
                    animModule2 = next;
                }
            }
            if (animModule2 != null) {
                this.owner.animController.replaceModule(animModule2, animModule);
                this.owner.moduleData.remove(animModule2);
            }
        }
        // The entry is stored before onModuleEdit runs, because it reads the filter back from the
        // map.
        this.owner.moduleData.put(animModule, resourceFilter);
        if (!((ResourceFilter) this.owner.moduleData.get(animModule)).containsTag("0")) {
            onModuleEdit(animModule);
        }
    }

    @Override
    public final void onOpen() {
        // Marks the editor opened, closes the loading dialog if one exists, and records "open"
        // through collectOnce and collectEvent.
        this.owner.opened = true;
        if (this.owner.waitDialog != null) {
            this.owner.waitDialog.cancel();
            this.owner.waitDialog = null;
        }
        String string = this.owner.context.getString(ResourceUtil.getStringId(this.owner.context, "module_diy"));
        String string2 = this.owner.context.getString(ResourceUtil.getStringId(this.owner.context, "module_diy_once"));
        String string3 = this.owner.context.getString(ResourceUtil.getStringId(this.owner.context, "module_diy_event"));
        DataCollector.getInstance(this.owner.context).collectOnce(string, string2, "open");
        DataCollector.getInstance(this.owner.context).collectEvent(string, string3, "open");
    }

    @Override
    public final void onModuleMoved(AnimModule animModule) {
        // Restarts the module's animation, then inserts it at a position chosen by its filter
        // title.
        animModule.restart();
        // size is read before the module is inserted, and it sets the target index.
        int size = this.owner.animController.getModules().size();
        ResourceFilter resourceFilter = (ResourceFilter) this.owner.moduleData.get(animModule);
        if (resourceFilter != null) {
            String title = resourceFilter.getTitle();
            // Title "5" appends at the end and "3" goes just before the last module. Other modules
            // go before the last two: size 5 gives index 3. With fewer than three modules the
            // index is min(size,1), so 0 for an empty list and 1 otherwise.
            if (title.equals("5")) {
                this.owner.animController.addModule(animModule);
                return;
            } else if (title.equals("3")) {
                this.owner.animController.insertModule(animModule, size - 1);
                return;
            }
        }
        if (size < 3) {
            this.owner.animController.insertModule(animModule, Math.min(size, 1));
        } else {
            this.owner.animController.insertModule(animModule, size - 2);
        }
    }

    @Override
    public final void putModuleData(AnimModule animModule, ResourceFilter resourceFilter) {
        // Changes only the map. The controller's module list is not touched.
        this.owner.moduleData.put(animModule, resourceFilter);
    }

    @Override
    public final void onModuleDeleted(AnimModule animModule) {
        // Drops only the map entry. Removing the module from the controller is left to the caller.
        this.owner.moduleData.remove(animModule);
    }
}

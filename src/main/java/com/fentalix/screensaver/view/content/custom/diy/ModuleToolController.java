/*
 * Manages the editing overlay for one selected animation module at a time. attachModule builds the
 * tool overlays that a resource filter allows and a padded hit rectangle, then hands both to the
 * SelectionLayout canvas. The canvas's touch listener uses them to drag the module or route
 * gestures to a tool. detachModule reports the module to the listener and nulls the shared module,
 * hitRect and items, so those fields hold only between an attach and a detach. buildResourceTools
 * and showToolPanel turn the module's parsed resources into tool views and place them in a panel
 * above or below the module.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.SelectionLayout;
import com.fentalix.screensaver.view.content.custom.SwipeLayout;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.toolview.AlbumTool;
import com.fentalix.screensaver.view.content.custom.toolview.AttributesTool;
import com.fentalix.screensaver.view.content.custom.toolview.DeleteImageManager;
import com.fentalix.screensaver.view.content.custom.toolview.FlipTool;
import com.fentalix.screensaver.view.content.custom.toolview.MusicTool;
import com.fentalix.screensaver.view.content.custom.toolview.ToolView;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModuleToolController {
	Context context;
	/**
	 * Maps a resource key (a ResourceInfo author) to the child modules that share it. It is
	 * rebuilt on each buildResourceTools call and read by GroupApplyCallback when a selection
	 * happens.
	 */
	HashMap modulesByKey;
	SelectionLayout canvas;
	AnimModule module;
	/**
	 * Tool overlays for the current selection; the canvas draws them and ModuleTouchListener
	 * hit-tests them. Null while nothing is attached.
	 */
	ArrayList items;
	/**
	 * Set from the filter in attachModule. movable gates dragging, and unconstrained skips the
	 * screen-bounds check in ModuleTouchListener.
	 */
	boolean movable;
	boolean resizable;
	boolean rotatable;
	boolean unconstrained;
	/**
	 * Module position at touch-down; drag offsets are added to it.
	 */
	int originY;
	int originX;
	EditorCallbacks listener;
	AnimParent parent;
	boolean panelShown;
	SwipeLayout panel;
	List toolList;
	/**
	 * Module bounds grown by 40 px on each side. While it is null, the touch listener declines
	 * every event.
	 */
	MyRect hitRect;

	/**
	 * The canvas and its single touch listener are created once and serve every module attached
	 * later.
	 */
	public ModuleToolController(Context context, EditorCallbacks listener,
			AnimParent parent) {
		this.context = context;
		this.canvas = new SelectionLayout(context);
		this.listener = listener;
		this.parent = parent;

		canvas.setOnTouchListener(new ModuleTouchListener(this));
	}

	/**
	 * Stacks the tools vertically in a panel that is created on first use and reused, then centres
	 * the panel horizontally on the canvas. A module must be selected, because placement uses its
	 * bounds.
	 */
	void showToolPanel(List tools) {
		if (this.panel == null) {
			this.panel = new SwipeLayout(this.context);
			this.panel.setOrientation(LinearLayout.VERTICAL);
			this.panel.setPadding(20, 10, 20, 10);
			this.panel.setOnTouchListener(new DragTouchListener(this));
		}
		this.panel.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int totalHeight = 0;
		for (ToolView tool : (List<ToolView>) tools) {
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemParams.topMargin = 20;
			this.panel.addView(tool.getView(), itemParams);
			// Each tool adds its height plus its 20 px margin: tools 60 and 80 tall give 180.
			totalHeight = tool.getViewHeight() + 20 + totalHeight;
		}
		int top = this.module.getBounds().top;
		int bottom = (int) this.module.getBounds().bottom;
		// 模块上方空间较大时面板放在上方，否则放在下方
		if (top - 100 > ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getHeight() - bottom) {
			// The panel ends 70 px above the module: with top 500 and totalHeight 180, the margin
			// is 250.
			params.topMargin = top - 70 - totalHeight;
		} else {
			// Example: top 600 and bottom 700 on a 1280 px display give 500 above against 580
			// below, so the panel starts at 770.
			params.topMargin = bottom + 70;
		}
		this.canvas.addView(this.panel, params);
	}

	/**
	 * Re-pads the module's moved bounds in place, so hitRect must already exist. Bounds
	 * (100,200,300,400) become (60,160,340,440).
	 */
	void updateHitRect() {
		MyRect rect = this.module.getBounds();
		this.hitRect.set(rect.left, rect.top, (int) rect.right,
				(int) rect.bottom);
		this.hitRect.left = (this.hitRect.left - 40);
		this.hitRect.top = (this.hitRect.top - 40);
		this.hitRect.right = (this.hitRect.right + 40.0F);
		this.hitRect.bottom = (this.hitRect.bottom + 40.0F);
		// left/top 是 MyRect 自己的字段，同步给 RectF 才能用 contains() 判断
		this.hitRect.set(this.hitRect.left, this.hitRect.top, (int) this.hitRect.right, (int) this.hitRect.bottom);
	}

	/**
	 * Drops the selection without calling onModuleMoved.
	 */
	void clearSelection() {
		this.module = null;
		this.hitRect = null;
		this.canvas.detach();
		if (this.panelShown) {
			this.canvas.removeView(this.panel);
			this.panelShown = false;
		}
	}

	/**
	 * 删除选中的模块：它已移出动画列表，只需关掉工具面板并清除选择，不再放回
	 */
	void removeView() {
		if (this.toolList != null) {
			for (ToolView toolView : (List<ToolView>) this.toolList) {
				toolView.release();
			}
		}
		clearSelection();
		// With panel and items gone, the next showToolPanel builds a fresh panel.
		this.panel = null;
		this.items = null;
	}

	/**
	 * Builds tools for the module's own resources, bound to ModuleApplyCallback. A group module
	 * also gets one tool per distinct child resource key, bound to GroupApplyCallback. Factory
	 * nulls are skipped and the result is sorted by tool order.
	 */
	List buildResourceTools() {
		SkinAttributeParser parser = new SkinAttributeParser();
		Context context = this.context;
		ArrayList resources = parser.parseAttributes(this.module.newMap());
		ModuleApplyCallback callback = new ModuleApplyCallback(this);
		List tools = new ArrayList();
		for (ResourceInfo info : (ArrayList<ResourceInfo>) resources) {
			ToolView tool = ToolViewFactory.create(context, info, callback);
			if (tool != null) {
				tools.add(tool);
			}
		}
		// Reset on every call so that keys from an earlier module are not kept.
		this.modulesByKey = new HashMap();
		// 组内子模块共用的资源只生成一个工具，修改时同步到所有子模块
		HashMap sharedResources = new HashMap();
		if (this.module instanceof BaseModuleGroup) {
			for (AnimModule child : (ArrayList<AnimModule>) ((BaseModuleGroup) this.module)
					.getChildModules()) {
				for (ResourceInfo info : (ArrayList<ResourceInfo>) parser.parseAttributes(child.newMap())) {
					String key = info.getAuthor();
					// The first child's ResourceInfo stands for the key. Later children only join
					// its list in modulesByKey.
					if (!sharedResources.containsKey(key)) {
						sharedResources.put(key, info);
					}
					if (!this.modulesByKey.containsKey(key)) {
						ArrayList children = new ArrayList();
						children.add(child);
						this.modulesByKey.put(key, children);
						continue;
					}
					((ArrayList) this.modulesByKey.get(key)).add(child);
				}
			}
		}
		for (String key : (Set<String>) sharedResources.keySet()) {
			ResourceInfo info = (ResourceInfo) sharedResources.get(key);
			ToolView tool = ToolViewFactory.create(this.context, info,
					new GroupApplyCallback(this, key));
			if (tool != null) {
				tools.add(tool);
			}
		}
		if (tools.size() > 1) {
			Collections.sort(tools, new ToolOrderComparator(this));
		}
		return tools;
	}

	/**
	 * Any current module is detached first, which reports it through onModuleMoved before the new
	 * tools are built.
	 */
	public AnimModule attachModule(AnimModule module, ResourceFilter filter) {

		if (this.module != null) {
			detachModule();
		}

		AnimModule oldModule = this.module;

		this.module = module;

		items = new ArrayList();
		AnimModule tmp;
		String key;

		HashMap tagMap = module.getTagMap();
		// Keys attributes, album and music each add a tool, and album and music target the tagged
		// module. Other keys are ignored.
		for (Map.Entry entry : (Set<Map.Entry>) tagMap.entrySet()) {
			key = (String) entry.getKey();
			if (key.equals("attributes")) {

				final AttributesTool pencil = new AttributesTool(context, parent);
				pencil.setTouchCallback(new ToggleViewTouchHandler(this, pencil));
				items.add(pencil);
			} else if (key.equals("album")) {
				tmp = (AnimModule) tagMap.get(key);
				final AlbumTool clone = new AlbumTool(context, parent);
				clone.setTouchCallback(new ItemTapHandler(this, clone, tmp));
				items.add(clone);

			} else if (key.equals("music")) {
				tmp = (AnimModule) tagMap.get(key);
				MusicTool musicTool = new MusicTool(context, parent);
				musicTool.setTouchCallback(new MusicToolTouchListener(this, musicTool, tmp));
				items.add(musicTool);
			}
		}
		
		if (!filter.containsTag("1")) {
			final DeleteImageManager delete = new DeleteImageManager(context, parent);
			delete.setTouchCallback(new ToolTouchHandler(this, delete));
			items.add(delete);
		} 

		this.movable = (!filter.containsTag("2"));
		this.resizable = (!filter.containsTag("4"));
		this.rotatable = (!filter.containsTag("3"));
		this.unconstrained = (!filter.containsTag("6"));

		// Added when either resizing or rotation is allowed.
		if ((this.resizable) || (this.rotatable)) {
			final FlipTool pencil = new FlipTool(context, parent);
			pencil.setTouchCallback(new TransformGestureHandler(this, pencil));
			items.add(pencil);
		}

		MyRect rect = this.module.getBounds();

		this.hitRect = new MyRect();
		this.hitRect.set(rect.left, rect.top, (int) rect.right,
				(int) rect.bottom);
		this.hitRect.left = (this.hitRect.left - 40);
		this.hitRect.top = (this.hitRect.top - 40);
		this.hitRect.right = (this.hitRect.right + 40.0F);
		this.hitRect.bottom = (this.hitRect.bottom + 40.0F);
		// left/top 是 MyRect 自己的字段，同步给 RectF 才能用 contains() 判断
		this.hitRect.set(this.hitRect.left, this.hitRect.top, (int) this.hitRect.right, (int) this.hitRect.bottom);

		this.canvas.attach(this.module, this.hitRect, this.items);
		this.canvas.invalidate();
		return oldModule;
	}

	/**
	 * Removes a shown panel, releases the tool views and reports the module while it is still set.
	 * It then nulls the shared fields, so touches are declined until the next attach.
	 */
	public void detachModule() {
		if (this.module != null) {
			if (this.panelShown) {
				this.canvas.removeView(this.panel);
				this.panelShown = false;
				this.panel = null;
			}
			if ((this.toolList != null) && (this.toolList.size() > 0)) {

				for (ToolView toolView : (List<ToolView>) this.toolList) {
					toolView.release();
				}
			}
			this.listener.onModuleMoved(this.module);
			this.module = null;
			this.hitRect = null;
			this.items = null;
			this.canvas.detach();
			this.canvas.invalidate();
		}
	}

	public View getView() {
		return this.canvas;
	}
	
}

/*
 * Runs the custom assembly editor. createView builds the tag view and starts loading assembly
 * types, from the network when available and otherwise from the local cache. The load callbacks
 * then store the types and call bindData, which pairs them with animation modules and passes
 * filters to EditorCallbacks. The package-private fields are shared with the callback and listener
 * classes here, which read and replace them.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyResourceLoader;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.view.content.custom.diy.EditorCallbacks;
import com.fentalix.screensaver.view.content.custom.local.PathHolder;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.screensaver.view.content.custom.toolview.EditTagViews;
import com.fentalix.view.tools.anim.AnimationController;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomAssemblyEditor {

	private List types;
	EditTagViews tagViews;
	AssemblyResourceLoader dataSource;
	AssemblyCache repository;
	CustomAssemblyType selectedType;
	EditorCallbacks moduleListener;
	Context context;
	private List modules;
	AnimationController animator;

	Handler handler;
	ArrayList assemblies;

	public CustomAssemblyEditor(final Context p_context,
			final EditorCallbacks callbacks, final AnimationController p_animator) {
		// Handler() binds to the constructing thread's Looper, so this constructor must run on a
		// thread with one, such as the UI thread.
		handler = new NetworkHandler(this);
		context = p_context;
		moduleListener = callbacks;
		animator = p_animator;
	}

	void init() {
		dataSource = new AssemblyResourceLoader(context);
		repository = AssemblyCache.getInstance();
		boolean opened = false;
		if (ConvertUtils.isNetworkAvailable(context)) {
			opened = true;
			dataSource.downloadCustomResource(context, new RemoteLoadCallback(
					this));
		}
		// Offline, the cached types are read directly; a failed download also ends up here through
		// RemoteLoadCallback.
		if (!opened)
			loadLocal();
	}

	void loadLocal() {
		dataSource.startLoadingTask(context, new CachedLoadCallback(this));
	}

	// view init
	public final LinearLayout createView() {
		// tagViews is created before init starts a load, because every load callback uses it.
		tagViews = new EditTagViews(context);
		tagViews.setAssemblyManager(new EditorListener(this));
		init();
		return tagViews;
	}

	public final void selectTag(final String tag) {
		tagViews.selectTag(tag);
	}

	// bind data and notify ui
	public final void bindData(final List moduleList, final List typeList) {
		if (moduleList != null)
			modules = moduleList;
		if (typeList != null)
			types = typeList;
		// Modules, types and assemblies can arrive in any order; each call stores what it is
		// given, and only a call that completes the set binds.
		if (modules == null || types == null || assemblies == null)
			return;
		// Types and modules are paired by index, so modules needs at least as many entries as
		// types. For example, if types.get(1) has the path "clock" and an assembly's fixed type is
		// "clock", modules.get(1) gets that assembly's filter. Every matching assembly makes its
		// own putModuleData call.
		for (int i = 0; i < types.size(); i++) {
			final Iterator iterator = assemblies.iterator();
			while (iterator.hasNext()) {
				final CustomAssemblyType element = (CustomAssemblyType) iterator
						.next();
				if (((PathHolder) types.get(i)).getPath().equals(
						element.getFixedType())) {
					final ResourceFilter filter = new ResourceFilter();
					filter.setTitle(element.getId());
					filter.setTags(element.getType());
					filter.setCategory(element.getFixedType());
					moduleListener.putModuleData((AnimModule) modules.get(i),
							filter);
				}
			}
		}
		// onOpen follows every completed bind, including repeated ones.
		moduleListener.onOpen();
	}

	public final void reset() {
		tagViews.reset();
	}

}

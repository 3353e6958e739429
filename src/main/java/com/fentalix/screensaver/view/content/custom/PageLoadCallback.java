/*
 * Handles one page download started by EditorListener.setAssemblyCount and updates that type's tag
 * view.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

final class PageLoadCallback extends ResultCallbackBase {
		private EditorListener owner;
		private final CustomAssemblyType type;
		PageLoadCallback(final EditorListener listener, final CustomAssemblyType t) {
			super();
			owner = listener;
			type = t;
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFileReady(final String filePath, final String statusCode) {
			// On success, the whole cached list for the class is shown, including earlier pages.
			if (statusCode.equals("success")) {
				final ArrayList list = owner.owner.repository.getAssemblies(type.getClassId());
				owner.owner.tagViews.showAssemblies(type, list);
			} else if (owner.owner.repository.getAssemblies(
			        type.getClassId()).size() == 0) {
			    // The empty-cache check comes before the status checks. So any failure with
			    // nothing cached, even "assembly_resource_nomore", falls back to local resources
			    // instead of showing no more.
			    owner.owner.dataSource.loadLocalResources(type.getClassId(), new TypeLoadCallback(owner.owner, type));
			} else if (statusCode.equals(
			        "assembly_resource_nomore")) {
				owner.owner.tagViews.showNoMore(type);
			} else {
				owner.owner.tagViews.showLoadFailed(type);
			}
		}

	}

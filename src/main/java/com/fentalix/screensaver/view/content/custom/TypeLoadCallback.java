/*
 * Handles the local assembly load for one type, started by EditorListener when offline or by
 * PageLoadCallback when a download leaves nothing cached, and updates the type's tag view.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

final class TypeLoadCallback extends ResultCallbackBase {	
	private CustomAssemblyEditor owner;
		private final CustomAssemblyType type;

		TypeLoadCallback(final CustomAssemblyEditor listener, final CustomAssemblyType t) {
			super();
			owner = listener;
			type = t;
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFileReady(final String filePath, final String statusCode) {
			if (statusCode.equals("assembly_resource_local_loaded")) {
				final ArrayList list = owner.repository
						.getLocalAssemblies(type.getClassId());
				owner.tagViews.showAssemblies(type, list);
				// 本地组件一次全部读出
				owner.tagViews.showNoMore(type);
			} else if (statusCode.equals("assembly_resource_nomore")) {
				owner.tagViews.showNoMore(type);
			} else {
				// Any other status, failures included, marks the type as failed to load.
				owner.tagViews.showLoadFailed(type);
			}
		}
	}

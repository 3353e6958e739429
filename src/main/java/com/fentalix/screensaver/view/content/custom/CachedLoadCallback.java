/*
 * Handles the end of the cached custom type load from CustomAssemblyEditor.loadLocal, either
 * showing the types and binding modules or raising the network error dialog.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class CachedLoadCallback extends ResultCallbackBase {

		private CustomAssemblyEditor owner;

		CachedLoadCallback(final CustomAssemblyEditor listener) {
			super();
			owner = listener;
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFileReady(final String filePath, final String statusCode) {
			if (statusCode.equals("custom_assembly_type_local_loaded")) {
				owner.assemblies = owner.repository.getCustomTypes();
				// An empty result is treated like a failure: message 0 makes NetworkHandler show
				// the dialog.
				if (owner.assemblies.size() == 0)
					owner.handler.sendEmptyMessage(0);
				else {
					owner.tagViews.setTypes(owner.assemblies);
					// Null arguments keep the modules and types passed earlier, so binding happens
					// only if they have already arrived.
					owner.bindData(null, null);
				}
			} else {
				owner.handler.sendEmptyMessage(0);
			}
		}
	}

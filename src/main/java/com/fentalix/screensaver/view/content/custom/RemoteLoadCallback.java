/*
 * Handles the custom resource download started by CustomAssemblyEditor.init.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class RemoteLoadCallback extends ResultCallbackBase {
		private CustomAssemblyEditor owner;
		RemoteLoadCallback(final CustomAssemblyEditor listener) {
			super();
			owner = listener;
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFileReady(final String filePath, final String statusCode) {
			if (statusCode.equals("success")) {
				// After a successful download, the types are read from local storage. A null or
				// empty result falls back to loadLocal, as a failed download does, and its
				// callback raises the error dialog if that is empty too.
				owner.assemblies = owner.repository.getLocalCustomTypes();
				if (owner.assemblies != null
						&& owner.assemblies.size() != 0) {
					owner.tagViews.setTypes(owner.assemblies);
					owner.bindData(null, null);
				} else {
				    owner.loadLocal();
				}
			} else {
			    owner.loadLocal();
			}
		}
	}

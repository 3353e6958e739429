/*
 * Saves and restores the editor manager's assembly, password type and resource in a Bundle so
 * editing can survive recreation.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Bundle;

import com.fentalix.screensaver.controler.content.CommonResource;

public final class EditorStateHolder {
	private Context context;

	private EditorStateHolder(Context context) {
		this.context = context;
	}

	private static EditorStateHolder instance = null;

	/**
	 * Singleton; like AssemblyEditorManager it keeps only the first context.
	 */
	public static EditorStateHolder getInstance(Context context) {
		if (instance == null) {
			instance = new EditorStateHolder(context);
		}

		return instance;
	}

	public final void saveState(Bundle bundle) {
		if (bundle != null) {
			// The keys here must match the ones in restoreState exactly, spelling included.
			bundle.putParcelable("current_edit_asembly",
					AssemblyEditorManager.getInstance(context).getAssembly());
			bundle.putString("current_password_type",
					AssemblyEditorManager.getInstance(context)
							.getPasswordType());
			bundle.putParcelable("current_screen", AssemblyEditorManager
					.getInstance(context).getResource());
		}
	}

	/**
	 * A null bundle leaves the manager unchanged. Restoring sets the fields directly without
	 * reselecting the password editor, which the manager's lazy init does later.
	 */
	public final void restoreState(Bundle bundle) {
		if (bundle != null) {
			ScreenAssembly assembly = bundle
					.getParcelable("current_edit_asembly");
			AssemblyEditorManager.getInstance(context).setAssembly(assembly);
			String passwordType = bundle.getString("current_password_type");
			AssemblyEditorManager.getInstance(context).setPasswordType(
					passwordType);
			CommonResource resource = (CommonResource) bundle
					.getParcelable("current_screen");
			AssemblyEditorManager.getInstance(context)
					.setResource(resource);
		}
	}
}

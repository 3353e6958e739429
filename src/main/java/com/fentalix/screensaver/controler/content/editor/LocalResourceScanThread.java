/*
 * Worker thread that turns a comma-separated list of class ids into local assemblies. For each id
 * it lists that class's local folder and treats every subdirectory as one assembly whose id is the
 * directory name. If the resource file and info file both exist, it parses the info and adds the
 * assembly to AssemblyCache. After each id a loaded or error notice is posted to the loader's main
 * handler, so the callback fires once per id.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.io.FileInputStream;

final class LocalResourceScanThread extends Thread{

	private final String resourceTypes;
	private final ResultCallbackBase callback;
	private AssemblyResourceLoader loader;

	LocalResourceScanThread(AssemblyResourceLoader loader, String resourceTypes,
			ResultCallbackBase callback) {
		this.loader = loader;
		this.resourceTypes = resourceTypes;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// "1,5" yields two ids and two callbacks. A lone "," yields an empty array, so the thread
		// returns without any callback.
		String[] classIdStrings = resourceTypes.split(",");
		if (classIdStrings.length == 0) {
			return;
		}

		for (String s : classIdStrings) {
			String folder = "";
			ScreenAssembly assembly = new ScreenAssembly();

			// This first pass sets the folder; the assembly made here is replaced inside the entry
			// loop. For font ("13") only the folder is set, and an unknown id leaves folder empty,
			// so its listing is null and only the loaded notice is posted.
			if (s.equals("1")) {
				folder = ConvertUtils.getLocalFolder(AssemblyEditorManager.CLASSID_BACKGROUND);
				assembly = new BgResource();
			}

			if (s.equals("3")) {
				folder = ConvertUtils.getLocalFolder(AssemblyEditorManager.CLASSID_WALLPAPER);
				assembly = new ScreenWallpaper();
			}

			if (s.equals("5")) {
				folder = ConvertUtils.getLocalFolder(AssemblyEditorManager.CLASSID_SOUND);
				assembly = new ScreenSound();
			}

			if (s.equals(AssemblyEditorManager.CLASSID_PASSWORD)) {
				folder = ConvertUtils.getLocalFolder(AssemblyEditorManager.CLASSID_PASSWORD);
				assembly = new ScreenPasswordSkin();
			}

			if (s.equals(AssemblyEditorManager.CLASSID_OUTLINE)) {
				folder = ConvertUtils.getLocalFolder(AssemblyEditorManager.CLASSID_OUTLINE);
				assembly = new PartOutLine();
			}

			if (s.equals(AssemblyEditorManager.CLASSID_FONT)) {
				folder = ConvertUtils.getLocalFolder(AssemblyEditorManager.CLASSID_FONT);
			}

			try {
				File file = new File(folder);
				String[] files = file.list();
				if (files != null && files.length != 0) {
					for (String file2 : files) {
						File assemblyDIR = new File(folder + "/" + file2);
						String[] child = assemblyDIR.list();
						// list() gives null for plain files, so only directories become
						// assemblies.
						if (child != null) {
							// A fresh object is made for each directory because each one may go
							// into the cache.
							if (s.equals(AssemblyEditorManager.CLASSID_BACKGROUND)) {
								assembly = new BgResource();
							}

							if (s.equals(AssemblyEditorManager.CLASSID_WALLPAPER)) {
								assembly = new ScreenWallpaper();
							}

							if (s.equals(AssemblyEditorManager.CLASSID_SOUND)) {
								assembly = new ScreenSound();
							}

							if (s.equals(AssemblyEditorManager.CLASSID_PASSWORD)) {
								assembly = new ScreenPasswordSkin();
							}

							if (s.equals(AssemblyEditorManager.CLASSID_OUTLINE)) {
								assembly = new PartOutLine();
							}
							
							if (s.equals(AssemblyEditorManager.CLASSID_FONT)) {
								assembly = new ScreenFont();
							}

							assembly.setClassId(s);
							assembly.setId(file2);
							assembly.setSign("local");
							// All three paths are derived from the class id and id just set, so
							// those two setters must come first.
							assembly.setResourcePath(ConvertUtils.getResourcePath(assembly, loader.context));
							assembly.setBigPicturePath(ConvertUtils.getBigPicturePath(assembly, loader.context));
							assembly.setSmallPicturePath(ConvertUtils.getSmallPicturePath(assembly, loader.context));
							// Directories missing either the resource or the info file are skipped
							// without notice.
							if (new File(assembly.getResourcePath()).exists() && new File(ConvertUtils.getInfoPath(assembly, loader.context)).exists()) {
								EditorStateManager.parseAssembly(new FileInputStream(ConvertUtils.getInfoPath(assembly, loader.context)), assembly);
								assembly.setDownloadStatus("downloaded");
								// Assemblies whose parsed user is "user", the marker
								// prepareAssembly gives a new password skin, are not cached.
								if (!assembly.getUser().equals("user")) {
									AssemblyCache.getInstance().addLocalAssembly(
											assembly, s);
								}
							}
						}
					}
				}

				// Posted once per id after its folder is scanned, even when nothing was found.
				loader.handler.post(new LocalLoadedTask(this, callback));
			} catch (Exception e) {
				// An exception stops the remaining entries of this id only; the loop continues
				// with the next id.
				loader.handler.post(new LocalLoadErrorTask(this, callback));
				e.printStackTrace();
			}
		}
	}
}

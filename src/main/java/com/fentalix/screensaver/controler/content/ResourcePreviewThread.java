/*
 * Unpacks a resource's package into the browse directory on its own thread for previewing, then
 * verifies it and broadcasts the outcome. It first sets the shared current resource, then takes a
 * zip from the folder holding the resource's zip path and unpacks it with AttributeReader. If the
 * unpacked content passes verification, the editor directory is registered with ImageCache and a
 * finish event is sent. Otherwise the editor directory is emptied and an error event is sent.
 */
package com.fentalix.screensaver.controler.content;

import com.convert.fragment.AttributeReader;
import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;

import java.io.File;

final class ResourcePreviewThread extends Thread {
	private final CommonResource resource;
	private ResourceManager owner;
	ResourcePreviewThread(ResourceManager resourceManager, CommonResource resource) {
		owner=resourceManager;
		this.resource=resource;
	}
	@Override
	public final void run() {
		CurrentResourceHolder.currentResource = resource;
		// lastStr is the name after the last slash; removing it leaves the folder with its
		// trailing slash, so "/x/r1/r1.zip" gives "/x/r1/".
		String lastStr = PathUtils.getZipPath(resource,owner.context).substring(
				PathUtils.getZipPath(resource,owner.context).lastIndexOf("/")+1,
				PathUtils.getZipPath(resource,owner.context).length());
		String zipDir=PathUtils.getZipPath(resource,owner.context).replace(lastStr, "");
		String path = null;
		String[] resourceFiles = new File(zipDir).list();
		if (resourceFiles != null && resourceFiles.length != 0) {
			// If several zips are listed, the last one wins; a folder with none leaves path null,
			// so result stays false.
			for (String fileName : resourceFiles) {
				if (fileName.endsWith(".zip")) {
					path = zipDir + fileName;
				}
			}
		}
		boolean result = false;
		if (path != null) {
			result = AttributeReader.unpack(owner.context, path, PathUtils.getBrowserDir(owner.context), resource);
		}
		if (result) {
			if (ConvertUtils.verifyResource(resource, PathUtils.getBrowserDir(owner.context))) {
				ImageCache.getInstance().registerCache(PathUtils.getEditorDir(owner.context));
				ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_resource_broswer_finish", resource.getResourceId(), resource.getResourceType(), false);
			} else {
				ConvertUtils.deleteFiles(owner.context,PathUtils.getEditorDir(owner.context), null);
				ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_resource_broswer_err", resource.getResourceId(), resource.getResourceType(), false);
			}
		} else {
			ConvertUtils.deleteFiles(owner.context, PathUtils.getEditorDir(owner.context), null);
			ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_resource_broswer_err", resource.getResourceId(), resource.getResourceType(), false);
		}
		// A leftover sc.zip in that folder is deleted whatever the outcome.
		File scFile = new File(zipDir + "/" + "sc.zip");
		if (scFile.exists()) {
			scFile.delete();
		}
		
	}
}

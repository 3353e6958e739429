/*
 * Applies a resource on its own thread by unpacking its package into the apply directory. It
 * broadcasts a start event, sets the shared current resource, unpacks the zip found in the folder
 * of the resource's zip path and verifies it. On success it registers the apply directory with
 * ImageCache and broadcasts finish; on failure it empties the apply directory. isSilence switches
 * finish to the silence event and drops error broadcasts, though the start event is always sent.
 */
package com.fentalix.screensaver.controler.content;

import com.convert.fragment.AttributeReader;
import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;

import java.io.File;

final class ResourceSetThread extends Thread {
	private final boolean isSilence;
	private final CommonResource resource;
	private ResourceManager owner;
	ResourceSetThread(ResourceManager resourceManager, CommonResource resource,
			boolean isSilence) {
		owner=resourceManager;
		this.resource=resource;
		this.isSilence=isSilence;
	}

	@Override
	public final void run() {
		ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_set_start", resource.getResourceId(), resource.getResourceType(), false);
		CurrentResourceHolder.currentResource = resource;
		String zipDir;
		String path = null;
		String lastStr = PathUtils.getZipPath(resource,owner.context).substring(PathUtils.getZipPath(resource,owner.context).lastIndexOf("/")+1,
				PathUtils.getZipPath(resource,owner.context).length());
		zipDir=PathUtils.getZipPath(resource,owner.context).replace(lastStr, "");
		String[] resourceFiles = new File(zipDir).list();
		// An empty or unreadable folder leaves path null, so unpacking is skipped and the failure
		// branch runs.
		if (resourceFiles != null) {
			for (String fileName : resourceFiles) {
				if (fileName.endsWith(".zip")) {
					path = zipDir + fileName;
				}
			}
		}
		boolean result = false;
		if (path != null) {
			
			result = AttributeReader.unpack(owner.context, path, PathUtils.getApplyDir(owner.context), resource);
		}
		if (result) {
			// Verification runs against the same apply directory that was just unpacked into, so a
			// failed check discards what was unpacked.
			if (ConvertUtils.verifyResource(resource, PathUtils.getApplyDir(owner.context))) {
				ImageCache.getInstance().registerCache(PathUtils.getApplyDir(owner.context));
				if(!isSilence) {
					ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_set_finish", resource.getResourceId(), resource.getResourceType(), false);
				} else {
					ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_set_finish_silence", resource.getResourceId(), resource.getResourceType(), false);
				}
			} else {
				ConvertUtils.deleteFiles(owner.context, PathUtils.getApplyDir(owner.context), null);
				if(!isSilence) {
				ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_set_err", resource.getResourceId(), resource.getResourceType(), false);
				}
			}
		} else {
			ConvertUtils.deleteFiles(owner.context,
					PathUtils.getApplyDir(owner.context), null);
			if(!isSilence) {
				ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_set_err", resource.getResourceId(), resource.getResourceType(), false);
			}
		}
		// Both sc.zip and screen.zip are deleted from the folder after every attempt, success or
		// not.
		File scFile = new File(zipDir + "/" + "sc.zip");
		if (scFile.exists()) {
			scFile.delete();
		}
		File file = new File(zipDir + "/" + "screen.zip");
		if (file.exists()) {
			file.delete();
		}

	}

}

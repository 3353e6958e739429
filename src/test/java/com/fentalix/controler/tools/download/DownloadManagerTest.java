package com.fentalix.controler.tools.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** The download path against the server stand-in: the code's own address goes to the stand-in. */
public class DownloadManagerTest extends ServerTest {

	static class Result implements DownloadListener2 {
		int code;

		public void onDownloadStart(DownloadRequest request) {
		}

		public void onDownloadRefresh(DownloadRequest request, int progress) {
		}

		public void onDownloadPause(DownloadRequest request) {
		}

		public void onDownloadOver(int code, DownloadRequest request, InputStream stream) {
			this.code = code;
		}
	}

	@Test
	public void savesTheRequestedFileAndReportsSuccess() throws Exception {
		DownloadRequest request = new DownloadRequest();
		request.url = "http://203.0.113.10/GetClass.xml?type=0";
		request.savePath = RuntimeEnvironment.getApplication().getCacheDir() + "/classes.xml";
		Result result = new Result();
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).download(request, result);
		assertEquals(-3, result.code);
		String xml = new String(Files.readAllBytes(new File(request.savePath).toPath()), "UTF-8");
		assertTrue(xml, xml.contains("动漫"));
	}

	@Test
	public void missingFileIsAServerError() {
		DownloadRequest request = new DownloadRequest();
		request.url = "http://203.0.113.10/file/lock/9999.zip";
		request.savePath = RuntimeEnvironment.getApplication().getCacheDir() + "/9999.zip";
		Result result = new Result();
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).download(request, result);
		assertEquals(-4, result.code);
		assertTrue(!new File(request.savePath).exists());
	}
}

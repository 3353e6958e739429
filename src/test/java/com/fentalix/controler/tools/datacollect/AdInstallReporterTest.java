package com.fentalix.controler.tools.datacollect;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fentalix.controler.tools.extend.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** The install report of an advertised app (named by its package, as EntranceAd passes it) reaches the stats stand-in, which accepts known ads only. */
public class AdInstallReporterTest extends ServerTest {

	private static Object report(Application app, String adId) throws Exception {
		final List<Object> results = new ArrayList<Object>();
		new ReportTask(new AdInstallReporter(app, adId, "com.example.weathertong"), new ResultCallback() {
			@Override
			public void onResult(Object result) {
				results.add(result);
			}
		}).run();
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(100);
		}
		return results.isEmpty() ? null : results.get(0);
	}

	@Test
	public void installReportIsAcceptedForAKnownAd() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(Boolean.TRUE, report(app, "1"));
		assertEquals(Boolean.FALSE, report(app, "999"));
	}
}

package com.fentalix.controler.tools.datacollect;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events land as lines "module,event,time,value" in the data file; once-per-install events only once. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {

	/** the module's lines once the writer thread has written at least the expected count */
	static List<String> lines(Context context, String module, int expected) throws Exception {
		File file = new File(context.getFilesDir(), "DataCollect/uue.data");
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < 50 && found.size() < expected; i++) {
			Thread.sleep(100);
			found.clear();
			if (file.exists()) {
				for (String line : Files.readAllLines(file.toPath())) {
					if (line.startsWith(module + ",")) {
						found.add(line);
					}
				}
			}
		}
		return found;
	}

	@Test
	public void recordsEachEventAndOnceEventsOnlyOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DataCollector collector = DataCollector.getInstance(context);
		collector.record("module_test", "click", "v1");
		collector.recordOnce("module_test", "first", "v2");
		collector.recordOnce("module_test", "first", "v2");
		List<String> lines = lines(context, "module_test", 2);
		assertEquals(lines.toString(), 2, lines.size());
		String[] fields = lines.get(0).split(",");
		assertEquals("click", fields[1]);
		assertEquals(12, fields[2].length());
		assertEquals("v1", fields[3]);
		assertEquals("first", lines.get(1).split(",")[1]);
	}
}

/*
 * Runnable that loops forever, writing two files whose paths come from NDKApplication. Each outer
 * pass reopens both files, truncating them, writes application.getInfoText() to the info file,
 * then appends 0 through 999 to the counter file, flushing each number and sleeping 443 ms between
 * them, so one pass lasts about 443 seconds. Any exception, including an interrupt during sleep,
 * ends the loop after being printed.
 */
package com.fentalix.screensaver.controler.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

final class LogWriterTask implements Runnable {
	private NDKApplication application;
	
	LogWriterTask(NDKApplication application){
		this.application = application;
	}
	
	public final void run() {
		File file6 = new File(NDKApplication.counterFilePath);
		try {
			if (!file6.exists()) {
				file6.createNewFile();
			}
			FileWriter fileWriter11 = new FileWriter(NDKApplication.counterFilePath,
					false);
			PrintWriter printWriter2 = new PrintWriter(fileWriter11);
			OutputStreamWriter fout3 = null;
			File file7 = new File(NDKApplication.infoFilePath);
			if (!file7.exists()) {
				// getParentFile returns null for a path with no directory part, which throws here
				// and ends the task.
				file7.getParentFile().mkdirs();
				file7.createNewFile();
			}
			fout3 = new OutputStreamWriter(new FileOutputStream(
					file7));
			// The writers opened above are closed at once; every pass starts with fresh writers
			// that truncate.
			while (true) {
				fileWriter11.close();
				printWriter2.close();
				fout3.close();
				fileWriter11 = new FileWriter(NDKApplication.counterFilePath,
						false);
				printWriter2 = new PrintWriter(fileWriter11);
				fout3 = new OutputStreamWriter(
						new FileOutputStream(file7));
				fout3.write(application.getInfoText());
				fout3.flush();
				for (int i = 0; i < 1000; i++) {
					// Numbers have no separator: after twelve steps the file holds
					// "01234567891011".
					printWriter2.append(i + "");
					printWriter2.flush();
					fileWriter11.flush();
					Thread.sleep(443L);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

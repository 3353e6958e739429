package com.fentalix.da.wrapper.bobo;

import lafenglocker.AppConnect;

/**
 * Runs the config fetch off the calling thread. Exceptions are only printed.
 */
final class ConfigCheckThread extends Thread {
	private SubDaPlatform platform;

	ConfigCheckThread(SubDaPlatform platform) {
		this.platform = platform;
	}

	public final void run() {
		try {
			// fetches the white-user flag in the background; the result is not used here
			AppConnect.getInstance(platform.context2).getConfig("IS_WHITE_USER");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

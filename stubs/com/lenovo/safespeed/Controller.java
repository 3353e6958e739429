// Stand-in for the Lenovo cleaner SDK (com.lenovo.safespeed.Controller): kills no process and frees nothing, so every clean reports {0 apps, 0 bytes}; the whitelist screen does not exist.
package com.lenovo.safespeed;

import android.content.Context;

public class Controller {

	public Controller(Context context) {
	}

	public void init() {
	}

	public void killProcess() {
	}

	/**
	 * @return {清理的应用数, 释放的内存字节数}
	 */
	public int[] getKillingProcessResult() {
		return new int[] { 0, 0 };
	}

	public void enterWhitelistActivity() {
	}
}

package com.fentalix.controler.tools.entry;

/**
 * 自动执行入口前, 释放该列表已载入的入口, 使其重新载入.
 */
final class AutoExePrepareTask implements Runnable {

	private EntryManager manager;
	private final String id;

	AutoExePrepareTask(EntryManager entrymanager, String s) {
		manager = entrymanager;
		id = s;
	}

	@Override
	public final void run() {
		manager.releaseEntries(id);
	}
}

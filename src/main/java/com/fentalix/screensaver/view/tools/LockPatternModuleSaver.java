package com.fentalix.screensaver.view.tools;

/**
 * 九宫格图案的行数和列数
 */
final class LockPatternModuleSaver {
	static final int ROW_COUNT = 3;
	static final int COLUMN_COUNT = 3;

	private LockPatternModuleSaver() {
	}
}

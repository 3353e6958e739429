/*
 * Builds one GridPoint per cell of the lock pattern grid when the class loads, so obtain returns
 * the same object for the same cell and points can be compared by identity.
 */
package com.fentalix.screensaver.view.tools;

public final class GridPoint {

    private static GridPoint[][] cache;

    static {
        // 创建数组
        cache = new GridPoint[LockPatternModuleSaver.ROW_COUNT][LockPatternModuleSaver.COLUMN_COUNT];
        for (int i = 0; i < LockPatternModuleSaver.ROW_COUNT; i++) {
            for (int j = 0; j < LockPatternModuleSaver.COLUMN_COUNT; j++) {
                cache[i][j] = new GridPoint(i, j);
            }
        }
    }

    // 坐标x
    int column;
    // 坐标y
    int row;

    private GridPoint(final int row, final int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * Row indexes the first dimension; values outside 0..ROW_COUNT-1 or 0..COLUMN_COUNT-1 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static synchronized GridPoint obtain(final int row, final int column) {
        return cache[row][column];
    }

    public final int getRow() {
        return row;
    }
    
    public final int getColumn() {
        return column;
    }

}

/*
 * A 3×3 gesture lock. syncState places nine cells in a square grid inside the bounds, and touches
 * from onGesture and fireGestureAt select the cells hit. Each selection appends the cell index to
 * pattern and extends the drawn path, and the pattern is published with setName after every move.
 * draw paints pressed or normal cell images, the path, and a line from the last cell to the
 * finger. fireGesture ends a stroke, while restoreDefaults clears all selection state.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fentalix.screensaver.view.tools.DiyButtonStyle;
import com.fentalix.screensaver.view.tools.PartFrame;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseLockModule;
import com.fentalix.view.tools.anim.modules.MyRect;
import com.fentalix.view.tools.anim.modules.ModuleLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 9宫格手势解锁模块
 * 
 */
public class NineLockModule extends BaseLockModule {
	/**
	 * Side length of one square cell, computed by syncState.
	 */
	private float cellSize;
	/**
	 * Row-major cells 0–8; the array index is the digit added to pattern.
	 */
	private ModuleLayout[] cells;
	private Paint linePaint;
	/**
	 * Digits of the selected cells in selection order; each index appears at most once per
	 * gesture.
	 */
	private String pattern = "";
	private Path gesturePath;
	private String cacheFolder;
	/**
	 * syncState does nothing until this is true. It is only set after the superclass constructor
	 * returns, so any earlier call cannot touch the still-null cells or linePaint.
	 */
	private boolean layoutReady;
	/**
	 * Fallback line colour, used when the lock style returns 0.
	 */
	private int lineColor = Color.parseColor("#8847c9df");
	/**
	 * Latest finger position; (-1, -1) when there is none.
	 */
	private PointF touchPoint;
	/**
	 * Centre of the last selected cell; (-1, -1) hides the line to the finger.
	 */
	private PointF lastPoint;
	// 记录上一个选中图标
	private ModuleLayout lastCell;

	public NineLockModule(AnimContext host, AnimParent parent, XmlPullParser xml) {
		super(host, parent, xml, 2);
		layoutReady = true;
		initCells();
		touchPoint = new PointF(-1, -1);
		lastPoint = new PointF(-1, -1);	
	}

	/**
	 * Builds nine fresh cells from the style's first nine frames and discards any earlier
	 * selection. It then sets up the stroke paint and calls syncState to position the cells.
	 */
	private void initCells() {
		List<PartFrame> cellFrames = getLockStyle().getFrames();
		cells = new ModuleLayout[9];
		for (int i = 0; i < cells.length; i++) {
			ModuleLayout cell = new ModuleLayout(this);
			cell.view = cellFrames.get(i);
			cells[i] = cell;
		}
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		
		if (getLockStyle().getLineColor() == 0){
			linePaint.setColor(lineColor);
		}else{
			linePaint.setColor(getLockStyle().getLineColor());
		}		
		syncState();
	}

	/**
	 * Marks the cell as selected. If there is a previous cell, any unselected cell whose centre
	 * lies inside a 20×20 box around the midpoint of the two centres is selected too. Going from 0
	 * to 2, the midpoint is cell 1's centre, so handleTouch produces "012". Moving between
	 * neighbours puts the midpoint between centres, so nothing is added.
	 */
	private void selectCell(ModuleLayout cell) {
		cell.visible = true;
		float centerX = cell.bounds.centerX();
		float centerY = cell.bounds.centerY();
		RectF previewSpace = null;

		if (lastCell != null) {
			float cen1X = lastCell.bounds.centerX();
			float cen1Y = lastCell.bounds.centerY();
			float mX = (cen1X + centerX) / 2;
			float mY = (cen1Y + centerY) / 2;

			previewSpace = new RectF(mX - 10, mY - 10, mX + 10, mY + 10); // 中心点-半径
																							// ，中心点+半径组成一个面,两个点只需启禁用,先把矩形创建出来
		}
		if (previewSpace != null) {
			for (int j = 0; j < cells.length; j++) { // 遍历所有子单元
				ModuleLayout otherCell = cells[j];
				if (!otherCell.visible) {
					float cen2X = otherCell.bounds.centerX();
					float cen2Y = otherCell.bounds.centerY();
					if (previewSpace.contains(cen2X, cen2Y)) { //当矩形包含了遍历的中心点，启用此点
						otherCell.visible = true;
						pattern += j; // 跨过的中间点也记入图案
					}
				}
			}
		}

		// The first selected cell starts the path and each later cell adds a segment to it.
		if (gesturePath == null) {
			gesturePath = new Path();
			gesturePath.moveTo(centerX, centerY);
		} else {
			gesturePath.lineTo(centerX, centerY);
		}
		// 当前线条的结束点，也是下条线条的开始点
		lastPoint.set(centerX, centerY);
		lastCell = cell; // 记录当前点
	}

	/**
	 * Records the finger position and selects each unselected cell containing it; cells already
	 * selected are skipped, so no digit repeats.
	 */
	private void handleTouch(int x, int y) {

		touchPoint.set(x, y);

		for (int i = 0, count = cells.length; i < count; i++) {
			ModuleLayout cell = cells[i];
			if (!cell.visible && cell.bounds.contains(x, y)) {
				selectCell(cell);
				pattern += i;
			}
		}
	}

	@Override
	public final void onGesture(int x, int y) {
		super.onGesture(x, y);
		handleTouch(x, y);
		setName(pattern);
	}

	@Override
	protected final void draw(Canvas canvas) {
		super.draw(canvas);
		for (int i = 0, count = cells.length; i < count; i++) {
			ModuleLayout cell = cells[i];
			Bitmap bm;
			if (cell.visible) {
				bm = cell.view.getPressPicture();
				if (bm == null) {
					bm = getPressBitmap();
				}
			} else {
				bm = cell.view.getNormalPicture();
				if (bm == null) {
					bm = getNormalBitmap();
				}
			}
			// Pressed images are used for selected cells and normal images otherwise, falling back
			// to the module-wide bitmaps when a frame has none.
			canvas.drawBitmap(bm, null, cell.bounds, null);
		}

		if (gesturePath != null) {
			canvas.drawPath(gesturePath, linePaint);
		}
		
		// The line to the finger is drawn only while a cell has been selected and the stroke is
		// still in progress.
		if(!lastPoint.equals(-1, -1)){
				canvas.drawLine(lastPoint.x, lastPoint.y, touchPoint.x, touchPoint.y, linePaint);		//画出最后点与屏幕触摸点之间的线条
			
		}
	}

	@Override
	public final void fireGesture(String status) {

		// Clearing lastPoint removes the line to the finger and the stroke switches to a second
		// fixed colour. The path and the selected cells stay until restoreDefaults.
		lastPoint.set(-1, -1);
		lineColor = Color.parseColor("#882890a2");		
		linePaint.setColor(lineColor);
		super.fireGesture(status);
		
	}

	@Override
	public final void fireGestureAt(String status, int x, int y) {
		super.fireGestureAt(status, x, y);
		// Resets before handling the first point, so every new gesture starts with an empty
		// pattern.
		restoreDefaults();
		handleTouch(x, y);

	}

	@Override
	public final void onPair(String disKey, String value) {
		super.onPair(disKey, value);
		// Any value other than "submit" is stored as the cache folder, whatever the key.
		if ("submit".equals(value)) {
			initCells();
		} else {
			cacheFolder = value;
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser xml) {
		super.parseExtra(xml);
	}

	@Override
	public final HashMap newMap() {
		// Built from scratch rather than from super.newMap(). It holds a "nine_lock" entry (with
		// the cache folder when one is set) and an "unlock_music" entry pointing at unlock.mp3 in
		// the host's getFile("", "") directory.
		HashMap cacheMap = new HashMap<String, Object>();
		cacheMap.put("nine_lock", null);
		if (cacheFolder != null) {
			cacheMap.put("cache_folder", cacheFolder);
		}
		HashMap modeTimeMap = new HashMap<String, Object>();
		modeTimeMap.put("nine_lock", cacheMap);
		String mp3Path = getHost().getFile("", "").getAbsolutePath() + "/unlock.mp3";
		HashMap unlockMap = new HashMap<String, Object>();
		unlockMap.put("unlock_music", mp3Path);
		modeTimeMap.put("unlock_music", unlockMap);
		return modeTimeMap;
	}

	@Override
	protected final void syncState() {

		if (layoutReady) {

			MyRect bounds = getBounds();

			float maxWidth = bounds.width();

			float maxHeight = bounds.height();

			float padding = 0.2f;

			float columWidth;

			float totalHeight;

			float cellPadding;

			float ratioW = 3f / 4;

			// Padding stays fixed while the cells shrink: the column ratio drops by 0.02 from 3/4
			// until three cells plus six paddings fit the height. With width 300 and height 300,
			// padding is 10 and a cell is 75, for a total of 285, which fits at once. At height
			// 200 the ratio falls to about 0.45, giving cells of 45.
			while (true) {

				cellPadding = padding * maxWidth / 6;

				columWidth = maxWidth * ratioW / 3;

				totalHeight = columWidth * 3 + cellPadding * 6;

				if (totalHeight > maxHeight) {
					ratioW -= 0.02f;
					continue;
				} else {
					break;
				}

			}
			cellSize = columWidth;
			// The grid is centred vertically and starts one padding in from the left; cell origins
			// are spaced cellSize + 2·padding apart.
			float padY = (maxHeight - totalHeight) / 2;
			float firstX = 0 + cellPadding;
			float firstY = 0 + padY + cellPadding;
			for (int i = 0, count = cells.length; i < count; i++) {
				int row = i / 3;
				int col = i % 3;
				float x = bounds.left + firstX + col * (cellSize + cellPadding * 2);
				float y = bounds.top + firstY + row * (cellSize + cellPadding * 2);
				float r = x + cellSize;
				float b = y + cellSize;
				cells[i].bounds.set(x, y, r, b);
			}

			// The stroke is 8% of the cell size, for example 6 for a cell of 75.
			linePaint.setStrokeWidth(cellSize * 0.08f);
		}
	}

	@Override
	protected final String getFolder2() {
		return DiyButtonStyle.getNineDrawableDir() + File.separator + "btn";
	}

	@Override
	public final void restoreDefaults() {

		// Clears every selection, restores the style or default line colour, hides both points,
		// drops the path and the last cell, and publishes an empty pattern.
		for (ModuleLayout cell : cells) {
			if (cell.visible) {
				cell.visible = false;
			}
		}
		if (getLockStyle().getLineColor() == 0){
			lineColor = Color.parseColor("#8847c9df");
			linePaint.setColor(lineColor);
		}else{
			linePaint.setColor(getLockStyle().getLineColor());
		}	
		lastPoint.set(-1, -1);
		touchPoint.set(-1, -1);
		lastCell = null;
		gesturePath = null;
		pattern = "";
		setName(pattern);
	}

}

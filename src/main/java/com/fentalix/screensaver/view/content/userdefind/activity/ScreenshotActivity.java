/*
 * Lets the user pick a gallery image, pan and pinch-zoom it behind a mask, then capture the masked
 * central region as a PNG. onCreate sets up the views, takes the mask and frame either from
 * folders named in the intent or from the mask view's own loadScreenshot, wires the buttons and
 * touch handling, and opens the picker on a fresh start. onActivityResult decodes the picked image
 * scaled to the screen and centers it through imageMatrix, which the touch listener then moves and
 * scales. The capture button crops the window to the mask area, saves it to save_location,
 * broadcasts completion and finishes.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.userdefind.view.ScreenshotMaskView;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotActivity extends Activity {
	private ImageView imageView;
	private RelativeLayout bottomAllLayout, bottomOneLayout;
	/**
	 * Full display size in pixels, read in onCreate; used to center the picked image, limit its
	 * decoded size and locate the crop region.
	 */
	int screenWidth, screenHeight;
	ScreenshotMaskView maskView;

	private Bitmap editorBitmap;
	/**
	 * Decoded only in editor mode; when it is non-null, the capture is clipped to its alpha.
	 */
	Bitmap maskBitmap;
	/**
	 * Target file path taken from the save_location extra; its parent folder is created when
	 * saving.
	 */
	String saveLocation;

	/**
	 * Request code shared by every gallery pick started here and checked in onActivityResult.
	 */
	private static final int PICK_RESULT = 141024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_screenshot"));
		imageView = ((ImageView) findViewById(ResourceUtil.getViewId(this, "will_be_screenshot_image")));
		bottomAllLayout = ((RelativeLayout) findViewById(ResourceUtil.getViewId(this,
				"bottom_bt_all")));
		bottomOneLayout = ((RelativeLayout) findViewById(ResourceUtil.getViewId(this,
				"bottom_bt_one")));
		maskView = (ScreenshotMaskView) findViewById(ResourceUtil.getViewId(this,
				"maskview"));

		// Editor mode decodes the first name listed in each of the editor_mask and editor_frame
		// folders; File.list has no guaranteed order, so with several files the one taken is not
		// fixed.
		if (getIntent().getBooleanExtra("isUseEditorBitmap", false)) {

			String maskDir;
			String frameDir;
			String raw;

			maskDir = getIntent().getStringExtra("editor_mask");
			frameDir = getIntent().getStringExtra("editor_frame");
			raw = new File(maskDir).list()[0];
			maskBitmap = BitmapFactory.decodeFile(maskDir + "/" + raw);
			raw = new File(frameDir).list()[0];
			Bitmap frameBitmap = BitmapFactory.decodeFile(frameDir + "/" + raw);
			maskView.setBitmaps(maskBitmap, frameBitmap);

		} else {
			maskView.loadScreenshot();
		}

		// Capture button: cropping runs before saving, and the broadcast carries back the number
		// extra this activity was started with.
		bottomOneLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bitmap bitmap = takeScreenshot();
				saveBitmap(saveLocation, bitmap);
				sendBroadcast(new Intent("com.fentalix.screensaver.view.content.userdefind.screenshot.finished").putExtra("number", getIntent().getStringExtra("number")));

				Toast.makeText(ScreenshotActivity.this, "截屏成功", 0).show();
				finish();
			}
		});
		// Pick-again button: starts another gallery pick; cancelling it ends the activity, because
		// onActivityResult finishes on any result that is not OK.
		bottomAllLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						PICK_RESULT);
			}
		});
		// These are the full display sizes; takeScreenshot removes the status bar only from the
		// captured bitmap, not from these values.
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();
		saveLocation = getIntent().getStringExtra("save_location");

		String number = getIntent().getStringExtra("number");
		// A number of "one" hides the pick-again button and leaves only capture; any other value,
		// or none, keeps both buttons.
		if (number != null) {
			if (number.equals("one")) {
				bottomAllLayout.setVisibility(View.GONE);
			}
		}

		// Records one DataCollector event built from three string resources each time the activity
		// is created.
		String MODULE_ED = getString(ResourceUtil.getStringId(this, "module_edit"));

		String PASSWORD_SKIN = getString(ResourceUtil.getStringId(this,
				"edit_passwordskin"));
		String MODULEEDIT_STROE_CREATER = getString(ResourceUtil
				.getStringId(this, "module_edit_screenshot"));

		DataCollector.getInstance(this).recordEvent(MODULE_ED, PASSWORD_SKIN,
				MODULEEDIT_STROE_CREATER);

		imageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				ImageView view = (ImageView) v;

				// Masking with ACTION_MASK strips the pointer index, so events from a second
				// finger match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					// One finger: remembers the current matrix and touch point and enters drag
					// mode 1.
					savedMatrix.set(imageMatrix);

					startPoint.set(event.getX(), event.getY());
					isDragging = true;
					dragMode = 1;

					break;

				case MotionEvent.ACTION_POINTER_DOWN:

					// Second finger: the starting finger distance is kept in spacing; zoom mode 2
					// starts only if the fingers are more than 10 px apart, otherwise the mode
					// stays as it was.
					isZooming = true;

					spacing = spacing(event);

					if (spacing > 10f) {

						savedMatrix.set(imageMatrix);

						midPoint(midPoint, event);

						dragMode = 2;
					}

					break;

				case MotionEvent.ACTION_POINTER_UP:

					// Lifting the second finger stops zooming but leaves dragMode at 2, so moves
					// do nothing until the next ACTION_DOWN.
					isZooming = false;

					break;

				case MotionEvent.ACTION_UP:

					isDragging = false;
					isZooming = false;

					break;

				case MotionEvent.ACTION_MOVE:

					// Dragging is incremental: the matrix shifts by the move since the last event,
					// then the saved matrix and the start point both advance. Example: start
					// (100,100), move to (130,90) shifts by (30,-10).
					if (dragMode == 1) {

						if (isDragging) {

							float movex = event.getX() - startPoint.x;
							float movey = event.getY() - startPoint.y;

							imageMatrix.set(savedMatrix);
							imageMatrix.postTranslate(movex, movey);

							savedMatrix.set(imageMatrix);
							startPoint.set(event.getX(), event.getY());
						}

					} else if (dragMode == 2) {

						// Zoom scales from the matrix saved at the second finger's touch, by
						// current distance over starting distance, about the midpoint. Example:
						// 200 px apart at start and 300 px now gives 1.5; a distance of 10 px or
						// less gives 1.
						if (isZooming) {
							float pz = spacing(event);
							float zm = 1;
							if (pz > 10f) {
								float newDist = pz;
								zm = newDist / spacing;
							}

							imageMatrix.set(savedMatrix);
							imageMatrix.postScale(zm, zm, midPoint.x,
									midPoint.y);
						}
					}

					break;
				}

				// The matrix is applied on every event, including events that leave it unchanged.
				view.setImageMatrix(imageMatrix);

				return false;
			}

			// Euclidean distance between the first two pointers; it needs two pointers down and is
			// only called on pointer-down and during zoom moves.
			float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			// Writes the centre between the first two pointers into p, which is used as the zoom
			// pivot.
			void midPoint(PointF p, MotionEvent e) {
				p.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
			}
		});
		// The picker opens only on a fresh start, not when the activity is recreated from saved
		// state.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_RESULT);
		}
	}

	/**
	 * Returns true only when the path names an existing file; any exception from File also yields
	 * false.
	 */
	public boolean fileIsExists(String path) {
		try {
			File f = new File(path);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private Bitmap takeScreenshot() {
		// The mask view is hidden so the capture shows only the image; it is not shown again, as
		// the capture button finishes the activity right after.
		maskView.setVisibility(View.GONE);
		View decorView = getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		Bitmap cacheBitmap = decorView.getDrawingCache();
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is used as the status bar height. Example: display height 1920
		// and top 75 give a bitmap 1845 high.
		int statusBarHeight = frame.top;
		// 去掉状态栏部分
		Bitmap screenBitmap = Bitmap.createBitmap(cacheBitmap, 0,
				statusBarHeight, getWindowManager().getDefaultDisplay()
						.getWidth(), getWindowManager().getDefaultDisplay()
						.getHeight() - statusBarHeight);
		decorView.destroyDrawingCache();
		// Example: screen 1080x1920 and mask 600x800 give a crop origin of (240,560).
		int maskWidth = maskView.getInnerWidth();
		int maskHeight = maskView.getInnerHeight();
		// 截取屏幕中央遮罩大小的区域
		Bitmap clipBitmap = Bitmap.createBitmap(screenBitmap,
				(screenWidth - maskWidth) / 2, (screenHeight - maskHeight) / 2,
				maskWidth, maskHeight);
		Bitmap result;
		// The crop is drawn first and the mask is then stretched over it with DST_IN, which scales
		// each crop pixel's alpha by the mask alpha.
		if (maskBitmap != null) {
			Bitmap mask = maskBitmap;
			result = Bitmap.createBitmap(clipBitmap.getWidth(),
					clipBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			canvas.drawBitmap(clipBitmap, 0.0F, 0.0F, paint);
			// 只保留遮罩不透明的部分
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(mask,
					new Rect(0, 0, mask.getWidth(), mask.getHeight()),
					new RectF(0.0F, 0.0F, clipBitmap.getWidth(), clipBitmap
							.getHeight()), paint);
		} else {
			// Without a mask bitmap, the rectangular crop is returned as it is.
			result = clipBitmap;
		}
		return result;
	}

	private void saveBitmap(String path, Bitmap bitmap) {
		// The path must contain a slash; the part before the last one is the folder, created if
		// missing.
		File dir = new File(path.substring(0, path.lastIndexOf("/")));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			// PNG is lossless, so the quality value 90 is ignored; write errors are only printed.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matrix for the displayed image; centered by onActivityResult and then changed by the touch
	 * listener.
	 */
	Matrix imageMatrix = new Matrix();

	// 操作模式：1 为拖动，2 为缩放

	int dragMode = 0;

	PointF startPoint = new PointF();

	/**
	 * Snapshot of the matrix that each drag or zoom step starts from.
	 */
	Matrix savedMatrix = new Matrix();

	PointF midPoint = new PointF();

	/**
	 * Finger distance at the second pointer-down, used as the zoom denominator.
	 */
	float spacing;

	float scale, x1, x2, y1, y2;

	boolean isDragging = false;

	boolean isZooming = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// -1 is Activity.RESULT_OK; a cancelled pick or one with no data ends the activity.
		if ((requestCode == PICK_RESULT) && (resultCode == -1)
				&& (data != null)) {
			Uri originalUri = data.getData();
			String imgPath = "";
			// File URIs give the path directly; other URIs are resolved through the MediaStore
			// DATA column.
			if (originalUri.toString().startsWith("file")) {
				imgPath = originalUri.getPath();
			} else {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(originalUri, proj,
						null, null, null);
				cursor.moveToFirst();
				imgPath = cursor.getString(cursor
						.getColumnIndex(proj[0]));
				cursor.close();
			}
			// A missing file shows a toast and reopens the picker instead of loading anything.
			if (!fileIsExists(imgPath)) {
				Toast.makeText(this, "图片不存在，请重新选择。", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PICK_RESULT);
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// The first pass reads only the image bounds to work out the downsampling.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgPath, opt);
				float fWidthRatio = 0, fHeightRatio = 0;
				boolean bIsNeedInSampleSize = false;
				// For a too-wide image the bounds shrink to 90% of the screen width, so the height
				// check below sees the scaled height. Example: width 2160 on a 1080 screen gives a
				// ratio of 0.45.
				if (opt.outWidth > screenWidth) {
					bIsNeedInSampleSize = true;
					fWidthRatio = (float) ((float) screenWidth * 0.9 / (float) opt.outWidth);
					opt.outHeight *= fWidthRatio;
					opt.outWidth = (int) (screenWidth * 0.9);
				}
				// The same shrink is applied against 90% of the screen height, now to the possibly
				// already reduced height.
				if (opt.outHeight > screenHeight) {
					bIsNeedInSampleSize = true;
					fHeightRatio = (float) ((float) screenHeight * 0.9 / (float) opt.outHeight);
					opt.outWidth *= fHeightRatio;
					opt.outHeight = (int) (screenHeight * 0.9);
				}
				// inSampleSize is one over the sum of both ratios, truncated. Example: a width
				// ratio of 0.45 alone gives 2.2, so 2; ratios 0.45 and 0.3 give 1.33, so 1, which
				// decodes at full size.
				if (bIsNeedInSampleSize) {
					fWidthRatio = 1 / (fWidthRatio + fHeightRatio);
					opt.inSampleSize = (int) fWidthRatio;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
				}
				opt.inJustDecodeBounds = false;
				// The second pass decodes the pixels with the chosen sample size.
				editorBitmap = BitmapFactory.decodeFile(imgPath, opt);
				imageView.setImageBitmap(editorBitmap);

				// Only the 90, 180 and 270 degree EXIF orientations rotate the image; any other
				// value, or a failed read, leaves degree at 0.
				ExifInterface exifInterface = null;
				try {
					exifInterface = new ExifInterface(imgPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				int degree = 0;
				if (exifInterface != null) {
					int ori = exifInterface.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					switch (ori) {

					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;

					default:
						break;
					}
				}
				// Centers the bitmap with integer halves. Example: screen 1080x1920 and bitmap
				// 800x600 translate by (140,660); a rotation, if any, then turns it about the
				// screen centre.
				imageMatrix.postTranslate(screenWidth / 2
						- editorBitmap.getWidth() / 2, screenHeight / 2
						- editorBitmap.getHeight() / 2);
				imageView.setImageMatrix(imageMatrix);
				if (degree != 0) {
					imageMatrix.postRotate(degree, screenWidth / 2,
							screenHeight / 2);
					imageView.setImageMatrix(imageMatrix);
				}
			}
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		// Releases the mask view's mask and the decoded image; maskBitmap is set to null even when
		// it was never loaded.
		maskView.recycleMask();
		if (editorBitmap != null) {
			if (!editorBitmap.isRecycled()) {
				editorBitmap.recycle();
			}
			editorBitmap = null;
		}
		if (maskBitmap != null && !maskBitmap.isRecycled()) {
			maskBitmap.recycle();
		}
		maskBitmap = null;
		super.onDestroy();
	}

}

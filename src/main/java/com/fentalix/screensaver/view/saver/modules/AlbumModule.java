/*
 * Image module that draws one picture from an album folder inside a frame bitmap and can rotate
 * through the album. loadFolder stores the folder, makes the frame the module bitmap and lets
 * syncState pick and load a picture from the image subfolder. onPair with key "album" re-picks a
 * picture after registering a cache path. While more than one entry exists, updateAndGetBounds
 * calls applyFolder each time refresh_time seconds have passed.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.MyRect;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AlbumModule extends ImageModule
{
	private String albumDir;

	/**
	 * Becomes true once the image folder held more than one entry. It switches syncState from a
	 * random pick to stepping and enables the timed refresh.
	 */
	private boolean cycling;

	private Bitmap frameBitmap;

	private Bitmap currentImage;

	private Rect imageRect;

	/**
	 * Millisecond time of construction or of the last timed refresh.
	 */
	private long lastRefresh;

	private int refreshSeconds;

	private int imageIndex;

	public AlbumModule(AnimContext animcontext, AnimParent animparent,
			XmlPullParser xmlpullparser)
	{
		super(animcontext, animparent, xmlpullparser);
		lastRefresh = System.currentTimeMillis();
	}

	// picks a random image first, then steps through the album in order
	private void syncState()
	{
		File file = getHost().resolveFile("/image", albumDir);
		if (file != null)
		{
			// Counts every entry that File.list returns.
			int imgCount = file.list().length;
			if (imgCount > 1)
			{
				if (!cycling)
				{
					imageIndex = new Random().nextInt(imgCount);
				} else
				{
					// Stepping wraps around: with 5 entries, index 4 goes to (4 + 1) % 5 = 0.
					imageIndex = (imageIndex + 1) % imgCount;
				}
				cycling = true;
			} else
			{
				// With zero or one entry, index 0 is loaded and the timed refresh stops.
				cycling = false;
				imageIndex = 0;
			}
			currentImage = getHost().loadIndexedBitmap((new StringBuilder()).append(albumDir)
					.append("/image").toString(), imageIndex);
			// The source rect covers the whole picture, so draw scales it into the bounds.
			imageRect = new Rect(0, 0, currentImage.getWidth(),
					currentImage.getHeight());
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (currentImage != null)
		{
			// The picture is drawn before super.draw, so whatever the base class paints lands over
			// it.
			canvas.drawBitmap(currentImage, imageRect, getBounds(),
					getPaint());
		}
		super.draw(canvas);
	}

	@Override
	public final void loadFolder(String s, int i)
	{
		albumDir = s;
		frameBitmap = getHost().loadIndexedBitmap(
				(new StringBuilder()).append(s).append("/frame").toString(), i);
		setBitmap(frameBitmap);
		syncState();
	}

	@Override
	public final void onPair(String s, String s1)
	{
		// A null key returns without reaching super.onPair.
		if (s == null)
		{
			return;
		}
		if (s.equals("album"))
		{
			// Registers the module root's absolute path, with a trailing slash, before re-picking.
			ImageCache.getInstance().registerCache(
					(new StringBuilder())
							.append(getHost()
									.resolveFile("", "")
									.getAbsolutePath())
							.append("/").toString());
			syncState();
		}
		super.onPair(s, s1);
	}

	@Override
	protected final void parseExtra(XmlPullParser xmlpullparser)
	{
		try
		{
			refreshSeconds = AttributeReader.readInt(xmlpullparser,
					"refresh_time", false, 3);
		} catch (Exception exception)
		{
			// On failure refreshSeconds keeps its old value; if that is 0, any elapsed millisecond
			// triggers a refresh.
			exception.printStackTrace();
		}
		super.parseExtra(xmlpullparser);
	}

	@Override
	protected final void writeExtra(XmlSerializer xmlserializer, String s)
	{
		AttributeWriter.writeAttribute(xmlserializer, "refresh_time",
				Integer.valueOf(refreshSeconds));
	}

	@Override
	public final MyRect updateAndGetBounds()
	{
		if (cycling)
		{
			long l = System.currentTimeMillis();
			// For example, refreshSeconds 3 fires once more than 3000 ms have passed, and
			// lastRefresh then resets to now.
			if (l - lastRefresh > (long) (1000 * refreshSeconds))
			{
				applyFolder();
				lastRefresh = l;
			}
		}
		return super.updateAndGetBounds();
	}

	@Override
	public final HashMap newMap()
	{
		// Adds an "album" map holding the absolute paths of image/1.jpg, the mask and the frame.
		HashMap hashmap = super.newMap();
		HashMap hashmap1 = new HashMap();
		hashmap1.put(
				"album",
				(new StringBuilder())
						.append(getHost()
								.resolveFile("", albumDir)
								.getAbsolutePath()).append("/image/1.jpg")
						.toString());
		hashmap1.put(
				"album_mask",
				(new StringBuilder()).append(
						getHost()
								.resolveFile("", albumDir)
								.getAbsolutePath()).append("/mask").toString());
		hashmap1.put(
				"album_outline",
				(new StringBuilder()).append(
						getHost()
								.resolveFile("", albumDir)
								.getAbsolutePath()).append("/frame")
						.toString());
		hashmap.put("album", hashmap1);
		return hashmap;
	}
}

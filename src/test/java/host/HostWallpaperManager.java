package host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper on this host (robolectric.properties names it): Robolectric 4.18.1's own WallpaperManager
 * shadow can't load with SDK 35's android-all (NoClassDefFoundError android/app/wallpaper/WallpaperDescription). This
 * one keeps what the app sets and answers it.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
	private Bitmap bitmap;
	private int desiredWidth;
	private int desiredHeight;

	@Implementation
	protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
		desiredWidth = minimumWidth;
		desiredHeight = minimumHeight;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		return desiredWidth;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return desiredHeight;
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Implementation
	protected Drawable getDrawable() {
		return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
	}
}

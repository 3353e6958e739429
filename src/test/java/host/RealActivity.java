package host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's own Activity.getParent: an Activity a tab's LocalActivityManager starts answers its group, as on a device
 * (Robolectric's ShadowActivity answers only what setParent gave it).
 */
@Implements(Activity.class)
public class RealActivity extends ShadowActivity {

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}

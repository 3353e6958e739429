package host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets Android's own ActivityGroup run, so its LocalActivityManager hosts the embedded Activities (see RealTabHost). */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends RealActivity {
}

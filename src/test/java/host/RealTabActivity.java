package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets Android's own TabActivity run: its TabHost is the layout's @android:id/tabhost (see RealTabHost). */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}

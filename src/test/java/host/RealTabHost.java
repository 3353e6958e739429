package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run (robolectric.properties names it): Robolectric's default shadow only keeps the tab
 * specs in a list, adds no tab views and starts no tab Activities.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}

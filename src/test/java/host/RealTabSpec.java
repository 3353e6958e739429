package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets Android's own TabHost.TabSpec run (see RealTabHost). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}

/*
 * Holds the question TextView of one help row so that HelpListAdapter can reuse it.
 */
package com.fentalix.view.tools.help;

import android.widget.TextView;

final class HelpViewHolder {
	TextView questionText;
}

/*
 * Forwards each edit of one Key's text to the key's state listener, when one is set, as the key's
 * index and the field's full current text; the before and after callbacks do nothing.
 */
package com.fentalix.screensaver.view.tools;

import android.text.Editable;
import android.text.TextWatcher;

final class KeyTextWatcher implements TextWatcher {

    private Key key;

    KeyTextWatcher(final Key key) {
        this.key = key;
    }

    public final void afterTextChanged(final Editable editable) {

    }

    public final void beforeTextChanged(final CharSequence charSequence,
            final int arg1, final int arg2, final int arg3) {

    }

    public final void onTextChanged(final CharSequence charSequence,
            final int arg1, final int arg2, final int arg3) {
        if (key.stateListener != null) {
            key.stateListener.updateInput(key.keyIndex, charSequence.toString());
        }
    }
}

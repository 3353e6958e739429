/*
 * Two-button prompt that onSave shows when an unlock module has no matching password set. One
 * button only closes the prompt; the other opens the setup activity passed in.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.BaseDialog;

final class PasswordPromptDialog extends BaseDialog {
    private final Class target;
    private ContentEditor owner;

    PasswordPromptDialog(ContentEditor contentEditor, Context context, String str, String str2, String str3, String str4, boolean z, Class cls) {
        super(context, str, null, str3, str4, true);
        this.owner = contentEditor;
        this.target = cls;
    }

    @Override
    public final void positionEvent() {
        // positionEvent only closes the dialog through dississ.
        dississ();
    }

    @Override
    public final void negativeEvent() {
        // negativeEvent starts the activity class given at construction from the editor's context,
        // then closes the dialog.
        Intent intent = new Intent(this.owner.context, this.target);
        this.owner.context.startActivity(intent);
        dississ();
    }
}

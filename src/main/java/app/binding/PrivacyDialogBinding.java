/*
 * Inflates the privacy dialog layout with no parent and binds its title, message, confirm and
 * cancel text views by id; getRoot returns the root layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PrivacyDialogBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final TextView privacyTitle;
    public final TextView privacyMessage;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public static PrivacyDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(com.mimelio.measure.R.layout.ai_dialog_ua_privacy, null, false);
        // findViewById returns null for any id missing from the layout, so any of these fields may
        // be null; the argument order fixes which field gets each view: title, message, confirm,
        // cancel.
        return new PrivacyDialogBinding((ConstraintLayout) root,
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_title),
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_message),
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_confirm),
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_cancel));
    }

    /**
     * Arguments are assigned by position, so swapping the confirm and cancel views at a call site
     * swaps the fields with no error.
     */
    public PrivacyDialogBinding(ConstraintLayout layout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.layout = layout;
        this.privacyTitle = textView;
        this.privacyMessage = textView2;
        this.confirmButton = textView3;
        this.cancelButton = textView4;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

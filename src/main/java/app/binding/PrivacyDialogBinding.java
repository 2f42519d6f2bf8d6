package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextGroupBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final TextView invitationButton;
    public final TextView invitationText;
    public final TextView confirmButton;
    public final TextView agreeButton;

    public static TextGroupBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(com.mimelio.measure.R.layout.ai_dialog_ua_privacy, null, false);
        return new TextGroupBinding((ConstraintLayout) root,
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_title),
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_message),
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_confirm),
                root.findViewById(com.mimelio.measure.R.id.cac_privacy_cancel));
    }

    public TextGroupBinding(ConstraintLayout layout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.layout = layout;
        this.invitationButton = textView;
        this.invitationText = textView2;
        this.confirmButton = textView3;
        this.agreeButton = textView4;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

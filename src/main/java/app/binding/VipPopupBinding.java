/*
 * Holds the close text, info text and manage icon of the auto-renewal popup; it has no inflate or
 * bind, so the caller finds the views and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the auto-renewal popup (layout item_vip_popup).
 */
public final class VipPopupBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView closeView;
    public final TextView infoText;
    public final ImageView manageView;

    /**
     * Nothing is checked here, so null views are stored as given.
     */
    public VipPopupBinding(ConstraintLayout root, TextView closeView, TextView infoText, ImageView manageView) {
        this.root = root;
        this.closeView = closeView;
        this.infoText = infoText;
        this.manageView = manageView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

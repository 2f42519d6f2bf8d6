package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a constraint-layout root and one image view; the layout is what getRoot returns.
 */
public final class LayoutImageBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final ImageView image;

    public LayoutImageBinding(ConstraintLayout layout, ImageView image) {
        this.layout = layout;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

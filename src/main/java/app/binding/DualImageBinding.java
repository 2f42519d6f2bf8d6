package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the left image view itself; the right image is only a field.
 */
public final class DualImageBinding implements ViewBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;

    public DualImageBinding(ImageView left, ImageView right) {
        this.leftImage = left;
        this.rightImage = right;
    }

    /**
     * A row whose root is the image view itself, so both fields name it.
     */
    public static DualImageBinding bind(View view) {
        return new DualImageBinding((ImageView) view, (ImageView) view);
    }

    @Override
    public final View getRoot() {
        return leftImage;
    }
}

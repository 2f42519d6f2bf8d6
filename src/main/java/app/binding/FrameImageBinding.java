/*
 * Pairs a FrameLayout root with an image view; the frame is the binding's root, and getLoadingPre
 * returns the same view as the image field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
    public final FrameLayout frame;
    public final ImageView image;

    public FrameImageBinding(FrameLayout frameLayout, ImageView imageView) {
        this.frame = frameLayout;
        this.image = imageView;
    }

    public final ImageView getLoadingPre() {
        return image;
    }

    @Override
    public final View getRoot() {
        return frame;
    }
}

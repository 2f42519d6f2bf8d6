/*
 * Builds the media picker item: inflate creates the layout with no parent and finds the thumbnail
 * image view by id, and getRoot returns the layout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutImageBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final ImageView image;

    public LayoutImageBinding(ConstraintLayout layout, ImageView image) {
        this.layout = layout;
        this.image = image;
    }

    /**
     * Inflates ai_media_picker_item without a parent.
     */
    public static LayoutImageBinding inflate(LayoutInflater inflater) {
        // The layout comes from a different R class than the other bindings here, so the next line
        // reads its id from that same class.
        View root = inflater.inflate(com.telvotor.identify.R.layout.ai_media_picker_item, null, false);
        // The root must be a ConstraintLayout for the cast; if media_thumb is absent, image is
        // null.
        return new LayoutImageBinding((ConstraintLayout) root, root.findViewById(com.telvotor.identify.R.id.media_thumb));
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

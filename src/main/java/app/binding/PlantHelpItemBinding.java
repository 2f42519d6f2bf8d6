/*
 * Wraps a plant help row that is already inflated and keeps its title, summary and cover image
 * views; bind looks them up with findChildViewById.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimelio.measure.R;

/**
 * Binding of one row of the plant help list: cover image, title and summary.
 */
public final class PlantHelpItemBinding implements ViewBinding {
    public final View root;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView cover;

    public PlantHelpItemBinding(View root, TextView title, TextView subtitle, ImageView cover) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
    }

    public static PlantHelpItemBinding bind(View view) {
        // findChildViewById searches only below the row view and gives null for an absent id, so
        // the row's root can never be one of these views.
        return new PlantHelpItemBinding(view,
                ViewBindings.findChildViewById(view, R.id.title),
                ViewBindings.findChildViewById(view, R.id.subtitle_view),
                ViewBindings.findChildViewById(view, R.id.cover));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

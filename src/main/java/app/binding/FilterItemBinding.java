/*
 * Inflates one folder row of the media picker and keeps its name text and check icon, which are
 * set for each folder; only inflate creates it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;

/**
 * Binding of one row of the picker's folder list (ai_media_picker_item_directory).
 */
public final class FilterItemBinding implements ViewBinding {
    public final View root;
    public final TextView name;
    public final ImageView checkIcon;

    private FilterItemBinding(View root) {
        this.root = root;
        this.name = root.findViewById(R.id.dirNameTv);
        this.checkIcon = root.findViewById(R.id.selectedIvFlag);
    }

    public static FilterItemBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the row's own layout_ attributes are not applied here.
        return new FilterItemBinding(inflater.inflate(R.layout.ai_media_picker_item_directory, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

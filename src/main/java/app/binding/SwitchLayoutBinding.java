/*
 * Binds one of two layouts. inflate builds the debug activity layout and finds its toolbar and VIP
 * switch, while bind wraps an existing row layout, finds its text view and leaves the second view
 * null. getRoot returns the layout for every mode.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimelio.measure.R;

public final class SwitchLayoutBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout layout;
    public final View firstView;
    public final View secondView;

    public static SwitchLayoutBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root stays unattached; findViewById gives null for either id
        // missing from the layout.
        View root = inflater.inflate(com.mimelio.measure.R.layout.ai_activity_debug, null, false);
        return new SwitchLayoutBinding((ConstraintLayout) root, root.findViewById(com.mimelio.measure.R.id.toolbar),
                root.findViewById(com.mimelio.measure.R.id.vip_debug_switch), 0);
    }

    public SwitchLayoutBinding(ConstraintLayout layout, View view, View view2, int i) {
        this.mode = i;
        this.layout = layout;
        this.firstView = view;
        this.secondView = view2;
    }

    /**
     * The article text row: its layout and the text view in it; the row has no second view.
     */
    public static SwitchLayoutBinding bind(View view) {
        // The passed view must be a ConstraintLayout or the cast throws; mode is 0 just as in
        // inflate, so the two kinds of binding differ only in which views they hold.
        return new SwitchLayoutBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.text_view), null, 0);
    }

    @Override
    public final View getRoot() {
        int i = this.mode;
        ConstraintLayout constraintLayout = this.layout;
        switch (i) {
            default:
                return constraintLayout;
        }
    }
}

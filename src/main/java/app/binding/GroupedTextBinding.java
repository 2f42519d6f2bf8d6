/*
 * Wraps a ConstraintLayout as a view binding; getRoot returns that layout, which is the only view
 * this binding keeps in a field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class GroupedTextBinding implements ViewBinding {
    public final ConstraintLayout layout;

    public GroupedTextBinding(ConstraintLayout layout, TextView textView, TextView textView2, TextView textView3, TextView textView4, Group group) {
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

/*
 * Holds a root view and a second view, with mode choosing how getRoot types the root: 0 casts
 * primary to ConstraintLayout, any other value casts it to TextView. bind wraps a single view as
 * both fields with mode 1.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PrimaryViewBinding implements ViewBinding {
    public final int mode;
    public final View primary;
    public final View secondary;

    public PrimaryViewBinding(View view, View view2, int i) {
        this.mode = i;
        this.primary = view;
        this.secondary = view2;
    }

    /**
     * A row whose root is the text view itself (mode 1).
     */
    public static PrimaryViewBinding bind(View view) {
        return new PrimaryViewBinding(view, view, 1);
    }

    @Override
    public final View getRoot() {
        int i = this.mode;
        View view = this.primary;
        switch (i) {
            case 0:
                // A mode-0 binding whose primary is not a ConstraintLayout throws
                // ClassCastException here.
                return (ConstraintLayout) view;
            default:
                return (TextView) view;
        }
    }
}

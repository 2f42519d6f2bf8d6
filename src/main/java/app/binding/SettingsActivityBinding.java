/*
 * Holds a ConstraintLayout root, two views and a mode; getRoot has only a default branch, so it
 * returns the layout whatever the mode is.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsActivityBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout layout;
    public final View firstView;
    public final View secondView;

    /**
     * No lookup happens here: callers supply the views, and a null view is stored as given.
     */
    public SettingsActivityBinding(ConstraintLayout layout, View view, View view2, int i) {
        this.mode = i;
        this.layout = layout;
        this.firstView = view;
        this.secondView = view2;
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

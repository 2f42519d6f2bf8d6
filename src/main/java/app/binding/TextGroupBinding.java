package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextGroupBinding implements ViewBinding {
    public final ConstraintLayout layout;

    /**
     * Only the layout is kept; the four text views are accepted but dropped.
     */
    public TextGroupBinding(ConstraintLayout layout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

/*
 * Groups a row layout with a view, a radio button and a label text view; getRoot returns the
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.base.ui.FontTextView;

public final class RadioRowBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout layout;
    public final View firstView;
    /**
     * Typed TextView while holding a RadioButton, which is a TextView subclass, so calls specific
     * to the button need a cast.
     */
    public final TextView radioButton;
    public final View label;

    public RadioRowBinding(ConstraintLayout layout, View view, RadioButton radioButton, FontTextView textView) {
        // Mode is fixed at 1 here; getRoot ignores it and returns the layout for any value.
        this.mode = 1;
        this.layout = layout;
        this.firstView = view;
        this.radioButton = radioButton;
        this.label = textView;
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

/*
 * Binds either the plant activity layout, with mode 0 and the nav host as the second view, or a
 * single text view, with mode 1 and that view held in both fields. getRoot casts the primary view
 * to ConstraintLayout for mode 0 and to TextView for any other mode.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimelio.measure.R;

public final class SecondaryViewBinding implements ViewBinding {
    public final int mode;
    public final View primary;
    public final View secondary;

    public SecondaryViewBinding(View view, View view2, int i) {
        this.mode = i;
        this.primary = view;
        this.secondary = view2;
    }

    /**
     * The plant page: its layout root and the nav host inside it (mode 0).
     */
    public static SecondaryViewBinding inflate(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.ai_activity_plant, null, false);
        // The ai_activity_plant root must be a ConstraintLayout, since getRoot casts it to one for
        // mode 0.
        return new SecondaryViewBinding(root, ViewBindings.findChildViewById(root, R.id.nav_host_fragment), 0);
    }

    /**
     * A row whose root is the text view itself (mode 1).
     */
    public static SecondaryViewBinding bind(View view) {
        // Passing a view that is not a TextView makes the cast in getRoot throw
        // ClassCastException.
        return new SecondaryViewBinding(view, view, 1);
    }

    @Override
    public final View getRoot() {
        int i = this.mode;
        View view = this.primary;
        switch (i) {
            case 0:
                return (ConstraintLayout) view;
            default:
                return (TextView) view;
        }
    }
}

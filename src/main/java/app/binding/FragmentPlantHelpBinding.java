/*
 * Inflates the plant help page and holds its toolbar, article list and error-view stub; the public
 * constructor also lets a caller assemble it from views it already has.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimelio.measure.R;
import com.telvotor.identify.base.ui.AIToolBar;

/**
 * Binding of the plant help list page: toolbar, article list and the stub of the error view.
 */
public final class FragmentPlantHelpBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final AIToolBar toolBar;
    public final RecyclerView recyclerView;
    public final ViewStub viewStub;

    public FragmentPlantHelpBinding(ConstraintLayout layout, AIToolBar toolBar, RecyclerView recyclerView, ViewStub viewStub) {
        this.layout = layout;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        // A ViewStub inflates once: after that it leaves the hierarchy, and a second inflate
        // throws IllegalStateException.
        this.viewStub = viewStub;
    }

    public static FragmentPlantHelpBinding inflate(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.ai_fragment_palnt_help, null, false);
        // findChildViewById searches the root's descendants and returns null for a missing id; the
        // root must be a ConstraintLayout or the cast throws.
        return new FragmentPlantHelpBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.toolbar),
                ViewBindings.findChildViewById(root, R.id.recyclerView),
                ViewBindings.findChildViewById(root, R.id.fail_layout_stub));
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

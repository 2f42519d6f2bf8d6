/*
 * Binds the plant detail fragment layout: inflate creates it under a parent the caller chooses and
 * looks up the toolbar, recycler view and error stub, which the constructor stores. getRoot
 * returns the root layout for every mode.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mimelio.measure.R;
import com.telvotor.identify.base.ui.AIToolBar;

public final class PlantDetailBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout layout;
    public final AIToolBar toolBar;
    public final View secondView;
    public final View errorStub;

    /**
     * Mode does not change which view is the root.
     */
    public PlantDetailBinding(ConstraintLayout layout, View view, View view2, View view3, int i) {
        this.mode = i;
        this.layout = layout;
        // The cast happens here, so the first view passed must be an AIToolBar or null; a view of
        // another type throws ClassCastException.
        this.toolBar = (AIToolBar) view;
        this.secondView = view2;
        this.errorStub = view3;
    }

    /**
     * The article page: toolbar, article list and the stub of the error view.
     */
    public static PlantDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
        // layout, so the cast on the next line then needs the parent itself to be a
        // ConstraintLayout.
        View root = layoutInflater.inflate(R.layout.ai_fragment_plant_detail, parent, attachToParent);
        return new PlantDetailBinding((ConstraintLayout) root, ViewBindings.findChildViewById(root, R.id.toolbar),
                ViewBindings.findChildViewById(root, R.id.recyclerView), ViewBindings.findChildViewById(root, R.id.fail_layout_stub), 0);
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

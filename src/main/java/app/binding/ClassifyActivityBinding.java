/*
 * Holds the views of the identify screen after inflation: inflate builds the layout with no parent
 * and looks up the toolbar by id, and getRoot hands back the root layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;
import com.telvotor.identify.base.ui.AIToolBar;

public final class ClassifyActivityBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final AIToolBar toolBar;
    /**
     * Holds the same object as toolBar, since the constructor assigns one argument to both fields.
     */
    public final AIToolBar toolbar;

    public ClassifyActivityBinding(ConstraintLayout layout, AIToolBar toolBar) {
        this.layout = layout;
        this.toolBar = toolBar;
        this.toolbar = toolBar;
    }

    /**
     * The identify screen (ai_activity_classify): toolbar above the nav host.
     */
    public static ClassifyActivityBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.ai_activity_classify, null, false);
        // The cast needs the layout root to be a ConstraintLayout; if the toolbar id is absent,
        // findViewById gives null and both toolbar fields hold null.
        return new ClassifyActivityBinding((ConstraintLayout) root, root.findViewById(R.id.toolbar));
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.base.ui.AIToolBar;

/**
 * Holds a constraint-layout root and an AIToolBar child; getRoot returns the layout, never the
 * toolbar.
 */
public final class ToolBarBinding2 implements ViewBinding {
    public final ConstraintLayout layout;
    public final AIToolBar toolBar;

    public ToolBarBinding2(ConstraintLayout layout, AIToolBar toolBar) {
        this.layout = layout;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

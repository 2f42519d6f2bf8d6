/*
 * Inflates the splash layout with no parent and keeps its root; getRoot returns that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SplashActivityBinding implements ViewBinding {
    public final ConstraintLayout layout;

    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the splash layout's root is a
        // ConstraintLayout.
        return new SplashActivityBinding((ConstraintLayout) inflater.inflate(com.mimelio.measure.R.layout.ai_acitivity_splash, null, false));
    }

    public SplashActivityBinding(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        return layout;
    }
}

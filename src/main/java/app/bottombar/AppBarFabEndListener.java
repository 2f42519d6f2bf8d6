package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class AppBarFabEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar appBar;

    public AppBarFabEndListener(BottomAppBar appBar) {
        this.appBar = appBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only throws if appBar is null; start has no other effect.
        appBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        appBar.getClass();
        // T is cleared on cancel too, because a cancelled Animator still calls onAnimationEnd.
        appBar.T = null;
    }
}

package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class AppBarCradleEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar appBar;

    public AppBarCradleEndListener(BottomAppBar appBar) {
        this.appBar = appBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // getClass() throws only if appBar is null; nothing else happens on start.
        appBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        appBar.getClass();
        // S is also cleared after a cancel, because a cancelled Animator still reports its end.
        appBar.S = null;
    }
}

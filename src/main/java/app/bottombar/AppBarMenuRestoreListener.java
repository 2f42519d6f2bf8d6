package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class AppBarMenuRestoreListener extends AnimatorListenerAdapter {

    public final int menuResId;
    public final ActionMenuView menuView;
    public final BottomAppBar bottomBar;

    public final boolean keepVisible;

    /**
     * Set on cancel, so the onAnimationEnd that follows a cancel skips all restore work.
     */
    public boolean cancelled;

    public AppBarMenuRestoreListener(
            BottomAppBar bottomBar,
            ActionMenuView menuView,
            int menuResId,
            boolean keepVisible) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.menuResId = menuResId;
        this.keepVisible = keepVisible;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            // A nonzero f0 is consumed once: it is reset to 0, the menu is cleared, and the value
            // is passed to k.
            int targetMenu = bottomBar.f0;
            boolean menuChanged = targetMenu != 0;
            if (targetMenu != 0) {
                bottomBar.f0 = 0;
                bottomBar.getMenu().clear();
                bottomBar.k(targetMenu);
            }
            // D runs on every uncancelled end. menuChanged tells it whether f0 was consumed.
            bottomBar.D(menuView, menuResId, keepVisible, menuChanged);
        }
    }
}

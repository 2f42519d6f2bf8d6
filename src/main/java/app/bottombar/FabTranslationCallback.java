package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationCallback extends FloatingActionButton.a_2 {

    public final int index;
    public final BottomAppBar appBar;

    public FabTranslationCallback(BottomAppBar appBar, int index) {
        this.appBar = appBar;
        this.index = index;
    }

    @Override
    public void a(FloatingActionButton fab) {
        // Shifts the fab by appBar.A(index). Then fab.k gets a callback whose b only dereferences
        // appBar.
        fab.setTranslationX(appBar.A(index));
        fab.k(new FloatingActionButton.a_2() {
            @Override
            public void b() {
                appBar.getClass();
            }
        }, true);
    }
}

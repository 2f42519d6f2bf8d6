/*
 * Holds the children of the toolbar layout (back button, title, right button, right container and
 * status bar spacer), which are found under the toolbar view passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;

/**
 * Children of AIToolBar, inflated from ai_toolbar_layout into the bar itself.
 */
public final class ToolBarBinding implements ViewBinding {
    public final View root;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView rightButton;
    /**
     * rightContainer is a FrameLayout, so extra views can be added into it.
     */
    public final FrameLayout rightContainer;
    public final View statusBar;

    public static ToolBarBinding bind(View root) {
        // root.findViewById checks root itself and then its descendants; an absent id gives null.
        return new ToolBarBinding(root, root.findViewById(R.id.title_bar_back), root.findViewById(R.id.title_bar_title),
                root.findViewById(R.id.title_bar_btn), root.findViewById(R.id.title_right_btn_container),
                root.findViewById(R.id.status_bar_space));
    }

    /**
     * Public, so a caller can also build the binding from views it already has.
     */
    public ToolBarBinding(View root, ImageView backButton, TextView titleText, ImageView rightButton,
                          FrameLayout rightContainer, View statusBar) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.rightButton = rightButton;
        this.rightContainer = rightContainer;
        this.statusBar = statusBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

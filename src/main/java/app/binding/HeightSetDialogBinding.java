/*
 * Inflates the height dialog and keeps its wheel picker and its cancel and confirm buttons for the
 * dialog to wire up; only inflate builds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.picker.WheelView;

import com.telvotor.identify.R;

/**
 * Binding of the height dialog (ai_layout_height_set_dialog).
 */
public final class HeightSetDialogBinding implements ViewBinding {
    public final View root;
    public final WheelView wheelView;
    /**
     * Kept as plain View, so the layout may use any view type for both buttons.
     */
    public final View cancelButton;
    public final View confirmButton;

    private HeightSetDialogBinding(View root) {
        this.root = root;
        this.wheelView = root.findViewById(R.id.dialog_height_picker);
        this.cancelButton = root.findViewById(R.id.dialog_cancel_btn);
        this.confirmButton = root.findViewById(R.id.dialog_ok_btn);
    }

    public static HeightSetDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied.
        return new HeightSetDialogBinding(inflater.inflate(R.layout.ai_layout_height_set_dialog, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

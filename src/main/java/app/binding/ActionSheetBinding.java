/*
 * Inflates the camera-permission confirm layout and holds its title, message and button views for
 * the dialog to fill in; getRoot gives the view to use as its content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;

/**
 * ActionSheetDialog's layout (ai_dialog_camera_permission_confirm): title, message and one button.
 */
public final class ActionSheetBinding implements ViewBinding {
    public final View root;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView buttonText;

    public static ActionSheetBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the layout_ attributes of the root are dropped until a container
        // adds it.
        View root = inflater.inflate(R.layout.ai_dialog_camera_permission_confirm, null, false);
        // findViewById returns null for an absent id, which leaves that field null.
        return new ActionSheetBinding(root, root.findViewById(R.id.dialog_title), root.findViewById(R.id.dialog_desc),
                root.findViewById(R.id.dialog_ok_btn));
    }

    public ActionSheetBinding(View root, TextView titleText, TextView messageText, TextView buttonText) {
        this.root = root;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonText = buttonText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

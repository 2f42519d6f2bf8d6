/*
 * Inflates the media picker page and keeps its toolbar, media list, folder selector, permission
 * hint with its button, and empty-state group; only inflate creates it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/**
 * Binding of the media picker page (ai_media_picker_activity).
 */
public final class MediaPickerBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final AIToolBar toolBar;
    public final RecyclerView recyclerView;
    public final View anchorView;
    public final View folderCard;
    public final TextView folderName;
    public final TextView hintText;
    public final View permissionButton;
    /**
     * hintGroup and errorView are ConstraintLayout Groups, which apply their visibility to every
     * view they reference, so each one toggles a whole block at once.
     */
    public final Group hintGroup;
    public final Group errorView;

    private MediaPickerBinding(View root) {
        // The root of the layout must be a ConstraintLayout or this cast throws
        // ClassCastException.
        this.layout = (ConstraintLayout) root;
        this.toolBar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        // anchorView and folderCard are plain Views, so this binding reaches only their position,
        // size and listeners.
        this.anchorView = root.findViewById(R.id.folderPopLocation);
        this.folderCard = root.findViewById(R.id.folderNameViewCard);
        this.folderName = root.findViewById(R.id.folderNameView);
        this.hintText = root.findViewById(R.id.no_permission_tips);
        this.permissionButton = root.findViewById(R.id.authorize);
        this.hintGroup = root.findViewById(R.id.no_permission_group);
        this.errorView = root.findViewById(R.id.no_data_group);
    }

    public static MediaPickerBinding inflate(LayoutInflater inflater) {
        return new MediaPickerBinding(inflater.inflate(R.layout.ai_media_picker_activity, null, false));
    }

    @Override
    public View getRoot() {
        return layout;
    }
}

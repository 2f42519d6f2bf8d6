/*
 * Binding for the ranging camera page: inflate builds the layout detached, and the constructor
 * casts the root to ConstraintLayout and resolves the camera preview, permission prompt, toolbar,
 * labels and action views by id. getRoot hands back that same ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvotor.identify.R;
import com.telvotor.identify.base.ui.AIToolBar;

/**
 * Binding of the ranging page (ai_fragment_picture_range).
 */
public final class PictureRangeBinding implements ViewBinding {
    public final ConstraintLayout layout;
    /**
     * CameraX renders a Preview use case into this view through its surface provider.
     */
    public final PreviewView aiPreview;
    public final View permissionLayout;
    public final TextView tvPermissionHint;
    public final TextView tvMultiple;
    public final AIToolBar toolBar;
    public final TextView tvLanding;
    public final TextView tvNoLanding;
    public final TextView tvHeight;
    public final View llAction;
    public final ImageView ivFinish;
    public final ImageView guideImage;
    public final TextView hintText;
    public final View photoView;

    private PictureRangeBinding(View root) {
        // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
        this.layout = (ConstraintLayout) root;
        this.aiPreview = root.findViewById(R.id.ai_preview);
        // permissionLayout is the ai_camera_permission view, typed only as View.
        this.permissionLayout = root.findViewById(R.id.ai_camera_permission);
        this.tvPermissionHint = root.findViewById(R.id.no_permission_tips);
        this.tvMultiple = root.findViewById(R.id.tv_multiple);
        this.toolBar = root.findViewById(R.id.toolbar);
        // Several names differ from their ids: tvLanding is land_thing, tvNoLanding is
        // non_landing, tvHeight is person_height, llAction is ai_take_photo and ivFinish is
        // iv_close.
        this.tvLanding = root.findViewById(R.id.land_thing);
        this.tvNoLanding = root.findViewById(R.id.non_landing);
        this.tvHeight = root.findViewById(R.id.person_height);
        this.llAction = root.findViewById(R.id.ai_take_photo);
        this.ivFinish = root.findViewById(R.id.iv_close);
        this.guideImage = root.findViewById(R.id.range_guide);
        this.hintText = root.findViewById(R.id.hint_text);
        this.photoView = root.findViewById(R.id.photo_view);
    }

    public static PictureRangeBinding inflate(LayoutInflater inflater) {
        return new PictureRangeBinding(inflater.inflate(R.layout.ai_fragment_picture_range, null, false));
    }

    @Override
    public View getRoot() {
        return layout;
    }
}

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
 * Binding of the ranging page (ai_fragment_picture_range). The height label is read as
 * tvThreshold and tvHeight, the step hint as tvHint and hintText, the guide image as ivMode and
 * guideImage: one view each.
 */
public final class PictureRangeBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final PreviewView aiPreview;
    public final View permissionLayout;
    public final TextView tvPermissionHint;
    public final TextView tvMultiple;
    public final AIToolBar toolBar;
    public final TextView tvLanding;
    public final TextView tvNoLanding;
    public final TextView tvThreshold;
    public final TextView tvHeight;
    public final View llAction;
    public final ImageView ivFinish;
    public final ImageView ivMode;
    public final ImageView guideImage;
    public final TextView tvHint;
    public final TextView hintText;
    public final View photoView;

    private PictureRangeBinding(View root) {
        this.layout = (ConstraintLayout) root;
        this.aiPreview = root.findViewById(R.id.ai_preview);
        this.permissionLayout = root.findViewById(R.id.ai_camera_permission);
        this.tvPermissionHint = root.findViewById(R.id.no_permission_tips);
        this.tvMultiple = root.findViewById(R.id.tv_multiple);
        this.toolBar = root.findViewById(R.id.toolbar);
        this.tvLanding = root.findViewById(R.id.land_thing);
        this.tvNoLanding = root.findViewById(R.id.non_landing);
        this.tvThreshold = root.findViewById(R.id.person_height);
        this.tvHeight = this.tvThreshold;
        this.llAction = root.findViewById(R.id.ai_take_photo);
        this.ivFinish = root.findViewById(R.id.iv_close);
        this.ivMode = root.findViewById(R.id.range_guide);
        this.guideImage = this.ivMode;
        this.tvHint = root.findViewById(R.id.hint_text);
        this.hintText = this.tvHint;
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

/*
 * Inflates the camera page and holds the preview surface, the controls for the shutter, album,
 * camera switch and flash, and the view that asks for the camera permission; only inflate builds
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;

/**
 * The camera page (ai_fragment_picture_take): preview, shutter, album, camera and flash switches,
 * and the view asking for the camera permission.
 */
public final class PictureTakeBinding implements ViewBinding {
    public final View root;
    /**
     * PreviewView is the CameraX view that a Preview use case draws into.
     */
    public final PreviewView previewView;
    public final View takePhoto;
    public final View selectPhoto;
    public final View switchCamera;
    /**
     * Only the flash switch is typed ImageView, so its icon can be changed through the binding;
     * the other controls are plain Views.
     */
    public final ImageView switchFlash;
    public final View permissionLayout;

    private PictureTakeBinding(View root) {
        this.root = root;
        this.previewView = root.findViewById(R.id.ai_preview);
        this.takePhoto = root.findViewById(R.id.ai_take_photo);
        this.selectPhoto = root.findViewById(R.id.ai_select_photo);
        this.switchCamera = root.findViewById(R.id.ai_switch_camera);
        this.switchFlash = root.findViewById(R.id.ai_switch_flash);
        this.permissionLayout = root.findViewById(R.id.ai_camera_permission);
    }

    public static PictureTakeBinding inflate(LayoutInflater inflater) {
        return new PictureTakeBinding(inflater.inflate(R.layout.ai_fragment_picture_take, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Binding for the crop screen: inflate creates the layout detached, and the constructor resolves
 * the UCropView, which CropClickListener reaches through the fragment's binding to crop, and the
 * completion view from id ai_crop_completed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.mimelio.measure.R;
import com.yalantis.ucrop.view.UCropView;

/**
 * The crop screen (ai_fragment_crop): the crop view and the "done" action.
 */
public final class CropBinding implements ViewBinding {
    public final View root;
    public final UCropView cropView;
    public final View actionView;

    private CropBinding(View root) {
        this.root = root;
        this.cropView = root.findViewById(R.id.crop_view);
        this.actionView = root.findViewById(R.id.ai_crop_completed);
    }

    public static CropBinding inflate(LayoutInflater inflater) {
        return new CropBinding(inflater.inflate(R.layout.ai_fragment_crop, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

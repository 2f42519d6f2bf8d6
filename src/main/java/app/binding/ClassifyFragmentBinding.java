/*
 * Inflates the result layout and looks up its views once, so the result screen can show the photo,
 * fill the list and toggle the loading animation without repeating those lookups. Only inflate
 * builds it, because the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelio.measure.R;

/**
 * The result screen (ai_fragment_result): the photo with its frame, the result list and the
 * loading animation over a mask.
 */
public final class ClassifyFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView photo;
    public final RecyclerView aiResult;
    public final TextView resultTitle;
    public final LottieAnimationView loading;
    public final View loadingMask;
    public final ConstraintLayout clPreview;
    public final View vCorner;

    private ClassifyFragmentBinding(ConstraintLayout root) {
        this.root = root;
        this.photo = root.findViewById(R.id.ai_image);
        this.aiResult = root.findViewById(R.id.ai_result);
        this.resultTitle = root.findViewById(R.id.result_title);
        this.loading = root.findViewById(R.id.scan);
        this.loadingMask = root.findViewById(R.id.loading_bg);
        this.clPreview = root.findViewById(R.id.content_bg);
        // This id comes from com.telvotor.identify's R, while the layout comes from
        // com.mimelio.measure's; findViewById matches the number, so the field is null if no such
        // view is in the layout.
        this.vCorner = root.findViewById(com.telvotor.identify.R.id.v_corner);
    }

    public static ClassifyFragmentBinding inflate(LayoutInflater inflater) {
        // The root of the layout must be a ConstraintLayout or this cast throws.
        return new ClassifyFragmentBinding((ConstraintLayout) inflater.inflate(R.layout.ai_fragment_result, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

// Stand-in for uCrop's com.yalantis.ucrop.view.OverlayView (uCrop is not served by Maven
// Central): the layer over the image; the app only pads it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing, unlike uCrop's, which paints the crop frame and grid.
 */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}

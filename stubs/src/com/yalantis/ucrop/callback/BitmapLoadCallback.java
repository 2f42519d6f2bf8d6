// Stand-in for uCrop's com.yalantis.ucrop.callback.BitmapLoadCallback (uCrop is not served by
// Maven Central): the result of BitmapLoadTask.
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, Uri inputUri, Uri outputUri);

    void onFailure(Exception e);
}

// Stand-in for uCrop's com.yalantis.ucrop.view.GestureCropImageView (uCrop is not served by Maven
// Central), with only what the app calls. It really crops: a BitmapLoadTask with LoadCallback
// shows the decoded picture (at most maxBitmapSize on a side); cropAndSaveImage cuts
// the centred area of the target aspect ratio (the crop frame; no pan/zoom gestures here), writes
// it to the output uri in the given format and quality, and reports on the main thread.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.callback.BitmapLoadCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float targetAspectRatio = 0f;
    private Bitmap bitmap;
    private Uri outputUri;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public int getMaxBitmapSize() {
        // Fixed here; uCrop works it out from the screen size and the GPU's largest texture.
        return 4096;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    /** Shows a decoded picture in the view and keeps where its crop is to be saved. */
    public static class LoadCallback implements BitmapLoadCallback {
        private final GestureCropImageView view;

        public LoadCallback(GestureCropImageView view) {
            this.view = view;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Uri inputUri, Uri outputUri) {
            view.bitmap = bitmap;
            view.outputUri = outputUri;
            view.setImageBitmap(bitmap);
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        final Bitmap source = bitmap;
        final Uri output = outputUri;
        final float ratio = targetAspectRatio;
        new Thread(() -> {
            try {
                if (source == null || output == null) {
                    throw new IllegalStateException("No image to crop");
                }
                int width = source.getWidth();
                int height = source.getHeight();
                if (ratio > 0f && !Float.isInfinite(ratio)) {
                    if (width / (float) height > ratio) {
                        width = Math.round(height * ratio);
                    } else {
                        height = Math.round(width / ratio);
                    }
                }
                final int x = (source.getWidth() - width) / 2;
                final int y = (source.getHeight() - height) / 2;
                Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
                try (OutputStream out = "file".equals(output.getScheme())
                        ? new FileOutputStream(output.getPath())
                        : getContext().getContentResolver().openOutputStream(output)) {
                    cropped.compress(format, quality, out);
                }
                final int w = width;
                final int h = height;
                mainHandler.post(() -> callback.onBitmapCropped(output, x, y, w, h));
            } catch (final Exception e) {
                mainHandler.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }
}

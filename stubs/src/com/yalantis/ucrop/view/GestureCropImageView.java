// Stand-in for uCrop's com.yalantis.ucrop.view.GestureCropImageView (uCrop is not served by Maven
// Central), with only what the app calls. It really decodes and crops: setImageUri decodes the
// picture in the background (at most maxBitmapSize on a side) and shows it; cropAndSaveImage cuts
// the centred area of the target aspect ratio (the crop frame; no pan/zoom gestures here), writes
// it to the output uri in the given format and quality, and reports on the main thread.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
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
        return 4096;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setImageUri(final Uri inputUri, final Uri outputUri) {
        this.outputUri = outputUri;
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                decoded = BitmapFactory.decodeStream(in, null, options);
                int max = getMaxBitmapSize();
                if (decoded != null && (decoded.getWidth() > max || decoded.getHeight() > max)) {
                    float scale = Math.min(max / (float) decoded.getWidth(), max / (float) decoded.getHeight());
                    decoded = Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale),
                            Math.round(decoded.getHeight() * scale), true);
                }
            } catch (Exception ignored) {
            }
            final Bitmap result = decoded;
            mainHandler.post(() -> {
                bitmap = result;
                setImageBitmap(result);
            });
        }).start();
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
                try (OutputStream out = getContext().getContentResolver().openOutputStream(output)) {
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

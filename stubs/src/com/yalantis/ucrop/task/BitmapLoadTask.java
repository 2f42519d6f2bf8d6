// Stand-in for uCrop's com.yalantis.ucrop.task.BitmapLoadTask (uCrop is not served by Maven
// Central): decodes the picture at the input uri in the background, scaled down to fit the
// required size, and hands it to the callback on the main thread.
package com.yalantis.ucrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.yalantis.ucrop.callback.BitmapLoadCallback;

import java.io.InputStream;

public class BitmapLoadTask extends AsyncTask<Void, Void, Object> {
    private final Context context;
    private final Uri inputUri;
    private final Uri outputUri;
    private final int requiredWidth;
    private final int requiredHeight;
    private final BitmapLoadCallback callback;

    public BitmapLoadTask(Context context, Uri inputUri, Uri outputUri, int requiredWidth, int requiredHeight,
                          BitmapLoadCallback callback) {
        this.context = context;
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try (InputStream in = context.getContentResolver().openInputStream(inputUri)) {
            // This decodes at full size and applies no EXIF rotation. uCrop's task, by contrast,
            // samples the picture down while decoding and turns it by its EXIF orientation.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return new IllegalArgumentException("Cannot decode " + inputUri);
            }
            if (bitmap.getWidth() > requiredWidth || bitmap.getHeight() > requiredHeight) {
                float scale = Math.min(requiredWidth / (float) bitmap.getWidth(), requiredHeight / (float) bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return bitmap;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Bitmap) {
            callback.onBitmapLoaded((Bitmap) result, inputUri, outputUri);
        } else {
            callback.onFailure((Exception) result);
        }
    }
}

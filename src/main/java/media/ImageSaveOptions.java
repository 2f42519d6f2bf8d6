/*
 * Holds the size, compression format and source and target paths for writing an image. Quality is
 * fixed rather than taken from the caller.
 */
package media;

import android.graphics.Bitmap;
import android.net.Uri;

import config.ReportConfig;

public final class ImageSaveOptions {
    public final int width;
    public final int height;
    public final int quality;
    public final Bitmap.CompressFormat format;
    public final String sourcePath;
    public final String targetPath;

    /**
     * Both URIs start as null and are filled in by whoever writes the output.
     */
    public Uri outputUri;
    public Uri thumbUri;

    public ImageSaveOptions(int width, int height, Bitmap.CompressFormat format, String sourcePath, String targetPath, ReportConfig config) {
        this.width = width;
        this.height = height;
        this.format = format;
        // 100 is the top of Bitmap.compress's 0–100 quality range.
        this.quality = 100;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }
}

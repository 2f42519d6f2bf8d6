/*
 * Stores downloaded responses in a lottie_network_cache folder inside the context's cache
 * directory. Each file is named after its URL. writeToCache builds a temporary file name with
 * filenameForUrl and gets the folder from getCacheDir, which creates the folder if it is missing.
 * It then copies the whole input stream into that file.
 */
package app.network;

import config.ReportConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Manages a simple cache directory in {@code cacheRoot/lottie_network_cache}.
 */
public final class NetworkCache {

    /**
     * Holds the CacheProvider given to the constructor. getCacheDir casts it back to read its
     * context.
     */
    public final Object owner;

    public NetworkCache() {
        throw null;
    }

    public NetworkCache(ReportConfig.CacheProvider owner) {
        this.owner = owner;
    }

    /** Builds the cache file name for the url, optionally marked as temporary. */
    public static String filenameForUrl(String url, CacheKey key, boolean isTemp) {
        String filenamePrefix = "lottie_cache_" + url.replaceAll("\\W+", "");
        String extension = key.extension;
        // The temp flag inserts ".temp" before the key's extension. For example, an extension of
        // ".json" gives "….temp.json" instead of "….json".
        return filenamePrefix + (isTemp ? ".temp" + extension : extension);
    }

    public File getCacheDir() {
        ReportConfig.CacheProvider Config = (ReportConfig.CacheProvider) owner;
        final File cacheDir = new File(Config.context.getCacheDir(), "lottie_network_cache");
        // A plain file sitting at the folder's path is deleted so that mkdirs can create the
        // folder. The results of delete and mkdirs are ignored, so a failure there is not
        // reported.
        if (cacheDir.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Writes the response from the input stream to a temporary file in the cache.
     */
    public File writeToCache(String url, InputStream is, CacheKey key) throws IOException {
        // The data is always written under the temporary name, and this method does not rename it.
        String filename = filenameForUrl(url, key, true);
        File file = new File(getCacheDir(), filename);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                // The stream is copied 1024 bytes at a time until read returns -1.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                // The output is closed even when a read or write fails.
                output.close();
            }
        } finally {
            // This method takes ownership of the input stream and closes it in all cases.
            is.close();
        }

        return file;
    }
}

/*
 * Turns a failed HTTP response into a readable message: a header line with the URL and status
 * code, followed by the error body. The caller gets null for any 2xx status, and closing the
 * reader disconnects the connection.
 */
package app.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.Logger;

/**
 * Wraps an HTTP connection and reads its error response.
 */
public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        // Disconnecting here lets the reader be used in try-with-resources to release the
        // connection.
        connection.disconnect();
    }

    /** Returns a formatted error string, or null when the response code is 2xx. */
    public String readErrorMessage() {
        HttpURLConnection connection = this.connection;
        boolean failed;
        try {
            // Integer division keeps only the hundreds digit. For example, 204 / 100 is 2, so that
            // response counts as success, while 404 / 100 is 4, so it counts as failure.
            failed = connection.getResponseCode() / 100 != 2;
        } catch (IOException e) {
            // A response code that cannot be read counts as a failure, so a message is still
            // built.
            failed = true;
        }
        if (!failed) {
            return null;
        }

        try {
            StringBuilder msg = new StringBuilder(
                    "Unable to fetch " + connection.getURL() + ". Failed with "
                            + connection.getResponseCode() + "\n");
            // Without an error stream, only the header line is returned.
            if (connection.getErrorStream() == null) {
                return msg.toString();
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            StringBuilder errorText = new StringBuilder();
            try {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    // readLine strips line endings, so each line is written back with a newline.
                    errorText.append(line).append('\n');
                }
            } catch (Throwable throwable) {
                // Closing first and ignoring any close error lets the original throwable propagate
                // unchanged.
                try {
                    r.close();
                } catch (Exception ignored) {
                }
                throw throwable;
            }
            try {
                r.close();
            } catch (Exception ignored) {
            }
            msg.append(errorText.toString());
            return msg.toString();
        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            // On an IOException the result is the exception's message, which may be null, instead
            // of the formatted text.
            return e.getMessage();
        }
    }
}

/*
 * Stream helpers: copyStream copies in bufferSize chunks and reports progress, and closeQuietly
 * closes a resource while ignoring any failure.
 */
package com.duapps.ad.download;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public interface ProgressCallback {
        boolean onProgress(int current, int total);
    }

    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, ProgressCallback progressCallback, int bufferSize) throws IOException {
        // available() is only an estimate; when it gives 0 or less, the total used for progress
        // becomes 512000 bytes.
        int available = inputStream.available();
        if (available <= 0) {
            available = 512000;
        }
        byte[] buffer = new byte[bufferSize];
        // The copy runs only while shouldStopCopy returns false; with no callback it reads to
        // end of stream.
        if (!shouldStopCopy(progressCallback, 0, available)) {
            int totalRead = 0;
            do {
                int bytesRead = inputStream.read(buffer, 0, bufferSize);
                // End of stream is the only path that flushes the output and returns true; a stop
                // through the callback returns false without flushing.
                if (bytesRead == -1) {
                    outputStream.flush();
                    return true;
                }
                outputStream.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
            } while (!shouldStopCopy(progressCallback, totalRead, available));
        }
        return false;
    }

    private static boolean shouldStopCopy(ProgressCallback progressCallback, int current, int total) {
        // Stops only when a callback returns false and under 75 percent is copied; with total 1000
        // and 800 copied, 80 is not below 75, so copying continues.
        return (progressCallback != null && !progressCallback.onProgress(current, total)) && (current * 100) / total < 75;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}

package com.duapps.ad.download;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Opens the stream of an image uri: http(s) over HttpURLConnection, file from disk.
 */
public class DefaultImageDownloader {
    private static final int TIMEOUT_MILLIS = 20000;
    protected final Context context;

    public DefaultImageDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public InputStream getStream(String imageUri) throws IOException {
        if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUri).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("response code is " + code + ", url is " + imageUri);
            }
            return connection.getInputStream();
        }
        if (imageUri.startsWith("file://")) {
            return new FileInputStream(URI.create(imageUri).getPath());
        }
        throw new UnsupportedOperationException("unsupported image uri: " + imageUri);
    }
}

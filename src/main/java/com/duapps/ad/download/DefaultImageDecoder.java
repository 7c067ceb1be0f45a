package com.duapps.ad.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

/**
 * Decodes an image stream with BitmapFactory.
 */
public class DefaultImageDecoder {
    protected final boolean writeLogs;

    public DefaultImageDecoder(boolean writeLogs) {
        this.writeLogs = writeLogs;
    }

    /**
     * Returns null when the stream is not a decodable image.
     */
    public Bitmap decode(InputStream imageStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        if (bitmap == null && writeLogs) {
            Log.e("DefaultImageDecoder", "image can't be decoded");
        }
        return bitmap;
    }
}

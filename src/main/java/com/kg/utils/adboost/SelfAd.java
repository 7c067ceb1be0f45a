package com.kg.utils.adboost;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.download.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ad.adapter.AdLogger;
import ad.adapter.AppContext;
import ad.adapter.ImageLoader;

/**
 * One self-promotion ad. The app ships them in the asset {@value #ASSET}: a JSON array of objects
 * with "title", "description", "icon", "image" (an asset path or an http(s) url), "package",
 * "url" (opened on click; without it the store page of "package") and "cta" (the label of the
 * call-to-action). The list is read once; the views take the ads in turn.
 */
public class SelfAd {

    static final String ASSET = "adboost.json";
    static final String NO_AD = "no self-promotion ad";
    /**
     * Runnables posted here run on the main thread, whichever thread posts them.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static List<SelfAd> ads;
    private static int next;

    String title, description, icon, image, packageName, url, cta;

    /** True when the app ships at least one self-promotion ad. */
    public static boolean hasAds() {
        return !all().isEmpty();
    }

    /**
     * Synchronized so the asset is read at most once. The result is cached even when empty, and it
     * is never read again.
     */
    static synchronized List<SelfAd> all() {
        if (ads == null) {
            ads = read();
        }
        return ads;
    }

    /** The next ad in turn, or null when the app ships none. */
    static synchronized SelfAd next() {
        List<SelfAd> list = all();
        if (list.isEmpty()) {
            return null;
        }
        // The turn wraps around. With 3 ads, the views get ads 0, 1, 2, 0, ...
        SelfAd ad = list.get(next % list.size());
        next = (next + 1) % list.size();
        return ad;
    }

    private static List<SelfAd> read() {
        List<SelfAd> list = new ArrayList<SelfAd>();
        // Without a context the empty list is cached by all(), so the process shows no
        // self-promotion ad.
        if (AppContext.context == null) {
            return list;
        }
        try {
            InputStream in = AppContext.context.getAssets().open(ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks.
            StreamUtils.copyStream(in, out, null, 4096);
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws and ends the loop. Ads read before it
                // are kept, later ones are dropped.
                JSONObject o = array.getJSONObject(i);
                SelfAd ad = new SelfAd();
                // optString gives "" for a missing key, so no field is null. Empty fields hide
                // their views.
                ad.title = o.optString("title");
                ad.description = o.optString("description");
                ad.icon = o.optString("icon");
                ad.image = o.optString("image");
                ad.packageName = o.optString("package");
                ad.url = o.optString("url");
                ad.cta = o.optString("cta");
                list.add(ad);
            }
        } catch (Exception e) {
            AdLogger.logException("SelfAd read " + ASSET, e);
        }
        return list;
    }

    /** Opens the ad's url, or the store page of its package. */
    void open(Context context) {
        String target = !TextUtils.isEmpty(url) ? url : "market://details?id=" + packageName;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            // The context may not be an activity. Starting an activity from a non-activity context
            // needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AdLogger.logException("SelfAd open " + target, e);
        }
    }

    static void text(TextView view, String text) {
        view.setText(text);
        // GONE, so an empty text takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    static void image(ImageView view, String src) {
        // Set before the early return, so an empty source also hides an image left from a previous
        // ad.
        view.setVisibility(TextUtils.isEmpty(src) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(src)) {
            return;
        }
        if (src.startsWith("http://") || src.startsWith("https://")) {
            // Only http(s) urls go to the ImageLoader. Any other non-empty string is opened as an
            // asset path.
            ImageLoader.getInstance().load(src, view);
            return;
        }
        try {
            InputStream in = view.getContext().getAssets().open(src);
            // decodeStream gives null for undecodable data, which clears the view.
            view.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            AdLogger.logException("SelfAd image " + src, e);
        }
    }

    static int dp(Context context, int dp) {
        // Example: 8 dp at density 2.0 is 16 px. At 1.5, 8 dp is 12 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

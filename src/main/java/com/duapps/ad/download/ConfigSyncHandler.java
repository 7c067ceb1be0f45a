package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs the video config from the server on message 9, on its own thread, then again every 3 h.
 * The request is a GET on the host with pids, ut_gid, vgid and the report params; the reply is
 * {"ts":server ms,"log_pt":int,"params":[{"name","value"}],"configs":[{"sid","priority":[..],
 * "wt":{..},"config":{..}}]}. Each configs entry is stored both as the sid's priority config and
 * as its channel config.
 */
public class ConfigSyncHandler extends Handler {
    private static final String TAG = "ConfigSyncHandler";
    static final int MSG_SYNC = 9;
    /**
     * Three hours in ms: 3 × 60 × 60 × 1000 = 10,800,000.
     */
    static final long SYNC_INTERVAL = 10800000L;
    /**
     * Volatile because it is set from the caller's thread but read on the handler thread; null
     * means no sync runs.
     */
    private static volatile String host;
    Context context;

    public ConfigSyncHandler(Context context) {
        // Runs on its own HandlerThread, so the blocking fetch in sync never holds up the caller's
        // thread.
        super(startLooper());
        this.context = context;
    }

    private static Looper startLooper() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler never
        // gets a null looper.
        return thread.getLooper();
    }

    /**
     * The servers of "prod", "dev" and "test" are not part of this build, so those leave no host
     * and the sync only reschedules itself; an http(s) url is taken as the host itself.
     */
    public static void setHostBasedOnEnv(String env) {
        host = env != null && (env.startsWith("http://") || env.startsWith("https://")) ? env : null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SYNC) {
            return;
        }
        // Read once, so a single run uses one host even if setHostBasedOnEnv changes it meanwhile.
        String url = host;
        if (url != null) {
            // Any failure, whether network, HTTP status or JSON, is only logged, so the next sync
            // is still scheduled below.
            try {
                sync(url);
            } catch (Exception e) {
                LogUtils.logError(TAG, "config sync failed", e);
            }
        }
        // Reschedules even without a host or after a failure. Each message schedules exactly one
        // more, so sending 9 twice starts two chains.
        sendEmptyMessageDelayed(MSG_SYNC, SYNC_INTERVAL);
    }

    private void sync(String url) throws Exception {
        StringBuilder query = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&')
                .append("pids=").append(encode(TextUtils.join(",", VideoSdk.getPids())));
        // appendParam drops null or empty values, so a missing ut_gid or vgid leaves the key out.
        appendParam(query, "ut_gid", VideoSdk.getUtGid());
        appendParam(query, "vgid", Prefs.getString("vgid", null));
        List<NameValuePair> params = VideoSdk.getParams();
        if (params != null) {
            for (NameValuePair pair : params) {
                appendParam(query, pair.getName(), pair.getValue());
            }
        }
        JSONObject root = new JSONObject(fetch(query.toString()));
        JSONArray configs = root.optJSONArray("configs");
        if (configs != null) {
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.getJSONObject(i);
                // getInt throws when "sid" is missing, which ends the sync here. Params, log_pt
                // and ts of this reply are then not stored.
                int sid = config.getInt("sid");
                // A later entry with the same sid overwrites an earlier one.
                Prefs.putString("key_vsdk_sid_" + sid, config.toString());
                VideoSdk.saveConfig(sid, config.toString());
            }
        }
        JSONArray reportParams = root.optJSONArray("params");
        if (reportParams != null) {
            Prefs.putString("key_vsdk_params", reportParams.toString());
        }
        if (root.has("log_pt")) {
            // Prefs has no putInt, so the level goes straight to the prefs Prefs reads.
            VideoSdk.reporter.prefs.edit().putInt("key_vsdk_log_pt", root.getInt("log_pt")).apply();
        }
        // Without "ts", the device clock is taken as the server time.
        VideoSdk.setServerTime(root.optLong("ts", System.currentTimeMillis()));
        VideoSdk.markClientLoaded();
    }

    private static void appendParam(StringBuilder query, String name, String value) throws IOException {
        // Null or empty values are left out, rather than sent as "name=".
        if (!TextUtils.isEmpty(value)) {
            query.append('&').append(encode(name)).append('=').append(encode(value));
        }
    }

    private static String encode(String s) throws IOException {
        // UTF-8 is always supported, so the declared encoding exception cannot occur in practice.
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 fails the sync, including other 2xx codes.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("response code is " + code + ", url is " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copyStream(in, out, null, 4096);
            StreamUtils.closeQuietly(in);
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs whether or not reading succeeded, so the connection is always released.
            connection.disconnect();
        }
    }
}

/*
 * Static entry point of the video SDK. init binds the preferences that Prefs uses and, on every
 * call, stores per-placement network ids from the placement JSON. The first call that gets through
 * parsing also sets up the video disk cache, the image loader and the delayed config sync. The
 * anonymous reporter turns priority, parameter and report requests into reads of stored
 * preferences and calls to ToolStatsCore, gated by the stored log level. The getters read back
 * keys written by init and the save methods, so init must run before any getter that reads
 * preferences.
 */
package com.duapps.ad.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.duapps.ad.list.AdListArrivalListener;
import com.duapps.ad.list.DuNativeAdsManager;
import com.duapps.ad.stats.ToolStatsCore;
import com.duapps.ad.video.NetworkStateReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频广告SDK
 */
public class VideoSdk {
    private static final String TAG = VideoSdk.class.getSimpleName();
    /**
     * Reassigned on each init call. VideoStats uses it for reports that carry no context.
     */
    public static Context appContext;
    /**
     * Parsed lazily and kept once non-null, so later changes to the stored value are not picked
     * up.
     */
    private static List<NameValuePair> params;
    /**
     * Guards the one-time setup block in init. The pid parsing before it runs on every call.
     */
    private static boolean initialized = false;
    private static boolean debugMode;
    /**
     * Positive pids from every init call, accumulated and never cleared.
     */
    private static HashSet<Integer> pids = new HashSet<>();
    /**
     * One DuNativeAdsManager per sid, reused across loadNativeAds calls.
     */
    private static final Map<Integer, DuNativeAdsManager> managers = new ConcurrentHashMap<>();

    static BaseVideoReporter reporter = new BaseVideoReporter() {

        @Override
        public List<String> getPriorityList(int sid) {
            // With no stored config, or one that fails to parse, this yields [download].
            SourceConfig config = SourceConfig.create(sid, Prefs.getString("key_vsdk_sid_" + sid, null));
            return config.priority;
        }


        /**
         * 统计并且上报
         */
        @Override
        public void reportBehavior(Context ctx, String json) {
            // Behavior reports need log level 3 or more, while the two methods below need only 1.
            if (3 <= Prefs.getLogLevel()) {
                ToolStatsCore.getInstance(ctx).reportEvent("behavior", json, 1);
            }
        }

        /**
         * 统计并在日志级别满足的情况下上报
         */
        @Override
        public void reportEvent(Context ctx, String type, String json) {
            if (1 <= Prefs.getLogLevel()) {
                ToolStatsCore.getInstance(ctx).reportEvent(type, json, 0);
            }
        }

        /**
         * 上报统计事件
         */
        @Override
        public void reportStatsEvent(Context ctx, String type, String json) {
            if (1 <= Prefs.getLogLevel()) {
                ToolStatsCore.getInstance(ctx).reportEvent(type, json, 1);
            }
        }

        @Override
        public List<NameValuePair> getReportParams() {
            // For example, a stored [{"name":"a","value":"b"}] yields one pair a=b. An empty cache
            // or empty array returns null and leaves params unset, so the next call tries again. A
            // parse failure is logged and also returns null.
            if (params == null) {
                try {
                    String cache = Prefs.getString("key_vsdk_params", null);
                    if (TextUtils.isEmpty(cache)) {
                        return null;
                    }
                    JSONArray array = new JSONArray(cache);
                    int length = array.length();
                    if (length <= 0) {
                        return null;
                    }
                    List<NameValuePair> list = new ArrayList<>();
                    JSONObject obj;
                    for (int i = 0; i < length; i++) {
                        obj = array.optJSONObject(i);
                        list.add(new BasicNameValuePair(obj.optString("name"), obj.optString("value")));
                    }
                    params = Collections.unmodifiableList(list);
                } catch (Exception e) {
                    Log.e("DX-Toolbox-vSDK",
                            LogUtils.formatMessage("params ERROR", "no params available!\nno params available!" + e.getMessage()));
                }
            }
            return params;
        }

        @Override
        public void loadNativeAds(Context context, int sid, AdListArrivalListener listener) {
            // The unlocked check skips locking once a manager exists. The recheck under the lock
            // makes concurrent first callers for one sid create only one manager.
            if (managers.get(sid) == null) {
                synchronized (managers) {
                    if (managers.get(sid) == null) {
                        managers.put(sid, new DuNativeAdsManager(context, sid, 20));
                    }
                }
            }
            // The shared manager gets this call's listener before loading.
            DuNativeAdsManager manager = managers.get(sid);
            manager.setListener(listener);
            manager.load();
        }

    };

    public static void initialize() {

    }

    public static List<String> getPriorityList(int sid) {
        return reporter.getPriorityList(sid);
    }

    public static void init(Context context, String pidJson) {
        appContext = context;
        // Preferences are created on the first init only, and later calls reuse them.
        if (reporter.prefs == null) {
            reporter.prefs = context.getSharedPreferences("video_pref_def", Context.MODE_PRIVATE);
        }
        // Must come before any Prefs access, since the getInt below would otherwise throw.
        Prefs.setPrefs(reporter.prefs);
        try {
            // Probes whether the ad network class is present. A missing class is only logged, and
            // init carries on.
            Class.forName("com.duapps.ad.base.DuAdNetwork");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("DU_VIDEO_ENV_ERROR", "cannot find DuAdNetwork, du video sdk cannot function normally without its support");
        }
        // A stored code of 0 or less, including an absent one, only logs an error.
        int initCode = Prefs.getInt("du_ad_network_init", 0);
        if (initCode <= 0) {
            Log.e("DU_VIDEO_ENV_ERROR", "cannot find DuAdNetwork libs, du video sdk cannot function normally without its support");
            Log.e("DU_VIDEO_ENV_ERROR", "cannot find DuAdNetwork libs, du video sdk cannot function normally without its support");
        }
        try {
            if (TextUtils.isEmpty(pidJson)) {
                // This is not a JSONException, so it escapes the catch below and propagates to the
                // caller, skipping the one-time setup.
                throw new IllegalArgumentException("pidsJson cannot be null");
            }
            JSONObject json = new JSONObject(pidJson);
            JSONArray videos = json.optJSONArray("video");
            if (videos != null) {
                JSONObject obj;
                int pid;
                for (int i = 0, len = videos.length(); i < len; i++) {
                    // getJSONObject throws on an entry that is not an object, which ends the loop.
                    // Entries already handled stay saved.
                    obj = videos.getJSONObject(i);
                    pid = obj.optInt("pid", -1);
                    String utGid = obj.optString("ut_gid");
                    String utPid = obj.optString("ut_pid");
                    String vgid = obj.optString("vgid");
                    String fbId = obj.optString("fbid");
                    String amId = obj.optString("amid");
                    // ut_gid and vgid are global, so the last non-empty value across entries and
                    // calls wins.
                    if (!TextUtils.isEmpty(utGid)) {
                        Prefs.putString("ut_gid", utGid);
                    }
                    if (!TextUtils.isEmpty(vgid)) {
                        Prefs.putString("vgid", vgid);
                    }
                    // Per-placement ids are keyed by pid. For example, pid 12 with fbid "x" is
                    // stored under "fbid12" and read back by getFbId(12). Entries with a missing
                    // pid (-1) or a pid of 0 or less contribute only the global values.
                    if (pid > 0) {
                        if (!TextUtils.isEmpty(fbId)) {
                            Prefs.putString("fbid" + pid, fbId);
                        }
                        if (!TextUtils.isEmpty(amId)) {
                            Prefs.putString("amid" + pid, amId);
                        }
                        if (!TextUtils.isEmpty(utPid)) {
                            Prefs.putString("utid" + pid, utPid);
                        }
                        pids.add(pid);
                    }
                }
            }

        } catch (JSONException e) {
            // 配置解析失败时记录后忽略
            LogUtils.logError(TAG, "pidsJson cannot be parsed", e);
        }

        if (!initialized) {
            NetworkStateReceiver.networkAvailable = NetworkUtils.isNetworkAvailable(context);
            // 缓存视频
            VideoDownloader downloader = VideoDownloader.getInstance();
            String cachePath = ".ducache" + File.separator + ".video";
            downloader.context = context;
            File externalCacheDir = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                try {
                    externalCacheDir = context.getExternalCacheDir();
                } catch (Exception e) {
                    // 使用内部缓存目录
                }
            }
            // Falls back to the internal cache dir below KitKat, when external storage is not
            // mounted, or when the external dir is missing or unwritable.
            File cacheRoot = externalCacheDir == null || !externalCacheDir.canWrite()
                    ? context.getCacheDir() : externalCacheDir;
            File cacheDir = new File(cacheRoot, cachePath);
            // When mkdirs fails, cacheDir stays unset, but the disk cache is still opened on
            // the same directory.
            if (cacheDir.exists()) {
                downloader.cacheDir = cacheDir.getAbsolutePath();
            } else if (cacheDir.mkdirs()) {
                downloader.cacheDir = cacheDir.getAbsolutePath();
            }
            try {
                // A failure here is only printed, and downloader.cache keeps its previous value.
                downloader.cache = DiskCache.open(cacheDir);
                downloader.cache.listener = downloader.resumeCallback;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 配置图片加载
            AdImageLoaderConfig.Builder builder = new AdImageLoaderConfig.Builder(context);
            // 31457280 bytes is 30 × 1024 × 1024, a 30 MiB disk cache for images.
            builder.diskCacheSize = 31457280L;
            // Each unset builder part gets a default. Parts already set are kept and, for the
            // executors, flagged as custom.
            if (builder.taskExecutor == null) {
                builder.taskExecutor = LoaderDefaults.createExecutor(builder.threadPoolSize,
                        builder.threadPriority, builder.tasksProcessingType);
            } else {
                builder.customExecutor = true;
            }
            if (builder.cachedTaskExecutor == null) {
                builder.cachedTaskExecutor = LoaderDefaults.createExecutor(builder.threadPoolSize,
                        builder.threadPriority, builder.tasksProcessingType);
            } else {
                builder.customCachedExecutor = true;
            }
            if (builder.diskCache == null) {
                if (builder.fileNameGenerator == null) {
                    builder.fileNameGenerator = new DefaultFileNameGenerator();
                }
                builder.diskCache = LoaderDefaults.createDiskCache(builder.context, builder.fileNameGenerator,
                        builder.diskCacheSize, builder.diskCacheFileCount);
            }
            if (builder.memoryCache == null) {
                Context builderContext = builder.context;
                int memoryCacheSize = builder.memoryCacheSize;
                if (memoryCacheSize == 0) {
                    ActivityManager activityManager =
                            (ActivityManager) builderContext.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    boolean largeHeap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                            && (builderContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                    // 使用可用内存的八分之一
                    memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                builder.memoryCache = new SizeLimitedMemoryCache(memoryCacheSize);
            }
            // When one image may not be cached at several sizes, the cache is wrapped with a key
            // comparator.
            if (builder.denyMultipleSizesInMemory) {
                builder.memoryCache = new ComparingMemoryCache(builder.memoryCache,
                        MemoryCacheKeys.createKeyComparator());
            }
            if (builder.downloader == null) {
                builder.downloader = new DefaultImageDownloader(builder.context);
            }
            if (builder.decoder == null) {
                builder.decoder = new DefaultImageDecoder(builder.writeLogs);
            }
            if (builder.displayOptions == null) {
                builder.displayOptions = new ImageDisplayOptions.Builder().build();
            }
            AdImageLoader.getInstance().init(new AdImageLoaderConfig(builder));
            ConfigSyncHandler syncHandler = new ConfigSyncHandler(context);
            // 调度全局参数同步
            if (NetworkUtils.isNetworkAvailable(syncHandler.context)) {
                // The absent key reads as 0, making sinceLast huge and the delay 0. Otherwise the
                // sync waits out the rest of SYNC_INTERVAL since the last client load.
                long lastClientLoad = Prefs.getLong("ls_video_client");
                long sinceLast = System.currentTimeMillis() - lastClientLoad;
                if (sinceLast < 0) {
                    // 系统时间异常
                    markClientLoaded();
                } else {
                    syncHandler.sendEmptyMessageDelayed(ConfigSyncHandler.MSG_SYNC,
                            sinceLast > ConfigSyncHandler.SYNC_INTERVAL ? 0 : ConfigSyncHandler.SYNC_INTERVAL - sinceLast);
                }
            }
            // Set only after the whole block has run. With no network at that moment, no sync is
            // scheduled by init in this process.
            initialized = true;
        }
    }

    /**
     * Any value other than prod, dev or test still sets the host but leaves debugMode unchanged.
     */
    public static void setEnvironment(String env) {
        ConfigSyncHandler.setHostBasedOnEnv(env);
        if ("prod".equals(env)) {
            debugMode = false;
        } else if ("dev".equals(env) || "test".equals(env)) {
            debugMode = true;
        }
    }

    /**
     * 记录客户端同步时间
     */
    public static void markClientLoaded() {
        // The stamp that init reads to decide how long to delay the next config sync.
        Prefs.putLong("ls_video_client", System.currentTimeMillis());
    }

    /**
     * 保存视频配置
     */
    public static void saveConfig(int pid, String config) {
        // Stored under video_config_ plus pid and read back by getConfig.
        Prefs.putString("video_config_" + pid, config);
    }

    /**
     * 标记服务器当前时间
     */
    public static void setServerTime(long serverTime) {
        // Shares its key with markServerTimeNow, so the later of the two calls wins.
        Prefs.putLong("ls_video_server", serverTime);
    }

    public static void markServerTimeNow() {
        Prefs.putLong("ls_video_server", System.currentTimeMillis());
    }

    /**
     * 获取上次同步时服务器的时间
     */
    public static long getServerTime() {
        return Prefs.getLong("ls_video_server");
    }

    public static List<NameValuePair> getParams() {
        return reporter.getReportParams();
    }

    public static String getUtGid() {
        return Prefs.getString("ut_gid", null);
    }

    public static String getConfig(int pid) {
        // Returns an empty string, not null, when no config has been saved.
        return Prefs.getString("video_config_" + pid, "");
    }

    public static HashSet<Integer> getPids() {
        // Returns the live set that init keeps filling, not a copy.
        return pids;
    }

    public static void loadNativeAds(Context context, int sid, AdListArrivalListener listener) {
        reporter.loadNativeAds(context, sid, listener);
    }


    public static String getFbId(int sid) {
        // Keys match those written by init, and the result is null when no id has been stored.
        return Prefs.getString("fbid" + sid, null);
    }

    public static String getUtId(int sid) {
        return Prefs.getString("utid" + sid, null);
    }

    public static String getAmId(int sid) {
        return Prefs.getString("amid" + sid, null);
    }


}

/*
 * Checks whether a task may be shown now: a start delay tracked in the shared
 * TaskConstants.delayStartTime, image readiness for interstitial and native ads, loaded tactics,
 * and location rules. Readiness and config checks are polled: a false answer starts a download or
 * a ReloadTask so that a later call can return true.
 */
package ad.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.download.TaskExecutor;

import java.util.List;

/**
 * 任务校验器
 * 负责任务的延迟检查、位置检查、素材校验等验证逻辑
 */
public class TaskValidator {
    private static final TaskValidator instance = new TaskValidator();

    private TaskValidator() {
    }

    public static TaskValidator getInstance() {
        return instance;
    }

    /**
     * 检查任务延迟时间是否已到
     *
     * @return true表示延迟时间已到达
     */
    public boolean isDelayPassed() {
        boolean result = false;
        long nowTime = System.currentTimeMillis();
        
        // The first call only stores the start time and returns false, so the delay counts from
        // the first check.
        if (TaskConstants.delayStartTime <= 0) {
            // 首次调用，记录起始时间
            TaskConstants.delayStartTime = nowTime;
        } else {
            long delayTime = 0;
            long intervalTime = 0;
            TaskConfig config = TaskDataCenter.getInstance().getTaskConfig();
            // Without a config the delay is treated as passed.
            if (config != null) {
                delayTime = config.getTaskDelayTime();
                // Elapsed time is in whole seconds; e.g. a delay of 30 with the start 45000 ms ago
                // gives 45, so the delay has passed.
                intervalTime = (nowTime - TaskConstants.delayStartTime) / 1000;
                TaskUtils.log("delayTime:" + delayTime + " intervalTime:" + intervalTime);
                
                // A negative interval means the clock is now before the start time, so the start
                // is reset and the wait begins again.
                if (intervalTime < 0) {
                    TaskConstants.delayStartTime = nowTime;
                    return result;
                }
                if (intervalTime < delayTime) {
                    return result;
                }
            }
            result = true;
        }
        
        return result;
    }

    /**
     * 检查插屏广告素材是否就绪
     *
     * @param context Android上下文
     * @param task    任务
     * @return true表示素材已就绪
     */
    public boolean isInterstitialReady(Context context, Task task) {
        boolean result = false;
        if (task != null) {
            result = true;
            TaskContent taskContent = task.getTaskContent();
            // Only the photo style needs an image; any other style, including null, is ready at
            // once.
            if ("photo".equals(taskContent.getSdkInterStyle())) {
                // 插屏图片素材
                String url = TaskUtils.isPortrait(context)
                        ? taskContent.getSdkIntersPortraitImg()
                        : taskContent.getSdkIntersLandscapeImg();
                
                if (TextUtils.isEmpty(url)) {
                    // An empty URL switches the style to "default", which needs no image.
                    taskContent.setSdkInterStyle("default");
                }
                
                // An uncached image starts a download and returns false, so the task stays hidden
                // until a later call finds it cached.
                if (!TextUtils.isEmpty(url) && !ImageDownloader.getInstance().getImageCache().isCached(url)) {
                    // 需要继续下载
                    ImageDownloader.getInstance().download(url);
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 检查原生广告素材是否就绪
     *
     * @param task 任务
     * @return true表示素材已就绪
     */
    public boolean isNativeReady(Task task) {
        boolean result = false;
        if (task != null) {
            result = true;
            TaskContent taskContent = task.getTaskContent();
            if ("photo".equals(taskContent.getSdkNativeStyle())) {
                // 原生图片素材
                String url = taskContent.getSdkNativePromoteImg();
                // As with interstitials, an empty promote image turns the style to "default" and
                // the task counts as ready.
                if (TextUtils.isEmpty(url)) {
                    taskContent.setSdkNativeStyle("default");
                }
                
                if (!TextUtils.isEmpty(url) && !ImageDownloader.getInstance().getImageCache().isCached(url)) {
                    // 需要继续下载
                    ImageDownloader.getInstance().download(url);
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 检查策略是否已加载，未加载时异步重新加载
     *
     * @return true表示策略已加载
     */
    public boolean isConfigLoaded() {
        boolean result = true;
        if (TaskDataCenter.getInstance().getTactics() == null) {
            result = false;
            // The reload runs on the executor, so this call still returns false, and a later call
            // returns true once tactics are set.
            TaskExecutor.execute(new ReloadTask(this));
        }
        return result;
    }

    /**
     * 检查任务是否满足位置限制
     *
     * @param task             任务
     * @param currentLocation  当前位置ID
     * @param hasLocationPermission 是否有位置权限
     * @return true表示满足位置限制
     */
    public boolean isLocationAllowed(Task task, String currentLocation, boolean hasLocationPermission) {
        boolean allowed = false;
        try {
            List<String> locationTypes = task.getLocationTypeList();
            // Rules in order: no location types allows the task, "none" blocks it, and permission
            // allows anything else. Without permission a lone "list" entry blocks it, and
            // otherwise the current location must be listed; e.g. ["sdk_inter", "sdk_native"] with
            // "sdk_inter" is allowed. Any exception yields false.
            if (locationTypes != null && locationTypes.size() > 0) {
                if (!locationTypes.contains("none")) {
                    if (hasLocationPermission || locationTypes.size() != 1 || !locationTypes.contains("list")) {
                        if (hasLocationPermission) {
                            allowed = true;
                        } else {
                            if (locationTypes.contains(currentLocation)) {
                                allowed = true;
                            }
                        }
                    }
                }
            } else {
                allowed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allowed;
    }
}

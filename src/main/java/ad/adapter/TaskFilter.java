/*
 * Filters task lists for display. filterFollowTasks keeps top tasks and non-follow tasks, and caps
 * follow tasks per channel through checkFollowLimit with a count map that lives for one call. The
 * other checks test app installation, tactics through TacticsManager, and expiry. Tasks earlier in
 * the list claim the follow slots first.
 */
package ad.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务过滤器
 * 负责任务过滤逻辑：关注任务过滤、app任务过滤、条件过滤等
 */
public class TaskFilter {
    private static final TaskFilter instance = new TaskFilter();

    private TaskFilter() {
    }

    public static TaskFilter getInstance() {
        return instance;
    }

    /**
     * 过滤关注类任务
     * 每个渠道的关注数量有上限
     *
     * @param tasks 任务列表
     * @return 过滤后的任务列表
     */
    public List<Task> filterFollowTasks(List<Task> tasks) {
        List<Task> result = new ArrayList<Task>();
        HashMap<String, Integer> followMap = new HashMap<String, Integer>();
        Map<String, Integer> configMap = new HashMap<String, Integer>();
        int defaultMax = 3;
        
        TaskConfig config = TaskDataCenter.getInstance().getTaskConfig();
        if (config != null) {
            // A null follow map from the config is kept as null, which checkFollowLimit treats
            // like a map with no entries.
            configMap = config.getTaskFollowMaxMap();
            if (configMap != null && configMap.containsKey("default")) {
                // A config map without "default" keeps the cap of 3.
                defaultMax = configMap.get("default");
            }
        }
        
        String[] followChannels = new String[]{"facebook", "youtube", "googleplus"};
        
        for (Task task : tasks) {
            if (task.isTopTask()) {
                result.add(task);
                continue;
            }
            
            TaskContent taskContent = task.getTaskContent();
            if (!"follow".equals(taskContent.getTaskType())) {
                result.add(task);
                continue;
            }
            
            // 关注类型任务，按所属渠道计数
            String targetFeature = taskContent.getTargetFeature();
            // A target feature containing one of the three channel names counts under that name,
            // so two different facebook targets share one cap; other features count under their
            // own full value.
            for (String channel : followChannels) {
                if (targetFeature.contains(channel)) {
                    targetFeature = channel;
                    break;
                }
            }
            
            // An admitted task also gets its target feature rewritten to the channel key, so the
            // passed tasks are changed. Example: default 3 and four facebook follow tasks keep the
            // first three and log filterFollowMax for the fourth.
            if (!checkFollowLimit(taskContent, followMap, configMap, targetFeature, defaultMax)) {
                result.add(task);
            } else {
                TaskUtils.log("filterFollowMax:" + task.getId());
            }
        }
        
        return result;
    }

    /**
     * 检查关注类型是否超过限制
     */
    private boolean checkFollowLimit(TaskContent taskContent,
                                      Map<String, Integer> followMap,
                                      Map<String, Integer> configMap,
                                      String targetFeature,
                                      int defaultMax) {
        // The cap is chosen in order: a positive per-channel config value, then a positive
        // default, then 3. E.g. {"youtube": 1, "default": 5} admits one youtube follow task but
        // five facebook ones.
        boolean isOver = false;
        int num = 0;
        
        if (followMap != null
                && followMap.size() > 0
                && followMap.containsKey(targetFeature)) {
            num = followMap.get(targetFeature);
        }
        
        int max = 0;
        if (configMap != null
                && configMap.size() > 0
                && configMap.containsKey(targetFeature)) {
            max = configMap.get(targetFeature);
        }
        
        if (max > 0) {
            if (num >= max) {
                isOver = true;
            } else {
                taskContent.setTargetFeature(targetFeature);
                followMap.put(targetFeature, num + 1);
            }
        } else if (defaultMax > 0) {
            if (num >= defaultMax) {
                isOver = true;
            } else {
                taskContent.setTargetFeature(targetFeature);
                followMap.put(targetFeature, num + 1);
            }
        } else {
            if (num < 3) {
                taskContent.setTargetFeature(targetFeature);
                followMap.put(targetFeature, num + 1);
            } else {
                isOver = true;
            }
        }
        
        return isOver;
    }

    /**
     * app类型且不由应用自行验证的任务，检查目标应用是否已安装
     *
     * @param task 任务
     * @return true表示应该被过滤
     */
    public boolean isAppTaskEligible(Task task) {
        // Returns true, meaning filter the task, only for an app task that the app does not verify
        // itself and whose target is already installed; every other task gives false.
        if ("app".equals(task.getTaskContent().getTaskType())) {
            if (!isVerifiedByApp(task)) {
                return isTargetInstalled(task);
            }
        }
        return false;
    }

    /**
     * 检查task是否是应用自己达成条件的
     *
     * @param task 任务
     * @return true表示是应用自己达成条件的
     */
    private boolean isVerifiedByApp(Task task) {
        AnswerConfig answerConfig = TaskUtils.getAnswerConfig(task);
        // A task with no answer config counts as not verified by the app.
        return answerConfig != null && answerConfig.isVerificationByApp();
    }

    /**
     * 检查目标应用是否已安装
     */
    private boolean isTargetInstalled(Task task) {
        String targetId = task.getTaskContent().getTargetId();
        return TaskUtils.isAppInstalled(targetId);
    }

    /**
     * 按策略检查任务
     * @param task    任务
     * @param tactics 策略
     * @return 策略检查结果
     */
    public boolean matchesTactics(Task task, Tactics tactics) {
        return TacticsManager.getInstance().checkTactics(task, tactics);
    }

    /**
     * 检查任务是否过期
     * @param task 任务
     * @return true表示过期
     */
    public boolean isExpired(Task task) {
        boolean isExpire = false;
        // An expire time that converts to 0 means the task never expires; otherwise it counts as
        // expired from the moment the current time reaches it, inclusive.
        long expireTime = TaskUtils.toTimestamp(task.getExpireTime());
        if (expireTime != 0) {
            long now = TaskUtils.getCurrentTime(TaskConstants.TimeType.MINUTES);
            if (now >= expireTime) {
                isExpire = true;
            }
        }
        return isExpire;
    }
}

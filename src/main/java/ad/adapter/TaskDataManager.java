/*
 * Builds and queries the task lists held by TaskDataCenter. init reads the bundled JSON, merges
 * shipped tasks with the ones already stored, stores the result and then picks today's tasks.
 * Merging has two passes: replaceWithNewTasks swaps in shipped copies by id, then
 * mergeTaskVersions lets a stored copy win back on a higher version or a later save time. Today's
 * list comes from one of three selectors, chosen by whether there are tasks to process and whether
 * the date changed, and fillTasks tops it up to the limit. findTasks, hasTask and getTask only
 * read the today list kept in TaskDataCenter.
 */
package ad.adapter;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务数据管理器
 * 负责任务列表合并、缓存替换等数据处理
 */
public class TaskDataManager {
    /**
     * Eagerly created single instance, returned by both getInstance and get.
     */
    private static final TaskDataManager instance = new TaskDataManager();

    private TaskDataManager() {
    }

    public static TaskDataManager getInstance() {
        return instance;
    }

    public static TaskDataManager get() {
        return instance;
    }

    /**
     * Loads the tasks, config and tactics of assets/tasks.json into TaskDataCenter, merges them
     * with the tasks held so far and builds today's list.
     */
    public void init() {
        // A null result from readAsset returns before anything in TaskDataCenter is changed.
        JSONObject json = TaskDataCenter.readAsset();
        if (json == null) {
            return;
        }
        TaskDataCenter center = TaskDataCenter.getInstance();
        // The copy is taken before load runs, so it holds the tasks that were stored before this
        // asset was read.
        List<Task> cache = TaskUtils.copyTaskList(center.getAllTasks());
        List<Task> shipped = center.load(json);
        // Tactics are reloaded before today's list is chosen, because the selectors below read
        // them from TaskDataCenter for their tactics checks.
        TacticsManager.getInstance().reloadTactics();
        // The stored map goes in second, so a stored task overrides the shipped task with the same
        // id; e.g. shipped {A, B} and stored {B', C} give {A, B', C}.
        Map<String, Task> known = TaskUtils.toTaskMap(shipped);
        known.putAll(TaskUtils.toTaskMap(cache)); // stored tasks and shipped ones not stored yet
        List<Task> joined = new ArrayList<Task>(known.values());
        // The joined list is both inputs. replaceWithNewTasks first puts the shipped B back in
        // place of B'. Then, only when something was stored, mergeTaskVersions keeps B' if it has
        // a higher version or else a later save time. It also drops any task whose joined copy has
        // weight 0 or less.
        List<Task> tasks = TaskUtils.copyTaskList(mergeTaskLists(joined, joined, shipped, cache.size() > 0));
        // The merged list replaces all tasks before today's list is chosen, because
        // selectTasksFromPool reads getAllTasks back when it has to top up.
        center.updateTasks(tasks, true);
        // The limit is the full merged size, so any task rejected by a selector makes it try to
        // top up from other tasks.
        List<Task> today = loadTodayTasks(cache, tasks, tasks.size());
        // A null from loadTodayTasks, which comes from a caught exception or from an empty
        // filtered cache, becomes an empty list; otherwise follow tasks are capped per channel
        // before storing.
        center.setTodayTasks(today == null ? new ArrayList<Task>() : TaskFilter.getInstance().filterFollowTasks(today));
        TaskLogger.loaded = true;
        TaskUtils.log("init tasks:" + tasks.size() + " today:" + center.getTodayTasks().size());
    }

    /**
     * True when today's list has a task of the type (or any type for "all_task") that may show at
     * the location, has not expired and has its image ready.
     */
    public boolean hasTask(boolean debug, String type, String showLocation) {
        // Goes through findTasks, so this check has the same side effects, including starting an
        // image download for an sdk_inter or sdk_native task whose picture is not cached yet.
        return !findTasks(type, showLocation).isEmpty();
    }

    /**
     * With debug all matching tasks as List&lt;TaskInfo&gt;, otherwise the first as TaskInfo or null.
     */
    public Object getTask(boolean debug, String type, String showLocation) {
        // Each matching task is wrapped in a new TaskInfo, in the order of the today list.
        List<TaskInfo> infos = new ArrayList<TaskInfo>();
        for (Task task : findTasks(type, showLocation)) {
            infos.add(new TaskInfo(task));
        }
        if (debug) {
            return infos;
        }
        // Without debug no match gives null, while the debug branch returns an empty list instead.
        return infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * Keeps today's tasks that pass, in order: the type check (ALL matches every type), the
     * location check with no location permission, a not-expired check, and, for the two SDK
     * locations, an image that is already cached.
     */
    List<Task> findTasks(String type, String showLocation) {
        List<Task> result = new ArrayList<Task>();
        TaskValidator validator = TaskValidator.getInstance();
        Context context = TaskUtils.context();
        for (Task task : TaskDataCenter.getInstance().getTodayTasks()) {
            if (!TaskTypeResolver.ALL.equals(type) && !task.getTaskContent().getTaskType().equals(type)) {
                continue;
            } else if (!validator.isLocationAllowed(task, showLocation, false)
                    || TaskFilter.getInstance().isExpired(task)) {
                continue;
            } else if ("sdk_inter".equals(showLocation) && !validator.isInterstitialReady(context, task)) {
                continue;
            } else if ("sdk_native".equals(showLocation) && !validator.isNativeReady(task)) {
                continue;
            }
            result.add(task);
        }
        return result;
    }

    /**
     * 合并任务列表
     *
     * @param cacheTaskList       缓存的任务列表
     * @param disposalTaskList    需要处理的任务列表
     * @param finishAllTaskList   用于替换的新任务列表
     * @param hasDisposal         是否与缓存任务合并版本
     * @return 合并后的任务列表，出错时返回null
     */
    public List<Task> mergeTaskLists(List<Task> cacheTaskList,
                                    List<Task> disposalTaskList,
                                    List<Task> finishAllTaskList,
                                    boolean hasDisposal) {
        // Only NullPointerException is caught here: it is printed and turned into a null result,
        // while other exceptions reach the caller.
        List<Task> tasks = null;
        try {
            tasks = replaceWithNewTasks(disposalTaskList, finishAllTaskList);
            if (hasDisposal) {
                tasks = mergeTaskVersions(cacheTaskList, tasks);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            tasks = null;
        }
        return tasks;
    }

    /**
     * 用新任务替换TaskId相同的Task
     *
     * @param cache    被替换的任务列表
     * @param tasks    新任务列表
     * @return 替换后的任务列表
     */
    private List<Task> replaceWithNewTasks(List<Task> cache, List<Task> tasks) {
        // Unless both lists are non-empty, an input is returned as it is. Example: cache [A1, B1]
        // with tasks [B2, C2] gives [A1, B2]; C2 is not added because only ids already in cache
        // are visited.
        List<Task> result = cache;
        if (tasks != null && tasks.size() > 0) {
            if (cache != null && cache.size() > 0) {
                result = new ArrayList<Task>();
                Map<String, Task> map = TaskUtils.toTaskMap(tasks);
                for (Task task : cache) {
                    String taskId = task.getId();
                    if (map.keySet().contains(taskId)) {
                        result.add(map.get(taskId));
                    } else {
                        result.add(task);
                    }
                }
            } else {
                // A non-empty replacement list against an empty or null cache is taken as it is.
                result = tasks;
            }
        }
        return result;
    }

    /**
     * 合并cache和其他列表的任务版本
     * 根据版本号和保存时间决定使用哪个版本的任务
     *
     * @param cacheTasks       缓存任务列表
     * @param disposalTaskList 需要处理的任务列表
     * @return 合并后的任务列表
     */
    public List<Task> mergeTaskVersions(List<Task> cacheTasks, List<Task> disposalTaskList) {
        // Only ids from cacheTasks are visited, so cache {A, B} with disposal {B, D} never yields
        // D. A null or empty disposal list returns cacheTasks itself.
        List<Task> result = cacheTasks;
        if (disposalTaskList != null && disposalTaskList.size() > 0) {
            result = new ArrayList<Task>();
            Map<String, Task> cacheMap = TaskUtils.toTaskMap(cacheTasks);
            Map<String, Task> disposalMap = TaskUtils.toTaskMap(disposalTaskList);
            
            for (String taskId : cacheMap.keySet()) {
                if (disposalMap.containsKey(taskId)) {
                    Task cacheTask = cacheMap.get(taskId);
                    Task disposalTask = disposalMap.get(taskId);
                    
                    // A shared task whose cached copy has weight 0 or less is left out altogether,
                    // while a cache-only task is kept whatever its weight.
                    if (cacheTask.getWeight() > 0) {
                        // Version is checked first, but a lower cached version can still win on
                        // save time: versions 1 vs 2 with save times 200 vs 100 keep the cached
                        // copy.
                        if (isNewerVersion(cacheTask, disposalTask)) {
                            // 缓存版本更新，使用缓存版本
                            result.add(cacheTask);
                            AdLogger.debug("TaskDataManager add new version task:" + taskId
                                    + " weight:" + cacheTask.getWeight()
                                    + " state:" + cacheTask.getTaskState());
                        } else if (isSavedLater(cacheTask, disposalTask)) {
                            // 缓存保存时间更晚，使用缓存版本
                            result.add(cacheTask);
                            AdLogger.debug("TaskDataManager add new task save time task:" + taskId
                                    + " weight:" + cacheTask.getWeight()
                                    + " state:" + cacheTask.getTaskState());
                        } else {
                            // 使用处理后的版本
                            result.add(disposalTask);
                            AdLogger.debug("TaskDataManager add cache task:" + taskId
                                    + " weight:" + disposalTask.getWeight()
                                    + " state:" + disposalTask.getTaskState());
                        }
                    }
                } else {
                    Task task = cacheMap.get(taskId);
                    result.add(task);
                    AdLogger.debug("TaskDataManager add new task:" + taskId
                            + " weight:" + task.getWeight()
                            + " state:" + task.getTaskState());
                }
            }
        }
        return result;
    }

    /**
     * 检查缓存任务是否是更新的版本
     */
    private boolean isNewerVersion(Task cacheTask, Task disposalTask) {
        // Strictly greater, so equal versions fall through to the save time check.
        return cacheTask.getVersion() > disposalTask.getVersion();
    }

    /**
     * 检查缓存任务是否保存得更晚
     */
    private boolean isSavedLater(Task cacheTask, Task disposalTask) {
        // Also strict, so equal save times keep the disposal copy.
        return cacheTask.getTaskSaveTime() > disposalTask.getTaskSaveTime();
    }

    /**
     * 初始化今日可显示的任务
     * @param originalCache 缓存的任务列表
     * @param disposalTaskList 需要处理的任务列表
     * @param taskNum 最大限制数量
     * @return 今日任务列表，出错时返回null
     */
    public List<Task> loadTodayTasks(List<Task> originalCache, List<Task> disposalTaskList, int taskNum) {
        // With tasks to process and a changed date, active tasks are topped up from the cache.
        // With tasks and the same date, they are topped up from all stored tasks. With no tasks,
        // only the cache is filtered. Any exception is printed and yields null.
        List<Task> tasks = null;
        try {
            List<Task> cache = TaskUtils.copyTaskList(originalCache);
            if (disposalTaskList != null && disposalTaskList.size() > 0) {
                if (TaskUtils.isDateChanged()) {
                    // 日期变更，更新todayTaskList
                    TaskUtils.log("date change update todayTaskList");
                    long now = TaskUtils.getCurrentTime(TaskConstants.TimeType.DATE);
                    // The date is stored before selection, so it stays recorded even if
                    // selectActiveTasks then throws.
                    PreferenceStore.getInstance().putLong("markNowDateKey", now);
                    
                    tasks = selectActiveTasks(cache, disposalTaskList, taskNum);
                } else {
                    tasks = selectTasksFromPool(disposalTaskList, taskNum);
                }
            } else {
                // 没有需要处理的任务时从缓存中选择
                tasks = selectCachedTasks(cache, taskNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tasks = null;
        }
        return tasks;
    }

    /**
     * 从缓存中选择任务
     */
    private List<Task> selectCachedTasks(List<Task> cache, int taskNum) {
        // Returns null, not an empty list, when the filtered cache is null or empty.
        List<Task> tasks = new ArrayList<>();
        CacheTaskFilter filter = CacheTaskFilter.getInstance();
        List<Task> filteredCache = filter.filterTaskList(cache);
        
        if (filteredCache != null && filteredCache.size() > 0) {
            Tactics tactics = TaskDataCenter.getInstance().getTactics();
            for (Task task : filteredCache) {
                if (tasks.size() < taskNum) {
                    if (filter.isWeightFiltered(task)) {
                        TaskUtils.log("filterWeight,taskId:" + task.getId() + " weight:" + task.getWeight());
                        continue;
                    } else if (filter.isInstalledAppFiltered(task)) {
                        TaskUtils.log("filterInstallApp,taskId:" + task.getId());
                        continue;
                    } else if (filter.isExpired(task)) {
                        TaskUtils.log("filterExpireTask,taskId:" + task.getId());
                        continue;
                    } else if (filter.isTacticsFiltered(task, tactics)) {
                        TaskUtils.log("filterTactics,taskId:" + task.getId());
                        continue;
                    }
                    tasks.add(task);
                    
                    // The list is refiltered after each add and the reference replaced, so a task
                    // the filter drops frees its slot for later candidates.
                    tasks = filter.filterTaskList(tasks);
                }
            }
            AdLogger.debug("Task_PeiQiPig cache today task size:" + tasks.size());
        } else {
            tasks = null;
        }
        return tasks;
    }

    /**
     * 选择进行中的任务（日期变更情况下）
     */
    private List<Task> selectActiveTasks(List<Task> cache,
                                        List<Task> disposalTaskList,
                                        int taskNum) {
        // Unlike selectCachedTasks, this path checks task state through TaskStateChecker and has
        // no weight check.
        List<Task> tasks = new ArrayList<>();
        // 筛选进行中的任务
        TaskStateChecker stateCheck = TaskStateChecker.getInstance();
        ActiveTaskFilter filter = ActiveTaskFilter.getInstance();
        Tactics tactics = TaskDataCenter.getInstance().getTactics();
        
        for (Task task : disposalTaskList) {
            if (!stateCheck.isActive(task, task.getTaskState())) {
                TaskUtils.log("!active,taskId:" + task.getId());
                continue;
            } else if (filter.isExpired(task)) {
                TaskUtils.log("filterExpireTask,taskId:" + task.getId());
                continue;
            } else if (filter.isTacticsFiltered(task, tactics)) {
                TaskUtils.log("filterTactics,taskId:" + task.getId());
                continue;
            } else if (filter.isInstalledAppFiltered(task)) {
                // 安装app，不展示
                TaskUtils.log("filterInstallApp,taskId:" + task.getId());
                continue;
            }
            tasks.add(task);
        }
        
        // With the limit equal to the list size, as init passes it, any rejected task starts the
        // top-up from the filtered cache.
        if (tasks.size() < taskNum) {
            // 任务不满数量，从缓存task中取补充进去
            List<Task> filteredCache = filter.filterTaskList(cache);
            tasks = fillTasks(filteredCache, tasks, taskNum, filter, stateCheck, tactics);
        }
        return tasks;
    }

    /**
     * 从任务池中选择任务
     */
    private List<Task> selectTasksFromPool(List<Task> disposalTaskList, int taskNum) {
        // Same four checks as selectActiveTasks, but rejected tasks are not logged.
        List<Task> tasks = new ArrayList<>();
        TaskStateChecker stateCheck = TaskStateChecker.getInstance();
        ActiveTaskFilter filter = ActiveTaskFilter.getInstance();
        Tactics tactics = TaskDataCenter.getInstance().getTactics();
        
        for (Task task : disposalTaskList) {
            if (!stateCheck.isActive(task, task.getTaskState())) {
                continue;
            } else if (filter.isExpired(task)) {
                continue;
            } else if (filter.isTacticsFiltered(task, tactics)) {
                continue;
            } else if (filter.isInstalledAppFiltered(task)) {
                continue;
            }
            tasks.add(task);
        }
        
        if (tasks.size() < taskNum) {
            // The selected tasks are written with false before getAllTasks is read back, so the
            // top-up pool is whatever the data center holds after that write.
            TaskDataCenter.getInstance().updateTasks(tasks, false);
            
            List<Task> filteredAllTasks = filter.filterTaskList(TaskDataCenter.getInstance().getAllTasks());
            tasks = fillTasks(filteredAllTasks, tasks, taskNum, filter, stateCheck, tactics);
        }
        return tasks;
    }

    /**
     * 填充任务到目标数量
     */
    private List<Task> fillTasks(List<Task> sourceTasks,
                                List<Task> targetTasks,
                                int taskNum,
                                ActiveTaskFilter filter,
                                TaskStateChecker stateCheck,
                                Tactics tactics) {
        // taskMap is built once, so only ids held on entry are skipped. The passed list is added
        // to directly, and the returned list may be a new one from filterTaskList.
        Map<String, Task> taskMap = TaskUtils.toTaskMap(targetTasks);
        for (Task task : sourceTasks) {
            // Checked before each candidate, so the loop ends as soon as the target holds taskNum
            // tasks, or at once if it already does.
            if (targetTasks.size() >= taskNum) {
                break;
            } else {
                if (taskMap.containsKey(task.getId())) {
                    continue;
                } else if (!stateCheck.isActive(task, task.getTaskState())) {
                    TaskUtils.log("!active,taskId:" + task.getId());
                    continue;
                } else if (filter.isExpired(task)) {
                    TaskUtils.log("filterExpireTask,taskId:" + task.getId());
                    continue;
                } else if (filter.isTacticsFiltered(task, tactics)) {
                    TaskUtils.log("filterTactics,taskId:" + task.getId());
                    continue;
                } else if (filter.isInstalledAppFiltered(task)) {
                    TaskUtils.log("filterInstallApp,taskId:" + task.getId());
                    continue;
                }
                targetTasks.add(task);
                
                targetTasks = filter.filterTaskList(targetTasks);
            }
        }
        return targetTasks;
    }
}

package ad.adapter;

/**
 * Task log lines, the location being checked and the "data loaded" flag.
 */
public class TaskLogger {
    /** Set once TaskDataManager.init() has built today's list. */
    static volatile boolean loaded;
    /**
     * Shared by all log lines until the next setLocation. Before the first call both print as
     * "null".
     */
    private static String showLocation;
    private static String type;

    public static void setLocation(String showLocation, String type) {
        TaskLogger.showLocation = showLocation;
        TaskLogger.type = type;
    }

    public static void log(String msg) {
        AdLogger.debug("Task_PeiQiPig [" + showLocation + "/" + type + "] " + msg);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isExpired(TaskInfo taskInfo) {
        return TaskFilter.getInstance().isExpired(taskInfo.task);
    }
}

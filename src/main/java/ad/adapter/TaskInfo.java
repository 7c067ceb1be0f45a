package ad.adapter;

/**
 * A task handed out by TaskDataManager.getTask.
 */
public class TaskInfo {
    /**
     * The task handed out; TaskLogger.isExpired checks this one.
     */
    final Task task;

    TaskInfo(Task task) {
        this.task = task;
    }
}

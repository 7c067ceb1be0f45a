package ad.adapter;

/**
 * Whether the task system is waiting for a started task to come back.
 */
public class TaskRequestManager {
    private static final TaskRequestManager instance = new TaskRequestManager();

    /**
     * Set true by TaskViewManager.start when a task's target is opened.
     */
    boolean polling;

    private TaskRequestManager() {
    }

    public static TaskRequestManager get() {
        return instance;
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }
}

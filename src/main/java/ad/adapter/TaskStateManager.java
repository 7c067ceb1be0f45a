package ad.adapter;

/**
 * The task the user has started and not come back from yet.
 */
public class TaskStateManager {
    private static final TaskStateManager instance = new TaskStateManager();

    /**
     * Only one task is tracked: a new start replaces it, and reset() clears it.
     */
    Task currentTask;

    private TaskStateManager() {
    }

    public static TaskStateManager get() {
        return instance;
    }

    void start(Task task) {
        currentTask = task;
    }

    public void reset() {
        currentTask = null;
    }
}

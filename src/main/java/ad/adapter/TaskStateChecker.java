package ad.adapter;

/**
 * Task states: 0 new, 1 in progress, 2 finished.
 */
public class TaskStateChecker {
    static final int STATE_FINISHED = 2;

    private static final TaskStateChecker instance = new TaskStateChecker();

    private TaskStateChecker() {
    }

    public static TaskStateChecker getInstance() {
        return instance;
    }

    /** True while the task can still be offered, i.e. it is not finished. */
    public boolean isActive(Task task, int taskState) {
        // The task is not looked at. State 0, state 1 and any unknown value all count as active.
        return taskState != STATE_FINISHED;
    }
}

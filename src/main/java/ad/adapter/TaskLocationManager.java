package ad.adapter;

import com.kg.utils.task.TaskType;

/**
 * Location ids of the show locations, and the host's task listener.
 */
public class TaskLocationManager {
    private static final TaskLocationManager instance = new TaskLocationManager();

    TaskListener listener;

    private TaskLocationManager() {
    }

    public static TaskLocationManager get() {
        return instance;
    }

    /** Every SDK placement (banner, native, interstitial) offers every task type. */
    public int locationId(String showLocation) {
        // showLocation is ignored. Every call returns the ALL_TASK ordinal, which
        // TaskTypeResolver.typeOf turns into ALL.
        return TaskType.ALL_TASK.ordinal();
    }

    /** Null detaches the listener. */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}

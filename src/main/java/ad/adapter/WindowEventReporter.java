/*
 * A singleton that forwards each event string to DataAgent, with an unknown enter type, the
 * pop-window location and empty strings for the four remaining fields.
 */
package ad.adapter;

import com.kg.utils.data.DataAgent;
import com.kg.utils.task.TaskEnterType;
import com.kg.utils.task.TaskShowLocationType;

/**
 * Reports TaskWindowEventType events of the pop window as task events.
 */
public class WindowEventReporter {
    private static final WindowEventReporter instance = new WindowEventReporter();

    private WindowEventReporter() {
    }

    public static WindowEventReporter get() {
        return instance;
    }

    public void report(String event) {
        DataAgent.trackTaskEvent(TaskEnterType.UN_KNOW, event, TaskShowLocationType.POP_WINDOW, "", "", "", "");
    }
}

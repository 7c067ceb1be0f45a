package ad.adapter;

import com.kg.utils.task.TaskType;

import java.util.Locale;

/**
 * A location id is a TaskType ordinal; its type string is the lower-cased TaskType name.
 */
public class TaskTypeResolver {
    /** The type that matches every task. */
    static final String ALL = TaskType.ALL_TASK.name().toLowerCase(Locale.US);

    private static final TaskTypeResolver instance = new TaskTypeResolver();

    private TaskTypeResolver() {
    }

    public static TaskTypeResolver get() {
        return instance;
    }

    /** E.g. 1 gives "app"; an unknown id gives "all_task". */
    public String typeOf(int location) {
        TaskType[] types = TaskType.values();
        // Id 0 is also treated as unknown, so only ids 1 to values().length - 1 give their own
        // name.
        return location > 0 && location < types.length ? types[location].name().toLowerCase(Locale.US) : ALL;
    }
}

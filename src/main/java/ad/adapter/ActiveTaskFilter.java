package ad.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskFilter's rules in the form "true means drop the task".
 */
public class ActiveTaskFilter {
    private static final ActiveTaskFilter instance = new ActiveTaskFilter();

    /**
     * Package-private so CacheTaskFilter can extend it; callers use getInstance().
     */
    ActiveTaskFilter() {
    }

    public static ActiveTaskFilter getInstance() {
        return instance;
    }

    public boolean isExpired(Task task) {
        return TaskFilter.getInstance().isExpired(task);
    }

    public boolean isTacticsFiltered(Task task, Tactics tactics) {
        // Inverted, because true means drop here: a task that does not match the tactics is
        // dropped.
        return !TaskFilter.getInstance().matchesTactics(task, tactics);
    }

    /** True for an app task whose app is installed already. */
    public boolean isInstalledAppFiltered(Task task) {
        return TaskFilter.getInstance().isAppTaskEligible(task);
    }

    /** Applies the follow caps; null gives an empty list. */
    public List<Task> filterTaskList(List<Task> tasks) {
        return tasks == null ? new ArrayList<Task>() : TaskFilter.getInstance().filterFollowTasks(tasks);
    }
}

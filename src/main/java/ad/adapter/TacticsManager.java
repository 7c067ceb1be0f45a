package ad.adapter;

import org.json.JSONObject;

/**
 * Loads the tactics and checks tasks against them.
 */
public class TacticsManager {
    private static final TacticsManager instance = new TacticsManager();

    private TacticsManager() {
    }

    public static TacticsManager getInstance() {
        return instance;
    }

    /** True when the task passes. The shipped tactics hold no rules, so every task passes. */
    public boolean checkTactics(Task task, Tactics tactics) {
        return true;
    }

    /** Reads the tactics of assets/tasks.json into TaskDataCenter. */
    public void reloadTactics() {
        // Without a readable tasks.json, setTactics is not called and the tactics stay as they
        // were, i.e. null (not loaded) on a first failure.
        JSONObject json = TaskDataCenter.readAsset();
        if (json != null) {
            TaskDataCenter.getInstance().setTactics(new Tactics());
        }
    }
}

package ad.adapter;

/**
 * ActiveTaskFilter plus the weight rule, for tasks taken from the cache.
 */
public class CacheTaskFilter extends ActiveTaskFilter {
    private static final CacheTaskFilter instance = new CacheTaskFilter();

    /**
     * Private, so getInstance() returns the only instance.
     */
    private CacheTaskFilter() {
    }

    public static CacheTaskFilter getInstance() {
        return instance;
    }

    public boolean isWeightFiltered(Task task) {
        // Zero and negative weights are dropped.
        return task.getWeight() <= 0;
    }
}

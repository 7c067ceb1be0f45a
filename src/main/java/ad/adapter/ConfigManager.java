package ad.adapter;

/**
 * Gives the RemoteConfig once runtime settings are loaded; null before that.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public RemoteConfig getConfig() {
        // An empty settings bundle counts as not loaded yet, so callers must handle null.
        if (AppContext.settings.isEmpty()) {
            return null;
        }
        return RemoteConfig.getInstance();
    }
}

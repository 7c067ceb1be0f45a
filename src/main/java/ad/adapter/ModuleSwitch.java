package ad.adapter;

/**
 * Per-module reporting switch ("game", "ad", "task", "boost"). A module is closed when the
 * runtime settings (AppContext.settings, filled by SettingsManager) hold the boolean
 * "&lt;module&gt;ModuleClosed" = true, e.g. "adModuleClosed"; no settings or no flag means open.
 */
public class ModuleSwitch {

    public static boolean isModuleClosed(String module) {
        // Module "task" reads "taskModuleClosed". The name is appended unchanged, so case must
        // match.
        return AppContext.settings.getBoolean(module + "ModuleClosed", false);
    }
}

package ad.adapter;

import org.json.JSONObject;

/**
 * How a task's completion is verified ("answerConfig" of a task in tasks.json).
 */
public class AnswerConfig {
    private final boolean verificationByApp;

    AnswerConfig(JSONObject json) {
        // optBoolean gives false when the key is missing, so app verification must be set
        // explicitly.
        verificationByApp = json.optBoolean("verificationByApp");
    }

    /** True when the app itself confirms completion, so the installed-app check does not apply. */
    public boolean isVerificationByApp() {
        return verificationByApp;
    }
}

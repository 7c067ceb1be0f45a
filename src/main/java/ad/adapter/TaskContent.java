package ad.adapter;

import org.json.JSONObject;

/**
 * What a task asks for and how it is shown ("taskContent" of a task in tasks.json).
 */
public class TaskContent {
    private final String taskType;
    /**
     * Not final: targetFeature and both styles can be overwritten by their setters after parsing.
     */
    private String targetFeature;
    private final String targetId;
    private String sdkInterStyle;
    private final String sdkIntersPortraitImg;
    private final String sdkIntersLandscapeImg;
    private String sdkNativeStyle;
    private final String sdkNativePromoteImg;

    TaskContent(JSONObject json) {
        // Missing keys read as empty strings rather than null.
        taskType = json.optString("taskType");
        targetFeature = json.optString("targetFeature");
        targetId = json.optString("targetId");
        // A missing style reads as "default". Any other string is kept as given and not checked
        // against "photo".
        sdkInterStyle = json.optString("sdkInterStyle", "default");
        // Either image may be empty. Nothing ties them to the style chosen.
        sdkIntersPortraitImg = json.optString("sdkIntersPortraitImg");
        sdkIntersLandscapeImg = json.optString("sdkIntersLandscapeImg");
        sdkNativeStyle = json.optString("sdkNativeStyle", "default");
        sdkNativePromoteImg = json.optString("sdkNativePromoteImg");
    }

    /** Lower-cased TaskType name: "app", "web", "read", "shop", "share" or "follow". */
    public String getTaskType() {
        return taskType;
    }

    /** For follow tasks the channel page, e.g. containing "facebook", "youtube" or "googleplus". */
    public String getTargetFeature() {
        return targetFeature;
    }

    public void setTargetFeature(String targetFeature) {
        this.targetFeature = targetFeature;
    }

    /** The package name of an app task, or the page a task opens. */
    public String getTargetId() {
        return targetId;
    }

    /** "photo" or "default". */
    public String getSdkInterStyle() {
        return sdkInterStyle;
    }

    public void setSdkInterStyle(String sdkInterStyle) {
        this.sdkInterStyle = sdkInterStyle;
    }

    public String getSdkIntersPortraitImg() {
        return sdkIntersPortraitImg;
    }

    public String getSdkIntersLandscapeImg() {
        return sdkIntersLandscapeImg;
    }

    /** "photo" or "default". */
    public String getSdkNativeStyle() {
        return sdkNativeStyle;
    }

    public void setSdkNativeStyle(String sdkNativeStyle) {
        this.sdkNativeStyle = sdkNativeStyle;
    }

    public String getSdkNativePromoteImg() {
        return sdkNativePromoteImg;
    }
}

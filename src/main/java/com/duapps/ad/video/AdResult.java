package com.duapps.ad.video;

/**
 * How a video ad ended: completed is true when the video was watched to its reward, clicked when
 * the user tapped through or left the app.
 */
public class AdResult {
    public final boolean completed;
    public final boolean clicked;

    /**
     * Both can be true, e.g. for a video watched to the end and then tapped.
     */
    public AdResult(boolean completed, boolean clicked) {
        this.completed = completed;
        this.clicked = clicked;
    }
}

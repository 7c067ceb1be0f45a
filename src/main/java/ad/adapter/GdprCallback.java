package ad.adapter;

/**
 * Host callback for the user's consent choice.
 */
public interface GdprCallback {
    /**
     * Neither method carries data; the choice is which one is called.
     */
    void agree();

    void disagree();
}

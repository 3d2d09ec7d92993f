package callback;

/**
 * Told by GuideController when the user leaves the last page of the first-run guide.
 */
public interface GuideCallback {
    void onGuideFinished();
}

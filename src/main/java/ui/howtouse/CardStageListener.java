package ui.howtouse;

/**
 * Told by IntroCard when its how-to-use guide is finished or dismissed.
 */
public interface CardStageListener {
    void onFinish();
}

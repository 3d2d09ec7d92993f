/*
 * Receives each selected page index and the end of the guide.
 */
package guide;

public interface PageChangeListener {
    void onPageSelected(int pageNumber);

    void onFinish();
}

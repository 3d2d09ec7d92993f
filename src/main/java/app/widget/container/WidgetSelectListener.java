package app.widget.container;

/**
 * A callback that reports a chosen WidgetPage and a changed index.
 */
public interface WidgetSelectListener {
    void onPageSelected(WidgetPage pageIndex);
    void onPageIndexChanged(int pageIndex);
}

package text;

/**
 * Builds the number labels drawn on the widgets: the number followed by its suffix, e.g. (9, "%")
 * gives "9%" and (12, "") gives "12".
 */
public class HourLabels {

    public static String format(int value, String suffix) {
        return value + suffix;
    }
}

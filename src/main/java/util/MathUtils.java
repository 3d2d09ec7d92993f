package util;

/**
 * Percentage arithmetic shared by the layout code: a is a size (usually the screen width), b/c a
 * fraction of it (b percent when c is 100), d the value it is added to or taken from.
 */
public class MathUtils {

    /**
     * Returns a * b / c + d. For example, (1080, 2.8, 100, 10) gives 40.24.
     */
    public static float scaleAndAdd(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /**
     * Returns d - a * b / c. For example, (1080, 42.1, 100, 2000) gives 1545.32.
     */
    public static float map(float a, float b, float c, float d) {
        return d - a * b / c;
    }
}

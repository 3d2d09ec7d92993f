package android.support.v4.media;

/**
 * The app's own string helper, split out of the app's code by the build tool (no support
 * library code): a StringBuilder holding first followed by second.
 */
public final class StringJoin {
    public static StringBuilder of(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}

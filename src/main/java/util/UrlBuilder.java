package util;

/**
 * Joins URL parts in order into a StringBuilder, so callers can append more before toString.
 */
public class UrlBuilder {

    public static StringBuilder concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}

package paths;

/**
 * File path helper.
 */
public class FilePaths {

    /**
     * Appends name to dir as it is, so name carries its own separator, e.g. ("/a/wallpaper",
     * "/default.jpg") gives "/a/wallpaper/default.jpg".
     */
    public static String join(String dir, String name) {
        return dir + name;
    }
}

/*
 * Compile-time constants giving the adapter package name, a release build type, and debug switched
 * off.
 */
package zalrebex;

public final class AdConfig {
    public static final String ADAPTER_PACKAGE = "com.unity3d.scar.adapter.v1920";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}

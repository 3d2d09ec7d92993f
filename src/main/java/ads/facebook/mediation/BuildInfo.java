/*
 * Holds compile-time constants for the adapter version and package, with debug off and a release
 * build type.
 */
package ads.facebook.mediation;

public final class BuildInfo {
  public static final String adapterVersion = "6.11.0.0";
  public static final String adapterPackage = "com.google.ads.mediation.facebook";
  public static final boolean debug = false;
  public static final String buildType = "release";
}

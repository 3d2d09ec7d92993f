/*
 * Test class-path stand-in for android.app.wallpaper.WallpaperDescription (Android SDK 36), which the
 * android-all 15 jar the tests run on does not have. Robolectric 4.18.1's ShadowWallpaperManager names
 * it in method signatures, so without it WallpaperManager fails to initialise (NoClassDefFoundError)
 * on SDK 35. Nothing calls it: the name alone is needed.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

package android.app.wallpaper;

/**
 * Stands in, for the host only, for the Android 16 (API 36) class of this name. Robolectric
 * 4.18.1's ShadowWallpaperManager names it in its fields and methods, so on the SDK 35 the tests
 * run on (whose android-all lacks it) WallpaperManager cannot even load without it. Nothing
 * creates or uses one.
 */
public final class WallpaperDescription {
}

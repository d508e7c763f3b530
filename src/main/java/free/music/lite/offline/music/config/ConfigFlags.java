package free.music.lite.offline.music.config;

/**
 * Switches read by the float window.
 */
public class ConfigFlags {

    /**
     * When true, tapping the float window does not open the main page.
     */
    public static boolean disableOpenMain = false;
}

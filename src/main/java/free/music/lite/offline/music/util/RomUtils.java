package free.music.lite.offline.music.util;

/**
 * Tells the four vendor ROMs with their own overlay-permission screens apart. The vendors were
 * removed from the code, so no ROM is recognised and the platform rules apply.
 */
public class RomUtils {

    public static boolean isFirstVendorRom() {
        return false;
    }

    public static boolean isSecondVendorRom() {
        return false;
    }

    public static boolean isThirdVendorRom() {
        return false;
    }

    public static boolean isFourthVendorRom() {
        return false;
    }
}

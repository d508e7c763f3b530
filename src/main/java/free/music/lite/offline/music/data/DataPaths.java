package free.music.lite.offline.music.data;

public class DataPaths {

    /**
     * The per-install part of the user id: the GUID made at first start.
     */
    public static String getPathSuffix() {
        return DataManager.getGuid();
    }
}

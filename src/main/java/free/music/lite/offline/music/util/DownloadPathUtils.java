package free.music.lite.offline.music.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Where downloads go, and file clean-up.
 */
public class DownloadPathUtils {

    /**
     * The download directory on external storage, ending with a separator.
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "LiteMusic" + File.separator + "Download" + File.separator;
    }

    /**
     * The directory of downloaded tracks; the same as {@link #getDownloadDir()}.
     */
    public static String getDownloadPath() {
        return getDownloadDir();
    }

    /**
     * The name with path separators replaced by underscores, so it cannot add directories.
     */
    public static String toSafeFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Deletes a file, or a directory with everything in it. Returns false when something stayed.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        clearCache(file);
        return file.delete();
    }

    /**
     * Deletes everything inside the directory and keeps the directory.
     */
    public static void clearCache(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    /**
     * "artist - album", or whichever of the two is not empty.
     */
    public static String formatArtistAlbum(String artist, String album) {
        if (TextUtils.isEmpty(album)) {
            return artist == null ? "" : artist;
        }
        if (TextUtils.isEmpty(artist)) {
            return album;
        }
        return artist + " - " + album;
    }
}

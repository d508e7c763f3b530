/*
 * Static helpers for storage: creating media store image entries under a LiteMusic folder on
 * external storage, mapping a compress format to a file extension, and resolving a Uri to a file
 * path. They also measure a directory's size and empty the video cache folder.
 */
package free.music.lite.offline.music.ui.simplecropview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.free.music.lite.common.log.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {

    /**
     * Builds a timestamped file name, records its metadata in a new external images row, and
     * returns that row's Uri for the caller to write into.
     */
    public static Uri createImageUri(Context context, Bitmap.CompressFormat compressFormat) {
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        String time = format.format(date);
        String path = getAppDirectory(context) + "/";
        // The time part follows the pattern yyyyMMdd_HHmmss, so names are unique only to the
        // second.
        String name = "scv" + time + "." + getFormatExtension(compressFormat);
        String filePath = path + name;
        File file = new File(filePath);
        ContentValues values   = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, time);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(compressFormat));
        values.put(MediaStore.Images.Media.DATA, filePath);
        // The media store date columns are in seconds, hence the division, for example 1500 ms
        // becomes 1.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeMillis / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeMillis / 1000);
        // The file is normally not written yet, so its size is recorded only if a file already
        // sits at that path.
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }
        ContentResolver resolver = context.getContentResolver();
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Uses the fixed display name custom_theme.jpg, so each call first removes a matching row and
     * then inserts a new one, leaving a single theme entry.
     */
    public static Uri createThemeUri(Context context, Bitmap.CompressFormat compressFormat) {
        long timeMillis = System.currentTimeMillis();

        String path = getAppDirectory(context) + "/";
        String name = "custom_theme" + ".jpg";
        String filePath = path + name;

        ContentValues values   = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "custom_theme" + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "custom_theme.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(compressFormat));
        values.put(MediaStore.Images.Media.DATA, filePath);

        ContentResolver resolver = context.getContentResolver();

        // Remove an earlier custom theme image before inserting the new one
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DISPLAY_NAME
                        + "= ?", new String[]{"custom_theme.jpg"}, null);
        if (cursor != null) {
            try {
                // Only the first matching row is examined and deleted; an id of 0 is skipped.
                if (cursor.moveToFirst()) {
                    if (cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) > -1) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        if (id != 0) {
                            resolver.delete(Uri.parse("content://media/external/images/media/" + id), null, null);
                            Logger.debug("theme", "resolver.delete");
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        Logger.debug("theme", "resolver.insert");
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns null when external storage is not mounted; otherwise the LiteMusic folder is created
     * if needed and its absolute path returned.
     */
    public static String getAppDirectory(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LiteMusic";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return path;
        } else {
            return null;
        }
    }

    /**
     * JPEG maps to "jpeg"; PNG and every other format map to "png".
     */
    public static String getFormatExtension(Bitmap.CompressFormat format) {
        String extension;
        switch (format) {
            case JPEG:
                extension = "jpeg";
                break;
            case PNG:
                extension = "png";
                break;
            default:
                extension = "png";
        }
        return extension;
    }

    /**
     * Scheme-less and file Uris give their path part; content Uris are queried for the DATA
     * column; any other scheme, or an empty result, yields null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }

    /**
     * Sums file lengths recursively, descending into anything that is not an existing file; a
     * missing or unlistable directory counts as 0.
     */
    public static long getDirSize(File dir) {
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isFile() && fileList[i].exists()) {
                        result += fileList[i].length();
                    } else {
                        result += getDirSize(fileList[i]);
                    }
                }
                return result;
            }
        }
        return 0;
    }

    /**
     * Removes everything inside video-cache but keeps the folder itself.
     */
    public static void clearVideoCache(Context context) throws IOException {
        File cacheDir = getVideoCacheDir(context);
        clearDirectory(cacheDir);
    }

    private static void clearDirectory(File dir) throws IOException {
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * A directory is emptied before its own delete, since File.delete fails on a non-empty
     * directory.
     */
    private static void deleteRecursively(File child) throws IOException {
        if (child.isFile() && child.exists()) {
            deleteOrThrow(child);
        } else {
            clearDirectory(child);
            deleteOrThrow(child);
        }
    }

    /**
     * A file that no longer exists is skipped; a failed delete throws, which aborts the rest of
     * the clearing.
     */
    private static void deleteOrThrow(File file) throws IOException {
        if (file.exists()) {
            boolean deleted = file.delete();
            if (!deleted) {
                throw new IOException(String.format("File %s can't be deleted", file.getAbsolutePath()));
            }
        }
    }
}

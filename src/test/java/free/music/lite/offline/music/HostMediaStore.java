/*
 * Answers audio queries with the songs a test installs, and stores the image rows an app inserts
 * under ids that are their 1-based position in a list. install resets both lists and registers the
 * provider under MediaStore's authority, so it must run before the app first queries. query copies
 * each requested column from a row, in projection order; insert appends image rows, and openFile
 * opens the file at an inserted row's DATA path. The lists are static, so every instance shares
 * them until the next install.
 */
package free.music.lite.offline.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's media store (the device's part): a provider under MediaStore's authority that answers
 * audio queries with the songs a test puts on the device, whatever the projection asks for, and
 * keeps the images an app adds (a row, and the file at its DATA path that the app writes).
 */
public class HostMediaStore extends ContentProvider {

    /**
     * Static because install is static and must fill the rows that the provider instance
     * Robolectric creates will read.
     */
    private static final List<Map<String, Object>> SONGS = new ArrayList<>();
    private static final List<ContentValues> IMAGES = new ArrayList<>();

    /** Registers the provider with the given songs (see {@link #song}). */
    @SafeVarargs
    public static void install(Map<String, Object>... songs) {
        // Clearing both lists drops songs and images left by an earlier test in the same JVM.
        SONGS.clear();
        IMAGES.clear();
        for (Map<String, Object> song : songs) {
            SONGS.add(song);
        }
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * The user allows the storage permission that the activity last asked for (the main page asks
     * at its start), and the system hands the result back to it.
     */
    public static void allowStorage(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The activity must already have asked for a permission, since this reads that last
        // request back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** One audio row as the media scanner indexes a file under /sdcard/Music. */
    public static Map<String, Object> song(long id, String title, String artist, long artistId, long durationMs) {
        // For example, song(3, "Rain", "Ann", 7, 180000) gives DATA /sdcard/Music/Rain.mp3, ALBUM
        // "Ann album", ALBUM_ID 7 and DATE_ADDED 1_600_000_003.
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Audio.Media._ID, id);
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ARTIST_ID, artistId);
        row.put(MediaStore.Audio.Media.ALBUM, artist + " album");
        row.put(MediaStore.Audio.Media.ALBUM_ID, artistId);
        row.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        row.put(MediaStore.Audio.Media.SIZE, 4_000_000L);
        row.put(MediaStore.Audio.Media.DURATION, durationMs);
        row.put(MediaStore.Audio.Media.DATE_ADDED, 1_600_000_000L + id);
        row.put(MediaStore.Audio.Media.DATE_MODIFIED, 1_600_000_000L + id);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // The prefix match takes both the table URI and single-row URIs such as
        // /external/audio/media/5, and each returns every song; selection, arguments and sortOrder
        // are not applied.
        if (uri.getPath() != null && uri.getPath().startsWith("/external/audio/media")) {
            for (Map<String, Object> song : SONGS) {
                // projection must be non-null; a column that song() never sets, such as YEAR,
                // comes back null.
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = song.get(projection[i]);
                }
                cursor.addRow(values);
            }
        } else if (image(uri) != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = image(uri).get(projection[i]);
            }
            cursor.addRow(values);
        }
        // Any other URI gets an empty cursor that still has the projection's columns.
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the exact external images table is accepted; any other URI inserts nothing and
        // returns null.
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        IMAGES.add(values);
        // The new id equals the new list size, so the first image gets id 1 and image() maps it
        // back with id - 1.
        return ContentUris.withAppendedId(uri, IMAGES.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An unknown or out-of-range id fails as a missing file would.
        if (image(uri) == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The app must have put a DATA path in the inserted values; mode strings such as "w" are
        // parsed to open flags.
        return ParcelFileDescriptor.open(new File(image(uri).getAsString(MediaStore.Images.Media.DATA)),
                ParcelFileDescriptor.parseMode(mode));
    }

    private static ContentValues image(Uri uri) {
        // Only digits may follow the table path, so the bare table URI or .../media/abc returns
        // null before parseId runs.
        if (uri.getPath() == null || !uri.getPath().matches("/external/images/media/\\d+")) {
            return null;
        }
        long id = ContentUris.parseId(uri);
        // With two images inserted, id 2 reads IMAGES.get(1), while id 0 or 3 gives null.
        return id >= 1 && id <= IMAGES.size() ? IMAGES.get((int) id - 1) : null;
    }

    @Override
    public boolean onCreate() {
        // No state to build here, since the rows live in the static lists.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

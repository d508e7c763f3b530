package free.music.lite.offline.music;

import android.content.Context;

import com.file.downloader.FileDownloader;

import free.music.lite.offline.music.firebase.PushDispatcher;

/**
 * The last step of the application's start.
 */
public enum AppInitializer {

    INSTANCE;

    /**
     * Sets up the download library, and brings the push topic subscriptions in line with the
     * region and flags; the latter runs in the background and changes nothing when they are
     * already current.
     */
    public void init(Context context) {
        FileDownloader.setup(context.getApplicationContext());
        PushDispatcher.getInstance().updateTopics(context.getApplicationContext());
    }
}

package com.free.music.lite.business.application;

import android.app.Application;

import java.io.File;

/**
 * Base of the app's Application. The subclass names the app and its media cache directory and
 * calls {@link #initConfig()} once its own preferences are ready.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication application;

    private String appName;
    private File cacheDirectory;

    public abstract File getCacheDirectory();

    public abstract String getAppName();

    /**
     * The running application, for the library classes that need a context.
     */
    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Takes the app name and cache directory from the subclass.
     */
    protected void initConfig() {
        appName = getAppName();
        cacheDirectory = getCacheDirectory();
    }
}

/*
 * Plain holder pairing a tab title and icon resource with the fragment it shows; the two-argument
 * constructor keeps the app logo mipmap as the default icon.
 */
package free.music.lite.offline.music.mainpage;

import android.support.v4.app.Fragment;

import free.music.offline.music.player.downloader.R;

public class MainTab {

    public String title;
    public int iconRes = R.mipmap.ic_app_logo_lite;
    public Fragment fragment;

    public MainTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public MainTab(String title, int iconRes, Fragment fragment) {
        this.title = title;
        this.iconRes = iconRes;
        this.fragment = fragment;
    }
}

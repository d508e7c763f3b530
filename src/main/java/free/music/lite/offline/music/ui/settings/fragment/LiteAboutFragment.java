/*
 * About screen that shows the app version and a new-version badge. Its rows share the app, open
 * the app's store page, check for an update, open the licence and privacy documents, and open a
 * social page. Every row click goes to the single onClick switch. The wallpaper background colour
 * is set when the view is created, and the backgrounds are cleared in onDestroy, so the two calls
 * pair up over the fragment's life.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.AboutBinding;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.offline.music.player.downloader.R;

public class LiteAboutFragment extends BaseFragment<AboutBinding> implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WallpaperLoader.getInstance().setBackgroundColor(ContextCompat.getColor(getAppContext(), R.color.colorBackground));
        setupViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // The shared text is a string resource formatted with an install link.
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite,
                        "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
                break;
            case R.id.score:
                // The store page address is built from this app's package name. If starting the
                // view intent throws, for example because no app can handle it, the
                // pleaseInstallGP_lite toast is shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getAppContext().getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getAppContext(), R.string.pleaseInstallGP_lite, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.update:
                // hasNewVersion decides between opening DataManager's update target and showing
                // the already_new_lite toast.
                if (DataManager.hasNewVersion(getAppContext())) {
                    NavigationUtils.openLink(getActivity(), DataManager.getUpdateTarget(getAppContext()));
                } else {
                    Toast.makeText(getAppContext(), R.string.already_new_lite, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.terminal:
                // The licence and privacy rows both open hosted text documents through
                // NavigationUtils.openUri.
                NavigationUtils.openUri(getActivity(),
                        Uri.parse("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/EndUserLicenseAgreement.txt?alt=media&token=YOUR_STORAGE_TOKEN"));
                break;
            case R.id.facebook:
                NavigationUtils.openFacebookPage(getActivity(), "YOUR_FACEBOOK_PAGE_ID");
                break;
            case R.id.privacy:
                NavigationUtils.openUri(getActivity(),
                        Uri.parse("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/PrivacyPolicy.txt?alt=media&token=YOUR_STORAGE_TOKEN"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the setBackgroundColor call in onViewCreated.
        WallpaperLoader.getInstance().clearBackgrounds();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    private void setupViews() {
        binding.tvVersion.setText(getString(R.string.settings_version_name_lite, AppUtils.getVersionName()));

        // The badge uses the same hasNewVersion check as the update row, so the badge and the
        // click behaviour agree.
        binding.tvNew.setVisibility(!DataManager.hasNewVersion(getAppContext()) ? View.GONE : View.VISIBLE);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        binding.update.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.terminal.setOnClickListener(this);
        binding.facebook.setOnClickListener(this);
        binding.score.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
        binding.ivLogo.setOnClickListener(this);
    }
}

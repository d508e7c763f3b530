/*
 * Hosts a content fragment chosen by the launching intent, with a PlayerBannerFragment shown in a
 * bottom sheet beside it. handleIntent reads a fragment class and an optional argument bundle from
 * the intent, creates the fragment and passes it to attachFragment. attachFragment reuses or adds
 * the banner fragment, then loads the content. onCreate then sends the bottom sheet's state and
 * slide callbacks to the banner fragment. The banner fragment must already be set by handleIntent
 * to receive the behavior. Finishing relaunches LiteMainActivity when the application reports at
 * most one activity.
 */
package free.music.lite.offline.music.play.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.binding.BannerFragmentBinding;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.common.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

public class LiteBannerActivity extends BaseActivity<BannerFragmentBinding> {
    private static final String TAG = LiteBannerActivity.class.getName();
    private PlayerBannerFragment bannerFragment;
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the bottom sheet setup so bannerFragment is assigned by the time
        // setBottomSheetBehavior is called below. If handleIntent fails, bannerFragment stays null
        // and the sheet callbacks do nothing.
        handleIntent(getIntent());
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.banner));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (bannerFragment != null) {
                    bannerFragment.onSheetStateChanged(newState);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (bannerFragment != null) {
                    bannerFragment.applySlideOffset(slideOffset);
                }
            }
        });
        if (bannerFragment != null) {
            bannerFragment.setBottomSheetBehavior(bottomSheetBehavior);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // After super.finish(), LiteMainActivity is started whenever the application's activity
        // count is one or zero, so closing this screen still leads to the main page.
        if (LiteMusicApplication.getInstance().getActivityCount() <= 1) {
            startActivity(new Intent(this, LiteMainActivity.class));
        }
    }

    private void attachFragment(SupportFragment fragment) {
        // An existing PlayerBannerFragment is reused, so repeated intents through onNewIntent do
        // not stack banners, and the replace is skipped when it is already added.
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved.
        bannerFragment = findFragment(PlayerBannerFragment.class);
        if (bannerFragment == null) {
            bannerFragment = new PlayerBannerFragment();
        }
        if(!bannerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.banner, bannerFragment).commitAllowingStateLoss();
        }

        loadRootFragment(R.id.fragment, fragment);
    }

    public void handleIntent(Intent intent) {
        try {
            // A missing or wrong-typed FRAGMENT_OPEN extra, or a class that cannot be created with
            // a no-arg constructor, throws here. The exception is only logged, and no fragment is
            // attached.
            Class<?> clazz = (Class<?>) intent.getSerializableExtra("FRAGMENT_OPEN");
            BaseFragment fragment = (BaseFragment) clazz.newInstance();
            Bundle bundle = intent.getParcelableExtra("FRAGMENT_BUNDLE");
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            attachFragment(fragment);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }
}

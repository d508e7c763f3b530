/*
 * Runs the app's launch screen, which takes one of two paths chosen once in onCreate from
 * AdConfig.isFirstStart. On a first start it hides the logo, timer and skip views, shows the guide
 * layout with a ripple and an entry animation, and waits for the start button to open the main
 * screen. Otherwise it queues a START_MAIN message for four seconds later, and each onPostResume
 * queues FINISH_LOAD, which refreshes language resources, starts the preload service and may show
 * an interstitial whose load opens the main screen early. All of this timing goes through one
 * Handler; onDestroy empties its queue and nulls it, and later callbacks check for null before
 * using it.
 */
package free.music.lite.offline.music.ui.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.manager.BannerAdHelper;
import free.music.lite.offline.music.binding.ActivitySplashBinding;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.firebase.PushDispatcher;
import free.music.lite.offline.music.ui.locker.helper.AdHelper;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.AdConfig;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PreloadService;

import free.music.offline.music.player.downloader.R;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class LiteSplashActivity extends BaseActivity<ActivitySplashBinding> implements View.OnClickListener{
    private final String TAG = "LiteSplashActivity";

    /**
     * Created with the activity; after onDestroy sets it to null, the ad callback and onFinishLoad
     * skip it.
     */
    private Handler handler = new SplashHandler(this);
    private Subscription subscription;
    private Observable<Integer> countdown;
    private ConstraintSet constraintSet;
    private boolean adEnabled;
    private AnimatorSet animatorSet;

    /**
     * The handler is static and holds the activity weakly, so a message still queued, such as the
     * four-second START_MAIN, does not keep a finished activity reachable. When the reference has
     * been cleared the message is dropped.
     */
    static class SplashHandler extends Handler {
        private static final int FINISH_LOAD = 1;
        private static final int START_MAIN = 2;

        WeakReference<LiteSplashActivity> activityRef;

        SplashHandler(LiteSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LiteSplashActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case FINISH_LOAD:
                    Logger.d("splashhahaha",Thread.currentThread().getName());
                    LanguageManager.getInstance().updateResources(activity.getApplicationContext());
                    PreloadService.startWithAction(activity, "INIT_SPLASH");
                    activity.mainPending = false;
                    // The interstitial is tried only on the path without the guide, and which of
                    // two ad id arrays is used depends on DataManager.isShieldDownloadEnabled;
                    // onDestroy removes the ad using the same choice.
                    if (!activity.adEnabled) {
                        activity.showInterstitialAd("splash_inner_times_rate", DataManager.isShieldDownloadEnabled() ? R.array.splash_intervatial_like_ad_ids : R.array.splash_intervatial_nonlike_ad_ids);
                    }
                    break;

                // START_MAIN can come from the delayed send in onCreate, from onResume, or from
                // onFinishLoad, and each of these opens the main screen and closes the splash.
                case START_MAIN:
                    activity.startMainActivity();
                    activity.finish();
                    Logger.log("LiteSplashActivity", "Start MainActivity");
                    break;
            }
        }
    }

    private boolean startClicked;
    private boolean mainPending = false;

    private void startMainActivity() {
        Intent intent = new Intent(this, LiteMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeEnabled = false;
        super.onCreate(savedInstanceState);

        // If this finishes the activity, onCreate still goes on with the setup below; finish only
        // takes effect later.
        handleLaunchIntent(getIntent());

        constraintSet = new ConstraintSet();
        constraintSet.clone(getApplicationContext(), R.layout.activity_splash_ad);

        // The stream emits 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds, mapped by 3 minus n to 3, 2, 1
        // and 0, and take(4) ends it after the fourth value.
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 3 - aLong.intValue();
                    }
                })
                .take(4);

        initAds();

        // True means the guide path: no automatic move to the main screen is queued, and only the
        // start button leaves the splash.
        adEnabled = AdConfig.isFirstStart(this);
        if (adEnabled) {
            binding.splashLogo.setVisibility(View.GONE);
            binding.splashAppName.setVisibility(View.GONE);
            binding.splashTimer.setVisibility(View.GONE);
            binding.splashSkip.setVisibility(View.GONE);

            binding.guideLayout.splashPrivateTxt.setOnClickListener(this);
            binding.guideLayout.splashStartBtn.setOnClickListener(this);

            binding.guideLayout.guideContainer.setVisibility(View.VISIBLE);
            binding.guideLayout.splashPrivateTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.guideLayout.splashPrivateTxt.getPaint().setAntiAlias(true);

            binding.guideLayout.rippleView.setDuration(7000);
            binding.guideLayout.rippleView.setStyleLiteMethod(Paint.Style.FILL);
            binding.guideLayout.rippleView.setColorLiteMethod(getResources().getColor(R.color.white_10p_color));
            binding.guideLayout.rippleView.setInterpolatorLiteMethod(new LinearOutSlowInInterpolator());
            startEnterAnimation();
        } else {
            // Fallback timeout of 4000 ms. onFinishLoad or a loaded interstitial removes this
            // message and acts sooner.
            handler.sendEmptyMessageDelayed(SplashHandler.START_MAIN, 4000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends START_MAIN at once on resume, but only when mainPending is set and the guide is
        // not shown.
        if (mainPending && !adEnabled) {
            handler.sendEmptyMessage(SplashHandler.START_MAIN);
        }

        // The ripple runs only while the activity is in the foreground; onPause stops it.
        if (adEnabled) {
            binding.guideLayout.rippleView.startRipple();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adEnabled) {
            binding.guideLayout.rippleView.stopRipple();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Removing before sending keeps at most one FINISH_LOAD queued if onPostResume runs again
        // before the first is handled. Each resume therefore reruns the language update, the
        // preload and the ad roll.
        handler.removeMessages(SplashHandler.FINISH_LOAD);
        handler.sendEmptyMessage(SplashHandler.FINISH_LOAD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.splashSkip.setOnClickListener(null);
        // Clears every pending message, including a queued START_MAIN, so a destroyed splash never
        // starts the main screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        BannerAdHelper.getInstance().removeAd(DataManager.isShieldDownloadEnabled() ? R.array.splash_intervatial_like_ad_ids : R.array.splash_intervatial_nonlike_ad_ids);
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        //解除动画占用
        AdHelper.release(animatorSet);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.splash_private_txt) {
            NavigationUtils.openUri(this, Uri.parse("https://storage.example/v0/b/sample-project/o/privacy_policy.txt?alt=media&token=YOUR_DOWNLOAD_TOKEN"));
        } else if (view.getId() == R.id.splash_start_btn) {
            // Clears the stored first-start flag before leaving, then opens the main screen and
            // closes the splash.
            startClicked = true;
            PrefUtils.putBoolean("PREFS_KEY_FIRST_START", false);
            startMainActivity();
            finish();
        }
    }

    @Override
    public void onFinishLoad() {
        // Only on the non-guide path: it swaps the pending four-second START_MAIN for one sent
        // now, so the main screen opens as soon as loading ends.
        if (handler != null && !adEnabled) {
            handler.removeMessages(SplashHandler.START_MAIN);
            handler.sendEmptyMessage(SplashHandler.START_MAIN);
        }
        super.onFinishLoad();
    }

    private void startEnterAnimation() {
        // Posting to the view defers the work until layout has run, so getY() returns the laid-out
        // positions used below.
        binding.guideLayout.guideRoot.post(new Runnable() {
            @Override
            public void run() {
                animatorSet = new AnimatorSet();
                ObjectAnimator zoomInAnimator = AdHelper.ofScaleX(binding.splashBackground, 1800, 0, 2, 1, new DecelerateInterpolator());
                ObjectAnimator targetZoomAnimator = AdHelper.ofAlpha(binding.splashBackground, 1800, 0, 1, 0.8f, new DecelerateInterpolator());
                ObjectAnimator zoomInAnimatorY = AdHelper.ofScaleY(binding.splashBackground, 1800, 0, 2, 1, new DecelerateInterpolator());
                ObjectAnimator alphaAnimator = AdHelper.ofAlpha(binding.guideLayout.guideTitle, 1600, 400, 0, 1, new DecelerateInterpolator());
                ObjectAnimator alphaImageAnimator = AdHelper.ofAlpha(binding.guideLayout.guideImage, 1800, 0, 0.5f, 1, new DecelerateInterpolator());
                // Offsetting by screen height minus the view's y places its top edge at the bottom
                // of the screen. The translation animators then bring it back to 0.
                binding.guideLayout.guideContent.setTranslationY(ScreenUtils.getScreenHeight() - binding.guideLayout.guideContent.getY());
                binding.guideLayout.guideBottom.setTranslationY(ScreenUtils.getScreenHeight() - binding.guideLayout.guideBottom.getY());
                binding.guideLayout.guideContent.setAlpha(1f);
                binding.guideLayout.guideBottom.setAlpha(1f);
                ObjectAnimator contentYAnimator = AdHelper.ofTranslationY(binding.guideLayout.guideContent, 400, 1800, binding.guideLayout.guideContent.getTranslationY(), 0, new DecelerateInterpolator());
                ObjectAnimator bottomYAnimator = AdHelper.ofTranslationY(binding.guideLayout.guideBottom, 400, 2200, binding.guideLayout.guideBottom.getTranslationY(), 0, new DecelerateInterpolator());
                // All seven animators start together; any staggering comes from the timing numbers
                // passed to the AdHelper builders.
                animatorSet.playTogether(zoomInAnimatorY, zoomInAnimator, alphaAnimator, alphaImageAnimator, contentYAnimator, bottomYAnimator, targetZoomAnimator);
                animatorSet.start();
            }
        });
    }

    private void initAds() {
    }

    // Extras carrying a "from" key are handed to the push dispatcher and the splash closes.
    private void handleLaunchIntent(Intent intent) {
        // Only the presence of a "from" key matters, not its value. The loop stops at the first
        // match.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Iterator<String> it = bundle.keySet().iterator();
            boolean fromBarClick = false;
            while (it.hasNext()) {
                String key = it.next();
                if ("from".equals(key)) {
                    fromBarClick = true;
                    break;
                }
            }
            if (fromBarClick) {
                PushDispatcher.getInstance().handleBundleMessage(getApplicationContext(), bundle);
                finish();
            }
        }
    }

    private void showInterstitialAd(String prefName, int arrayId) {
        // The pref holds a show probability, and Math.random returns a value in [0, 1). With a
        // rate of 0.3 about 30% of calls show the ad. A missing pref gives 0, which never shows
        // it, and a rate of 1 or more always shows it.
        double showInterstitialAdRate = PrefUtils.getFloat(prefName, 0.0f);
        boolean showInterstitialAd = Math.random() < showInterstitialAdRate;
        if (showInterstitialAd) {
            // The ad is attached to whatever ActivityUtils reports as current, not necessarily
            // this splash.
            BannerAdHelper.getInstance().showAd(ActivityUtils.getCurrentActivity(), arrayId, new BaseAd.AdListener2() {
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    if (handler != null) {
                        // The pending START_MAIN is removed first so the main screen is not
                        // started a second time by the timeout.
                        handler.removeMessages(SplashHandler.START_MAIN);
                    }
                    Intent intent = new Intent(LiteSplashActivity.this, LiteMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    // The splash closes with no transition, and the loaded ad is shown only after
                    // the main screen has been started, so the ad appears over it.
                    overridePendingTransition(0, 0);
                    BannerAdHelper.getInstance().showLoadedAd(arrayId);
                }

                @Override
                public void onClosed() {
                    super.onClosed();
                }
            }, 1);
        }
    }
}

/*
 * Drives an AdMob interstitial through the BaseAd lifecycle: display requests an ad unless one was
 * shown too recently, showAd puts a loaded ad on screen and stamps the time, and release drops it.
 * SDK callbacks update enabled and loadTime and reach the listener. A click also calls
 * clearActivities on the application, and a close sends a command to PlayService.
 */
package free.music.lite.offline.music.ads.provider;

import android.content.Context;

import com.free.music.lite.common.log.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;

public class InterstitialAdProvider extends BaseAd {
    private InterstitialAd interstitialAd;
    /**
     * Static, so the cool-down in display spans every instance of this provider.
     */
    public static long lastShownTime;

    @Override
    public void showAd() {
        super.showAd();
        // Nothing happens if the ad is missing or still loading, so pending and lastShownTime stay
        // untouched.
        if (null != interstitialAd && interstitialAd.isLoaded()) {
            interstitialAd.show();
            pending = true;
            lastShownTime = System.currentTimeMillis();
            Logger.log("auto_ads", unitId + " inner_ad_ids: show");
        }
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK object itself, not from the enabled flag.
        return null != interstitialAd && interstitialAd.isLoaded();
    }

    @Override
    public void display(Context context) {
        super.display(context);
        if (adIds == null) return;
        // The cool-down is stored in seconds, 15 by default. An ad shown 10 s ago makes this call
        // return early, while one shown 20 s ago does not. When skipped, the earlier
        // interstitialAd and the flags stay as they were.
        float freezeTime = PrefUtils.getFloat("FREEZE_TIME_ALL_INNER", 15f);
        if (System.currentTimeMillis() - lastShownTime < freezeTime * 1000) {
            return;
        }
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adIds[2]);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    enabled = false;
                    loadTime = System.currentTimeMillis();
                    if (null != listener) listener.onLoaded();
                    Logger.log("auto_ads", unitId + " inner_ad_ids: onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    enabled = true;
                    if (null != listener) listener.onFailed();
                    Logger.log("auto_ads", unitId + " inner_ad_ids: onAdFailed" + i);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (null != listener) listener.onClicked();
                    // Clicking calls clearActivities on the application.
                    LiteMusicApplication.getInstance().clearActivities();
                    Logger.log("auto_ads", unitId + " inner_ad_ids: onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (null != listener) listener.onClosed();
                    // Tells PlayService by command string that the interstitial has closed.
                    PlayService.sendCommand(context, "online.oflline.music.player.local.player.INNER_ADS_CLOSED");
                    Logger.log("auto_ads", unitId + " inner_ad_ids: onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (null != listener) listener.onRewarded();
                    Logger.log("auto_ads", unitId + " inner_ad_ids: onAdImpression");
                }
            });
            // Set before loadAd, so a failure callback, which sets it back to true, wins over this
            // line.
            enabled = false;
            Logger.log("auto_ads", unitId + " inner_ad_ids: preLoadAd");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        super.release();
        if (null != interstitialAd) {
            // There is no destroy call here; the listener is detached and the reference dropped.
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        pending = false;
        enabled = true;
        Logger.log("auto_ads", unitId + " inner_ad_ids: destroy");
    }
}

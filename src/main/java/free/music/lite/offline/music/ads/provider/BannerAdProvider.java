/*
 * Wraps an AdMob banner view in the BaseAd lifecycle: display builds the view and starts a load,
 * renderInto puts it into a container, and release destroys it. SDK callbacks update the shared
 * enabled flag and load time and are forwarded to the listener. enabled is false while a request
 * is out or an ad is held, and true after a failure or release.
 */
package free.music.lite.offline.music.ads.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.free.music.lite.common.log.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import free.music.lite.offline.music.ads.base.BaseAd;

public class BannerAdProvider extends BaseAd {
    private AdView adView;

    @Override
    public void display(Context context) {
        super.display(context);
        if (adIds == null) return;
        try {
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            // The third entry of adIds is the unit id, so the array needs at least three items;
            // only IllegalArgumentException is caught here.
            adView.setAdUnitId(adIds[2]);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    enabled = false;
                    loadTime = System.currentTimeMillis();
                    if (null != listener) listener.onLoaded();
                    Logger.log("auto_ads", unitId + " banner_ad_ids: onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    enabled = true;
                    if (null != listener) listener.onFailed();
                    Logger.log("auto_ads", unitId + " banner_ad_ids: onAdFailed");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (null != listener) listener.onClicked();
                    Logger.log("auto_ads", unitId + " banner_ad_ids: onAdClicked");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Impressions reach the listener as onRewarded.
                    if (null != listener) listener.onRewarded();
                    Logger.log("auto_ads", unitId + " banner_ad_ids: onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (null != listener) listener.onClosed();
                    Logger.log("auto_ads", unitId + " banner_ad_ids: onAdClosed");
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            enabled = false;
            Logger.log("auto_ads", unitId + " banner_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoaded() {
        // True from the moment display sends a request until a failure or release sets enabled
        // again.
        return adView != null && !enabled;
    }

    @Override
    public void renderInto(ViewGroup container) {
        super.renderInto(container);
        if (adView != null) {
            // Replaces whatever the container held with this banner.
            container.removeAllViews();
            container.addView(adView);
        }
        // pending is set even when no banner view exists.
        pending = true;
        Logger.log("auto_ads", unitId + " banner_ad_ids: show");
    }

    @Override
    public void release() {
        super.release();
        if (adView != null) {
            // Destroys the view before clearing its listener, then resets pending and enabled to
            // their idle values.
            adView.destroy();
            adView.setAdListener(null);
            adView = null;
        }
        pending = false;
        enabled = true;
        Logger.log("auto_ads", unitId + " banner_ad_ids: destroy");
    }
}

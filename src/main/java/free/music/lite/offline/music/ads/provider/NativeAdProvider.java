/*
 * Loads an AdMob unified native ad and binds it into a caller layout. display starts an AdLoader
 * only when AdSwitch reports ads on. The loaded-ad callback keeps the newest ad and destroys any
 * earlier one, while the ad listener reports failures, clicks, impressions and closes. render
 * wraps the caller's layout in a UnifiedNativeAdView, fills it through populateAdView and swaps it
 * into the container; release destroys the ad and resets the flags.
 */
package free.music.lite.offline.music.ads.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.music.lite.common.log.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import free.music.lite.offline.music.ads.AdSwitch;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class NativeAdProvider extends BaseAd {
    private UnifiedNativeAd nativeAd;
    private AdLoader adLoader;

    @Override
    public void display(Context context) {
        super.display(context);
        // Unlike the banner and interstitial providers, this one loads nothing while AdSwitch is
        // off.
        if (!AdSwitch.isEnabled()) return;
        if (adIds == null) return;
        try {
            // adIds[2] is the unit id, so the array needs at least three items.
            adLoader = new AdLoader.Builder(context, adIds[2]).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // When a new ad replaces a held one, the old one is destroyed first; the same
                    // object arriving again is kept.
                    if (null != nativeAd && nativeAd != unifiedNativeAd) nativeAd.destroy();
                    nativeAd = unifiedNativeAd;
                    loadTime = System.currentTimeMillis();
                    // The listener hears onLoaded only after the loader reports no request in
                    // flight; otherwise the ad is stored without signalling.
                    if (!adLoader.isLoading()) {
                        enabled = false;
                        if (null != listener) listener.onLoaded();
                    }
                    Logger.log("auto_ads", unitId + " native_ad_ids: onAdLoaded");
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // A failure sets enabled to true, so isLoaded stays false even if an earlier
                    // ad is still held, until a fresh load succeeds.
                    enabled = true;
                    if (null != listener) listener.onFailed();
                    Logger.log("auto_ads", unitId + " native_ad_ids: onAdFailed");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (null != listener) listener.onClicked();
                    Logger.log("auto_ads", unitId + " native_ad_ids: onAdClicked");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (null != listener) listener.onRewarded();
                    Logger.log("auto_ads", unitId + " banner_ad_ids: onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (null != listener) listener.onClosed();
                    Logger.log("auto_ads", unitId + " native_ad_ids: onAdClosed");
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            // Cleared after loadAd; a failure callback that runs later sets it back to true.
            enabled = false;
            Logger.log("auto_ads", unitId + " native_ad_ids: preLoadAd");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoaded() {
        // True when an ad is held and neither a failure nor release has set enabled.
        return nativeAd != null && !enabled;
    }

    @Override
    public void render(int layoutId, ViewGroup container) {
        super.render(layoutId, container);
        // Any exception in inflating, binding or wiring the click is caught and dropped, leaving
        // the container as far as it got.
        try {
            if (null != nativeAd) {
                LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The SDK's ad view comes from a fixed layout and the caller's layoutId is
                // inflated inside it, so the asset views found by id in populateAdView live under
                // the view the SDK tracks.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ads_admob_native_view, container, false);
                View root = inflater.inflate(layoutId, adView, false);
                adView.addView(root);
                populateAdView(nativeAd, adView);
                container.removeAllViews();
                container.addView(adView);
            }
            // pending is set even when no ad was held and the container was left as it was.
            pending = true;
            Logger.log("auto_ads", unitId + " native_ad_ids: show");
            // Taps anywhere on the ad container are forwarded to the call-to-action button, when
            // both views exist.
            ViewGroup adsContainer = container.findViewById(R.id.native_lib_ads_container);
            final Button btn = container.findViewById(R.id.native_ads_action_text);
            if (null != adsContainer) {
                adsContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != btn) {
                            btn.performClick();
                            Logger.log("auto_ads", unitId + " container click");
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
        super.release();
        if (null != nativeAd) {
            // The ad is destroyed before its unconfirmed-click listener is cleared; the flags then
            // return to idle.
            nativeAd.destroy();
            nativeAd.setUnconfirmedClickListener(null);
            nativeAd = null;
        }
        pending = false;
        enabled = true;
        Logger.log("auto_ads", unitId + " native_ad_ids: destroy");
    }

    /**
     * Registers the asset views by fixed ids, then fills each one the layout provides; views
     * absent from the caller's layout are skipped.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.native_ads_title_text));
        adView.setImageView(adView.findViewById(R.id.native_ads_cover_img));
        adView.setBodyView(adView.findViewById(R.id.native_ads_content_text));
        adView.setCallToActionView(adView.findViewById(R.id.native_ads_action_text));
        adView.setIconView(adView.findViewById(R.id.native_ads_icon));
        TextView headlineView = (TextView) adView.getHeadlineView();
        if (headlineView != null) {
            headlineView.setText(nativeAd.getHeadline());
        }
        TextView bodyView = (TextView) adView.getBodyView();
        if (bodyView != null) {
            bodyView.setText(nativeAd.getBody());
        }
        Button callToActionView = (Button) adView.getCallToActionView();
        if (callToActionView != null) {
            callToActionView.setText(nativeAd.getCallToAction());
        }
        ImageView iconView = (ImageView) adView.getIconView();
        if (iconView != null && nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown, and none when the list is empty.
        if (images.size() > 0) {
            ImageView imageView = (ImageView) adView.getImageView();
            if (imageView != null) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        // Ads served through the Facebook mediation adapter get an AdChoicesView added to a
        // dedicated frame, if the layout has one.
        if (null != nativeAd.getMediationAdapterClassName())
            if (nativeAd.getMediationAdapterClassName().toString().equals("com.google.ads.mediation.facebook.FacebookAdapter")) {
                FrameLayout adChoicesContainer = (FrameLayout) adView.findViewById(R.id.native_ads_flag_img_fb);
                if (adChoicesContainer != null) {
                    adChoicesContainer.addView(new AdChoicesView(adView.getContext()));
                }
            }
        // Bound last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }
}

/*
 * Full-screen activity that renders a previously loaded native ad whose id arrives as an int
 * intent extra. onCreate reads the id and renders the ad through NativeAdHelper, closing itself if
 * the id is missing or nothing could be rendered. onDestroy tells PlayService the inner ad closed
 * and evicts the ad from the cache.
 */
package free.music.lite.offline.music.ads.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

public class AdsNativeActivity extends AppCompatActivity {

    /**
     * Intent extra key under which callers pass the ad id as an int.
     */
    public static String EXTRA_ADS_NATIVE = "ADS_NATIVE_KEY";
    private int adType;
    private long openedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_native);
        getWindow().setBackgroundDrawable(null);
        readAdType();
        if (!isFinishing()) {
            showAds();
        }
    }

    private void readAdType() {
        adType = getIntent().getIntExtra(EXTRA_ADS_NATIVE, 0);
        // 0 is the default for a missing extra, so no id finishes the activity, and onCreate then
        // skips showAds because isFinishing is true.
        if (adType == 0) {
            finish();
        }
    }

    private void showAds() {
        FrameLayout frameLayout = findViewById(R.id.ads_container);
        if (NativeAdHelper.getInstance().renderAd(adType, R.layout.native_innter_ads_layout, frameLayout)) {
            // Marks the start of the window in which back presses are ignored.
            openedTime = System.currentTimeMillis();
            findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageView backView = frameLayout.findViewById(R.id.back_view);
            ImageView logo = frameLayout.findViewById(R.id.native_lib_ads_container);
            // The rendered ad's root view loses its background so the backdrop image below can
            // show through.
            View adElement = frameLayout.getChildAt(0);
            if (adElement != null) {
                adElement.setBackground(null);
            }
            // When the ad layout shows its logo image, Glide copies that drawable center-cropped
            // into the back view as a backdrop, with disk caching off since the source is an
            // in-memory drawable.
            if (backView != null && logo != null && logo.getVisibility() == View.VISIBLE) {
                GlideApp.with(this).load(logo.getDrawable()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(backView);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for the first 2000 ms after rendering; for example, a press 1500 ms in
        // does nothing, one at 2500 ms closes the screen.
        if (System.currentTimeMillis() - openedTime > 2000) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including early finishes, so PlayService is told the inner ad
        // closed and the cache entry for this id is dropped and released if one exists.
        PlayService.sendCommand(getApplicationContext(),"online.oflline.music.player.local.player.INNER_ADS_CLOSED");
        NativeAdHelper.getInstance().removeAd(adType);
    }
}

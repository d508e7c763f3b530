/*
 * Shows one web page in a WebView, taken from the play queue or the launching intent, with
 * pull-to-refresh, a next button and a playlist sheet around it. onCreate first sets playlistUrl,
 * sets up the reporter and rolls the interstitial chance, and only then configures the WebView,
 * whose setup ends by loading playlistUrl. Refresh, the next button and a song picked in the sheet
 * all overwrite playlistUrl and reload through onRefresh and loadPage. Leaving by back or by the
 * toolbar shows the preloaded interstitial when the roll succeeded. onDestroy releases the
 * reporter, the banner ad, the WebView and the queue's loader.
 */
package free.music.lite.offline.music.ui.onlinemusic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import free.music.lite.offline.music.ads.manager.AdDisplayHelper;
import free.music.lite.offline.music.ads.manager.BannerAdHelper;
import free.music.lite.offline.music.binding.WebViewBinding;
import free.music.lite.offline.music.base.BasePlayerActivity;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteOnlineBottomFragment;
import free.music.lite.offline.music.ui.onlinemusic.holder.PlayQueue;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.report.AdReporter;
import free.music.lite.offline.music.util.report.AdReporterFactory;
import free.music.lite.offline.music.widget.LiteCompatWebView;
import free.music.offline.music.player.downloader.R;

import java.io.File;

public class LiteBrowseActivity extends BasePlayerActivity<WebViewBinding>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LiteOnlineBottomFragment.OnSongSelectListener {
    /**
     * URL that loadPage loads; the next button and picks from the playlist sheet replace it before
     * each reload.
     */
    private String playlistUrl;
    /**
     * Decided once per screen in decideShowInterstitial(). When true, leaving the screen also
     * shows the loaded interstitial.
     */
    private boolean showInterstitial;
    private Music currentMusic;
    /**
     * Read once from the reporter in initReporter and cleared in onDestroy, so resume timing and
     * stopReporting do nothing after release.
     */
    private boolean reportingEnabled = false;
    private AdReporter playerReporter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeEnabled = false;
        super.onCreate(savedInstanceState);
        // Must run before setupWebView, because setupWebView ends with loadPage, which loads
        // playlistUrl.
        readIntentPlaylist();
        setupWebView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        if (playService != null) {
            playService.updatePlayState();
        }
        // Gives the reporter the time the screen came back to the foreground, only while reporting
        // is on.
        if (reportingEnabled && playerReporter != null) {
            playerReporter.setResumeTime(System.currentTimeMillis());
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
    }
    @Override
    public void onDestroy() {
        if (playerReporter != null) {
            // Cleared together with the reporter so no later guard reaches the released object.
            reportingEnabled = false;
            playerReporter.release();
            playerReporter = null;
        }
        AdDisplayHelper.getInstance().closeAd(R.array.play_banner_ad_ids);
        super.onDestroy();
        binding.webView.destroy();
        PlayQueue.getInstance().setLoader(0, (PlayListInteractor) null);
    }
    @Override
    public void onBackPressedSupport() {
        // The interstitial is shown on every back press while showInterstitial holds, including
        // presses that only step back through the page history.
        if (showInterstitial) {
            BannerAdHelper.getInstance().showLoadedAd(R.array.play_back_intervatial_ad_ids);
        }
        // Back first walks the page history; only when none is left does the screen close and
        // reporting stop.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressedSupport();
            stopReporting();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_list:
                // The sheet reports a choice through onSongSelected, which reloads with the picked
                // URL.
                LiteOnlineBottomFragment bottomFragment = LiteOnlineBottomFragment.newInstance();
                bottomFragment.setOnSongSelectListener(this);
                bottomFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_next:
                String videoUrl = PlayQueue.getInstance().nextVideoUrl();
                // A null URL means the queue has no next entry, so the page stays and a toast says
                // the list is empty.
                if (videoUrl != null) {
                    playlistUrl = videoUrl;
                    onRefresh();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.play_list_is_empty_lite, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    @Override
    protected void onPlayServiceReady() {
        // The page plays media of its own, so the app's player gives way once bound.
        playService.updatePlayState();
    }
    @Override
    public void onPlayStart() {
        super.onPlayStart();
        binding.webView.onPause();
        binding.webView.onResume();
    }
    @Override
    public void onRefresh() {//刷新页面
        loadPage();
        // The spinner is hidden after a fixed 500 ms whether or not the page has finished; posting
        // on the WebView runs this on the UI thread.
        binding.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefresh.setRefreshing(false);
            }
        }, 500);
    }
    @Override
    public void onSongSelected(String url) {
        playlistUrl = url;
        onRefresh();
    }
    private void decideShowInterstitial() {
        // Stored probability, 1.0 when unset. Math.random() lies in [0, 1), so 1.0 always shows
        // and 0 never does; with 0.25, a roll of 0.4 gives false and a roll of 0.1 gives true.
        double rateAd = PrefUtils.getFloat("play_inner_times_rate", 1.0F);
        double rateShow = Math.random();
        showInterstitial = (rateShow < rateAd);
        if (showInterstitial) {
            showInterstitialAd();
        }
    }
    private void showInterstitialAd() {
        BannerAdHelper.getInstance().loadAndShow(getApplicationContext(),
                R.array.play_back_intervatial_ad_ids, 1);

    }
    private void stopReporting() {
        if (currentMusic != null && reportingEnabled && playerReporter != null) {
            // Passing null clears the reporter's track as the user leaves.
            playerReporter.setMusic(null, getApplicationContext());
        }
    }
    private void readIntentPlaylist() {
        Intent intent = getIntent();
        String videoUrl = PlayQueue.getInstance().currentVideoUrl();
        if (videoUrl != null) {
            playlistUrl = videoUrl;
        } else {
            playlistUrl = intent.getStringExtra("KEY_YOUTUBE_PLAYLIST");
        }
        initReporter();
        decideShowInterstitial();
    }
    private void initReporter() {
        currentMusic = new Music();
        // A new track with a fixed 4-minute duration: 4 * 60 * 1000 = 240000 ms.
        currentMusic.setDuration(4 * 60 * 1000);
        playerReporter = AdReporterFactory.getReporter();
        // When the reporter reports itself disabled, no track is set and the resume and stop hooks
        // stay idle.
        reportingEnabled = playerReporter.isEnabled(getApplicationContext());
        if (currentMusic != null && reportingEnabled && playerReporter != null) {
            playerReporter.setMusic(currentMusic, getApplicationContext());
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, the toolbar arrow closes the screen at once without stepping
                // through page history.
                stopReporting();
                if (showInterstitial) {
                    BannerAdHelper.getInstance().showLoadedAd(R.array.play_back_intervatial_ad_ids);
                }
                LiteBrowseActivity.this.finish();
            }
        });
        binding.webView.setOnScrollChangedCallback(new LiteCompatWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChanged(int l, int t) {
                // Pull-to-refresh works only at the very top of the page (t == 0), so dragging
                // down mid-page scrolls it instead of reloading.
                if (t == 0) {
                    binding.swipeRefresh.setEnabled(true);
                } else {
                    binding.swipeRefresh.setEnabled(false);
                }
            }
        });
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        File cacheDir = getCacheDir();
        if (cacheDir != null) {
            webSettings.setAppCachePath(cacheDir.getAbsolutePath());
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(false);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so only 100 hides the bar; any lower value updates
                // it and shows it again if an earlier load had hidden it.
                if (newProgress > 99) {
                    binding.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.progressBar.setProgress(newProgress);
                    if (binding.progressBar.getVisibility() == View.INVISIBLE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Falls back to a fixed title when the page gives none.
                binding.toolbar.setTitle(title == null ? "YouTube" : title);
            }
        };
        // With a plain WebViewClient set, links open inside this WebView rather than being handed
        // to another app.
        WebViewClient webViewClient = new WebViewClient();
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(chromeClient);
        loadPage();
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.nextButton.setOnClickListener(this);
        binding.listButton.setOnClickListener(this);
        // Checked once at setup; with an empty queue the next and list buttons stay hidden for
        // this screen.
        if (!PlayQueue.getInstance().hasItems()) {
            binding.nextButton.setVisibility(View.GONE);
            binding.listButton.setVisibility(View.GONE);
        }
    }

    private void loadPage() {
        // With no network the placeholder layout is shown and nothing loads; the page loads only
        // on a later refresh.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            binding.unloadLayout.setVisibility(View.GONE);
            if (binding.webView != null) {
                binding.webView.loadUrl(playlistUrl);//在线播放链接
            }
        } else {
            binding.unloadLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Hosts the app's main screen. On creation it restores saved state, may show a forced-update
 * dialog, starts preload service actions, arranges the storage permission request, and installs
 * the main fragment plus a player banner fragment inside a bottom sheet. Intents from shortcuts,
 * notifications, the locker screen, play actions or data URIs are filtered by handleIntent and
 * re-posted as IntentHolder events on the event bus after a 200 ms delay, keeping only the latest
 * pending post. Back presses collapse the sheet first, then pop fragments, then may show a
 * quit-recommend dialog before leaving. Event-bus subscribers react to update, rate,
 * storage-detach and signature-failure events, and the activity observes the locker receiver from
 * onCreate until onDestroy.
 */
package free.music.lite.offline.music.mainpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import rx.Subscription;

import com.bumptech.glide.Glide;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.event.SignatureFailureEvent;
import com.free.music.lite.business.util.HashUtils;
import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.binding.BannerFragmentBinding;
import free.music.lite.offline.music.dialog.ConfigFlags;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.event.EmptyHolder;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.TextIndex;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.play.activity.PlayerBannerFragment;
import free.music.lite.offline.music.service.PreloadService;
import free.music.lite.offline.music.ui.locker.receiver.LockerReceiver;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteCustomizedMusicFragment;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeVideoCache;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchActivity;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.RxTaskUtils;
import free.music.lite.offline.music.util.SubscriptionUtils;
import free.music.offline.music.player.downloader.R;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiteMainActivity extends BaseActivity<BannerFragmentBinding> implements Observer {
    /**
     * Static, so it is shared by every instance of the activity; when false, onCreate skips
     * restoring the helper's saved state.
     */
    private static boolean shouldRestoreState = true;

    /**
     * Created lazily in onBackPressedSupport and kept, so a later back press can see whether it is
     * still showing instead of building a new one.
     */
    private ConfigFlags quitDialog;

    private final String TAG = "LiteMainActivity";
    private BottomSheetBehavior bottomSheetBehavior;
    private PlayerBannerFragment playerBannerFragment;
    /**
     * Set the first time showRateDialog gets past its guards; after that every rate request on
     * this instance returns early.
     */
    protected boolean recommendShown = false;
    /**
     * Set by showForceUpdateDialog once the activity is alive, so the dialog is built at most once
     * per instance.
     */
    protected boolean forceUpdateChecked = false;
    /**
     * True when the customized page is shown on first use; the storage request then waits for the
     * CUSTOM_MUSIC_DETACH event.
     */
    private boolean pendingStoragePermission;
    /**
     * Toggled by the force-update dialog's show and dismiss listeners.
     */
    private boolean forceUpdateDialogShowing = false;


    /**
     * The pending delayed post made by postIntentEvent; replaced on each new intent and
     * unsubscribed in onDestroy so no event fires after destruction.
     */
    private Subscription delayedIntentTask;
    private LiteMainFragment mainFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper writes its entries into the same bundle that super then fills with the
        // framework's view and fragment state.
        MainActivityStateHelper.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring before super.onCreate sets the helper's values before the base class builds
        // the layout and restores fragments.
        if (shouldRestoreState && savedInstanceState != null) {
            MainActivityStateHelper.restoreState(this, savedInstanceState);
        }

        super.onCreate(savedInstanceState);
        // Zero for both animation resources turns off the enter transition.
        overridePendingTransition(0, 0);

        if (DataManager.isVersionThresholdReached()) {
            showForceUpdateDialog();
        }
        showShareDialogIfDue();
        PreloadService.startWithAction(getApplicationContext(), "INIT_MAIN");
        PreloadService.startWithAction(getApplicationContext(), "SAVE_FILE_CACHE");
        // The flag defaults to true, so on the first runs the request is deferred and the file
        // cache starts only if write permission is already granted; once the flag is false the
        // request runs at once, and runWithPermission's result goes to setBaseActivityState.
        if (!PrefUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true)) {
            PermissionUtils.setBaseActivityState(this, PermissionUtils.runWithPermission(this, new Runnable() {
                @Override
                public void run() {
                    StoragePermissionHelper.requestStoragePermission(LiteMainActivity.this);
                }
            }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            pendingStoragePermission = true;
            if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(getApplicationContext(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                PreloadService.startWithAction(getApplicationContext(), "INIT_FILE_CACHE");
            }

        }

        // -1 means no first launch time is stored, so only the first run records one.
        if (PrefUtils.getFirstLaunchTime() == -1L) {
            PrefUtils.setFirstLaunchTime(System.currentTimeMillis());
        }

        onIntentUpdated();

        // Reuses a banner fragment the fragment manager restored after recreation, so a second
        // copy is never added; commitAllowingStateLoss lets the replace run even after state has
        // been saved.
        playerBannerFragment = findFragment(PlayerBannerFragment.class);

        if (playerBannerFragment == null) {
            playerBannerFragment = new PlayerBannerFragment();
        }

        if (!playerBannerFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.banner, playerBannerFragment)
                    .commitAllowingStateLoss();
        }

        PrefUtils.applyChanges();

        // First use with network: the main fragment goes into R.id.fragment, the customized page
        // is laid over the whole content area, and the flag is cleared; the launch intent is not
        // handled in this branch. Offline on a first launch, the flag stays true, so the
        // customized page is tried again on the next launch.
        if (PrefUtils.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true) && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mainFragment = LiteMainFragment.newInstance(getIntent());
            loadRootFragment(R.id.fragment, mainFragment);
            loadRootFragment(android.R.id.content, LiteCustomizedMusicFragment.newInstance(0));
            PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        } else {
            // Otherwise an existing main fragment is reused with its drawer closed, or a new one
            // is loaded, and then the launch intent is handled.
            mainFragment = findFragment(LiteMainFragment.class);
            if (mainFragment == null) {
                mainFragment = LiteMainFragment.newInstance(getIntent());
                loadRootFragment(R.id.fragment, mainFragment);
            } else {
                mainFragment.requestCloseDrawer();
            }
            handleIntent(getIntent());
        }
        // Paired with deleteObserver in onDestroy.
        LockerReceiver.getInstance(this).addObserver(this);

        // Sheet state changes and slide offsets are forwarded to the banner fragment, which also
        // receives the behavior itself.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.banner));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (playerBannerFragment != null) {
                    playerBannerFragment.onSheetStateChanged(newState);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
                if (playerBannerFragment != null) {
                    playerBannerFragment.applySlideOffset(slideOffset);
                }
            }
        });

        if (playerBannerFragment != null) {
            playerBannerFragment.setBottomSheetBehavior(bottomSheetBehavior);
        }


    }


    @Override
    protected void onStart() {
        super.onStart();

        // Checked on every start, but showRateDialog lets the dialog appear only once per
        // instance.
        if (DataManager.shouldShowScoreDialog()) {
            showRateDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates leaving from a pause that keeps the activity, so the floating
        // window switches to FLOAT mode only when the activity is going away.
        if (isFinishing()) {
            FloatWindowManager.getInstance().setDisplayMode(WindowMode.FLOAT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the Glide memory cache, the video cache, the locker observer, four native ad
        // slots and any pending intent post.
        Glide.get(getApplicationContext()).clearMemory();

        YouTubeVideoCache.getInstance().clear();

        LockerReceiver.getInstance(this).deleteObserver(this);

        NativeAdHelper.getInstance().removeAd(R.array.playlist_item_native_ad_ids);
        NativeAdHelper.getInstance().removeAd(R.array.playlist_second_native_ad_ids);
        NativeAdHelper.getInstance().removeAd(R.array.playlist_three_native_ad_ids);
        NativeAdHelper.getInstance().removeAd(R.array.playlist_four_native_ad_ids);

        SubscriptionUtils.unsubscribe(delayedIntentTask);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing main fragment gets the new intent under the FRAGMENT_INTENT key through
        // onNewBundle, then the activity runs its own handling on the same intent.
        LiteMainFragment LiteMainFragment = findFragment(LiteMainFragment.class);
        if (LiteMainFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("FRAGMENT_INTENT", intent);
            LiteMainFragment.onNewBundle(bundle);
        }
        onIntentUpdated();
        handleIntent(intent);
    }

    @Override
    public void onBackPressedSupport() {
        // Back handling order: an expanded sheet is collapsed, then a back stack deeper than one
        // entry is popped, and only then can the activity exit.
        if (isBottomSheetExpanded()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            return;
        }

        // When a quit recommendation is due, the first back press creates and shows the dialog,
        // records QUIT_RECOMMEND_TIME and returns while the dialog shows; its quit listener
        // re-enters this method. Since quitDialog is never cleared, a later back press after the
        // dialog was dismissed falls through to exit without showing it again.
        if (DataManager.shouldShowQuitRecommend()) {
            if (quitDialog == null && DialogHelper.isActivityAlive(this)) {
                quitDialog = new ConfigFlags(this);
                quitDialog.show();
                quitDialog.setOnQuitListener(new ConfigFlags.OnQuitListener() {
                    @Override
                    public void onQuit() {
                        onBackPressedSupport();
                    }
                });
                PrefUtils.putLong("QUIT_RECOMMEND_TIME", System.currentTimeMillis());
            }
            if (quitDialog != null && quitDialog.isShowing()) {
                return;
            }

        } else {
            // When no recommendation is due, a still-visible dialog is dismissed before exiting.
            if (quitDialog != null && quitDialog.isShowing()) {
                quitDialog.dismiss();
            }
        }

        super.onBackPressedSupport();
    }


    /**
     * A shortcut extra takes priority; otherwise the intent is forwarded only if it matches one of
     * five markers. A plain launcher intent with no data, no extras and neither play action
     * returns without posting.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;

        String shortcutId = intent.getStringExtra("FORM_SHORTCUT");

        if (!TextUtils.isEmpty(shortcutId)) {
            handleShortcut(shortcutId, intent);
            return;
        }

        boolean comeFromNotificationPanel = !TextUtils.isEmpty(intent.getStringExtra("come_from_notification"));
        boolean isValidUri = intent.getData() != null;
        boolean strictPlayAction = TextUtils.equals(intent.getAction(),
                "online.oflline.music.player.local.player.PLAY_MUSIC_ACTION");
        boolean looseOpenAction = TextUtils.equals(intent.getAction(),
                "online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION");
        boolean fromLockerPanel = intent.getBooleanExtra("KEY_FROM_LOCKER", false);

        if (!(comeFromNotificationPanel
                || isValidUri
                || strictPlayAction
                || looseOpenAction
                || fromLockerPanel)) {
            return;
        }

        postIntentEvent(intent);
    }

    /**
     * Only STATE_EXPANDED counts, so a sheet that is dragging or settling reads as not expanded;
     * this must not be called before onCreate sets bottomSheetBehavior.
     */
    public boolean isBottomSheetExpanded() {
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the helper did with the result, granted read access triggers a local music
        // refresh and starts the file cache.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);

        if (PermissionUtils.hasPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MusicUtils.refreshLocalMusic(getApplicationContext());
            PreloadService.startWithAction(getApplicationContext(), "INIT_FILE_CACHE");
        }
    }

    public void requestStoragePermission() {
        PermissionUtils.setBaseActivityState(this, false);
    }

    /**
     * Cancel clears the permission state; confirm reruns the storage request through
     * runWithPermission.
     */
    public void showStoragePermissionDialog() {
        DialogHelper.showConfirmDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(LiteMainActivity.this, false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object data) {
                        PermissionUtils.setBaseActivityState(LiteMainActivity.this,
                                PermissionUtils.runWithPermission(LiteMainActivity.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        StoragePermissionHelper.requestStoragePermission(LiteMainActivity.this);
                                    }
                                }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Both buttons clear the permission state; confirm also opens the app's settings screen.
     */
    public void showStorageDeniedDialog() {
        DialogHelper.showConfirmDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(LiteMainActivity.this, false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object data) {
                        PermissionUtils.setBaseActivityState(LiteMainActivity.this, false);
                        NavigationUtils.openAppSettings();
                    }
                }, R.string.permission_dialog_storage_content_lite);
    }

    /**
     * On CUSTOM_MUSIC_DETACH, a deferred storage request runs once and the flag is cleared; with
     * index 0 the menu flag update is also posted.
     */
    @Subscribe
    public void onEvent(TextIndex holder) {
        if (TextUtils.equals(holder.text, "CUSTOM_MUSIC_DETACH")) {
            if (pendingStoragePermission) {
                PermissionUtils.setBaseActivityState(this, PermissionUtils.runWithPermission(LiteMainActivity.this,
                        new Runnable() {
                            @Override
                            public void run() {
                                StoragePermissionHelper.requestStoragePermission(LiteMainActivity.this);
                            }
                        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                pendingStoragePermission = false;
            }

            if (holder.index == 0) {
                EventBus.getInstance().post("EVENT_UPDATE_MENU_FLAG");
            }

        }

    }

    /**
     * String events from the bus; the rate dialog needs no earlier score, the score switch on and
     * score_not_show true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if ("FIREBASE_UPDATA_EVENT".equals(event)) {
            DialogHelper.getInstance().showUpdateDialog(this);
        } else if ("FIREBASE_RATE_EVENT".equals(event)) {
            boolean already_score = PrefUtils.getBoolean("already_score", false);
            boolean score_switch = PrefUtils.getBoolean("score_switch", false);
            boolean score_not_show = PrefUtils.getBoolean("score_not_show", false);
            if (!already_score && score_switch && score_not_show) {
                showRateDialog();
            }
        }
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered; finishing is
     * posted to run after the current handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSignatureFailureEvent(SignatureFailureEvent event) {
        post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EmptyHolder event) {
        showRateDialog();
    }

    /**
     * Skipped while the main fragment is missing or hidden, and the flag makes the dialog show at
     * most once per instance.
     */
    public void showRateDialog() {
        if (mainFragment == null || mainFragment.isHidden()) {
            return;
        }

        if (recommendShown) {
            return;
        }

        recommendShown = true;

        DialogHelper.showRateDialog(this);
    }

    private void showForceUpdateDialog() {
        // forceUpdateChecked is set only after the alive check, so a call made while the activity
        // is not alive can still succeed later.
        if (forceUpdateChecked) {
            return;
        }

        if (!DialogHelper.isActivityAlive(this)) {
            return;
        }

        forceUpdateChecked = true;

        if (forceUpdateDialogShowing) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.force_updata_dialog_layout, null);

        dialog.setView(view);

        TextView contentView = (TextView) view.findViewById(R.id.content);

        // The message depends on whether shield download is enabled.
        contentView.setText(DataManager.isShieldDownloadEnabled() ? R.string.force_update_like_text_lite : R.string.force_updata_text_lite);

        view.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored package name falls back to this app's own package.
                String packageName = PrefUtils.getString(DataManager.KEY_PACKAGE_NAME, getApplication().getPackageName());
                NavigationUtils.openPlayStore(LiteMainActivity.this, packageName);
                dialog.dismiss();
            }
        });

        // Dismissing finishes the activity when the current version matches the threshold, so for
        // that version the dialog ends the session.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                forceUpdateDialogShowing = false;
                if (DataManager.isCurrentVersionThresholdMatched()) {
                    finish();
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                forceUpdateDialogShowing = true;
            }
        });

        // Back can cancel the dialog, which still runs the dismiss listener, but a touch outside
        // cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();

        // Showing a dialog on a destroyed or finishing activity would fail, so it stops here.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.78); //宽度设置为屏幕的0.78
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Posted so it runs after onCreate finishes. The signature hash of the activity reported as
     * top is normalized and compared, ignoring case, with the app_id string; the activity finishes
     * on a mismatch, while an empty hash or empty normalized value skips the check.
     */
    private void showShareDialogIfDue() {
        post(new Runnable() {
            @Override
            public void run() {
                String signatureHash = HashUtils.getSignatureHash(ActivityUtils.getTopActivity());
                String expectId = getResources().getString(R.string.app_id);
                String expectHash = HashUtils.normalizeHash(signatureHash);

                if (!TextUtils.isEmpty(signatureHash)
                        && !TextUtils.isEmpty(expectHash)
                        && !expectId.equalsIgnoreCase(expectHash)) {
                    LiteMainActivity.this.finish();
                }
            }
        });
    }


    @Override
    public void update(Observable o, Object arg) {
        NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Shortcut ids are class names: the search id starts the search page, the player id is
     * forwarded as an intent event, and any other id is ignored.
     */
    private void handleShortcut(String shortcutId, Intent intent) {
        if (LiteSearchActivity.class.getName().equals(shortcutId)) {
            start(new LiteSearchActivity());
        } else if (PlayerBannerFragment.class.getName().equals(shortcutId)) {
            postIntentEvent(intent);
        }
    }

    /**
     * Each call cancels the previous pending post before scheduling a new one 200 ms later, so two
     * intents 50 ms apart post only the second.
     */
    private void postIntentEvent(final Intent intent) {
        SubscriptionUtils.unsubscribe(delayedIntentTask);
        delayedIntentTask = RxTaskUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                IntentHolder event = new IntentHolder();
                event.setIntent(intent);
                EventBus.getInstance().post(event);
            }
        }, 200L);
    }

    private void onIntentUpdated() {
    }
}

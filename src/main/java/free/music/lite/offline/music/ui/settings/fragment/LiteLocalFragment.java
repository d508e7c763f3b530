/*
 * Asks for read access to external storage when created and, once access is granted, scans local
 * music on an io thread while a scanning animation plays on the main thread.
 * StoragePermissionHelper calls back into onPermissionGranted or one of the two dialog methods,
 * and onPermissionGranted starts startScanning. startScanning's delayed tick starts the count,
 * slide and circling animations through onScanFinished. The scan result is only stored in
 * musicCount and is shown when the 13-second count animation ends, so the animation length, not
 * the scan, decides when results appear. onDestroy unsubscribes both Rx streams and cancels the
 * animators.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.LiteLocalFragmentBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiteLocalFragment extends BaseFragment<LiteLocalFragmentBinding> implements View.OnClickListener {

    /**
     * Holds both Rx streams from startScanning so onDestroy can stop them with one unsubscribe
     * call; anything added after that is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ObjectAnimator slideAnimator;
    private ValueAnimator rotateAnimator;
    private ValueAnimator scanAnimator;
    /**
     * Written by the scan subscriber on the main thread and read when the count animation ends; it
     * stays 0 if the scan hasn't delivered by then.
     */
    private int musicCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_scan;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned flag goes to setBaseActivityState, and onPermissionGranted and both dialogs
        // later set it back to false; the request action goes through StoragePermissionHelper so
        // the system's answer is routed back into this fragment.
        boolean isProcessing = PermissionUtils.runWithPermission(getActivity(),
                () -> StoragePermissionHelper.requestStoragePermission(LiteLocalFragment.this),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.setBaseActivityState(getActivity(), isProcessing);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    private void startScanning() {
        // Emits one null value that, after the 200 ms delay, reaches onScanFinished on the main
        // thread, so the animations begin on a later main-thread turn than this call; no
        // onCompleted is sent, and the single value is all the subscriber acts on.
        Subscription scanSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onNext(null);
            }
        }).delay(200L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void onNext(Void t) {
                super.onNext(t);
                onScanFinished();
            }
        });
        subscriptions.add(scanSubscription);
        // Runs the scan on an io thread and hands the list to the main thread; this stream is
        // independent of the tick above, so the count animation may end before or after the result
        // arrives.
        Subscription countSubscription = Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                subscriber.onNext(MusicUtils.scanLocalMusic(getAppContext(), true));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> t) {
                super.onNext(t);
                // A null list counts as zero songs, so showScanResult always receives a number.
                musicCount = t == null ? 0 : t.size();
            }
        });
        subscriptions.add(countSubscription);
    }

    private void initListeners() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.tvCancel.setOnClickListener(this);
    }

    /**
     * Cancelling the rotate animator fires its cancel listener, which puts the icon back at its
     * start position before the success icon replaces it and grows from scale 0 to 1 over 300 ms.
     */
    private void showScanResult(int musicCount) {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        binding.ivScanLine.setVisibility(View.GONE);
        binding.ivSearch.setImageResource(R.mipmap.ic_search_success_lite);
        binding.ivSearch.setScaleX(0f);
        binding.ivSearch.setScaleY(0f);
        binding.ivSearch.animate().scaleX(1).scaleY(1).setDuration(300).start();
        binding.tvScanStatus.setText(getString(R.string.local_scan_music_count_lite, musicCount));
        binding.tvCancel.setText(R.string.common_return_lite);
    }

    private void onScanFinished() {
        startCountAnimation();
        startSlideAnimation();
        startRotateAnimation(binding.ivSearch);
    }

    /**
     * If the count animator is still running, cancelling it also fires its onAnimationEnd
     * listener, which calls showScanResult.
     */
    private void cancelAnimators() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            // Keeps the pending delayed tick and the scan result from reaching their callbacks
            // after the fragment is destroyed.
            subscriptions.unsubscribe();
        }
        cancelAnimators();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                pop();
                break;
        }
    }

    private void startCountAnimation() {
        // With a single value the animator runs from 0 to 100 over 13 seconds and writes each
        // value into the progress text; with the default interpolator the numbers climb slowly at
        // the start and the end.
        scanAnimator = ValueAnimator.ofInt(100);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                binding.tvScanStatus.setText(getString(R.string.common_scanning_progress_lite, animator.getAnimatedValue().toString()));
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reads musicCount at this moment; if the scan needs longer than the 13 seconds,
                // the result shown is 0.
                showScanResult(musicCount);
            }
        });
        scanAnimator.setDuration(13000);
        scanAnimator.start();
    }

    private void startSlideAnimation() {
        // Sweeps the scan line from twice its own height below its layout position to the scan
        // area's height above it in 1500 ms, then back; both heights are read once here, so if
        // both are still 0 the line does not move.
        slideAnimator = ObjectAnimator.ofFloat(binding.ivScanLine,
                "translationY", binding.ivScanLine.getHeight() * 2, -binding.scanArea.getHeight()).setDuration(1500)
                ;
        slideAnimator.setRepeatCount(Animation.INFINITE);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        slideAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.ivScanLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Toggles rotation between 0 and 180 on each repeat (|0 - 180| = 180, |180 - 180|
                // = 0), so the line image flips each time the sweep reverses.
                binding.ivScanLine.setRotation(Math.abs(binding.ivScanLine.getRotation() - 180));
            }
        });
        slideAnimator.start();
    }

    // Moves the view along a circle around its start position.
    private void startRotateAnimation(final View view) {
        // The start position is captured once; every frame offsets from it, and both end and
        // cancel restore it.
        final float startX = view.getX();
        final float startY = view.getY();
        final int radius = ScreenUtils.dpToPx(15f);
        // Running from 360 down to 0, with sin for x and cos for y, places the view at (startX,
        // startY + r) at 360, at (startX - r, startY) at 270 and at (startX, startY - r) at 180.
        // Each 2000 ms lap therefore goes bottom, left, top, right.
        rotateAnimator = ValueAnimator.ofFloat(360, 0);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animateValue = (float) animation.getAnimatedValue();
                double angle = Math.PI * animateValue / 180;
                float moveX = (float) (Math.sin(angle) * radius + startX);
                float moveY = (float) (Math.cos(angle) * radius + startY);
                view.setX(moveX);
                view.setY(moveY);
            }
        });
        // Restoring startX and startY leaves the icon where it was before the circle, which
        // showScanResult relies on when it cancels this animator and scales the success icon in
        // place.
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setX(startX);
                view.setY(startY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setX(startX);
                view.setY(startY);
            }
        });
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reached directly when the permission is already held, or from a granted request result; it
     * clears the activity state flag before scanning.
     */
    public void onPermissionGranted() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        startScanning();
    }

    public void showPermissionRetryDialog() {
        // The view listener clears the flag and leaves this screen; onConfirm repeats the same
        // permission request as onCreate, so the flow can loop back through the helper.
        DialogHelper.showConfirmDialog(getActivity(), view -> {
            PermissionUtils.setBaseActivityState(getActivity(), false);
            pop();
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object o) {
                boolean isProcessing = PermissionUtils.runWithPermission(getActivity(),
                        () -> StoragePermissionHelper.requestStoragePermission(LiteLocalFragment.this),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                PermissionUtils.setBaseActivityState(getActivity(), isProcessing);
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    public void showPermissionDeniedDialog() {
        // Confirming clears the flag and opens the app settings instead of asking again; the other
        // choice leaves the screen.
        DialogHelper.showConfirmDialog(getActivity(), view -> {
            PermissionUtils.setBaseActivityState(getActivity(), false);
            pop();
        }, new DialogHelper.Callback() {
            @Override
            public void onConfirm(Object o) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
                NavigationUtils.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content_lite);
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }
}

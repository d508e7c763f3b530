/*
 * A fragment screen that shows an image Uri from its arguments in a crop view, lets the user
 * rotate it, and writes the crop to a new media store entry. onViewCreated runs setup in a fixed
 * order: the arguments must be read before the crop ratio is set and the image loaded, since both
 * use them. Saving chains crop then save on the io scheduler and returns to the main thread. On
 * success, the saved Uri goes back under "DATA" through setFragmentResult. The save subscription
 * is kept so onDestroyView can cancel it.
 */
package free.music.lite.offline.music.ui.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.ActivityCropImageBinding;
import free.music.offline.music.player.downloader.R;

public class CropImageActivity extends BaseFragment<ActivityCropImageBinding> implements View.OnClickListener {

    private Uri sourceUri;
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Starts as "" but can become null in readArguments, because newInstance leaves "ACTION" out
     * for empty actions; every later check is null-tolerant.
     */
    private String action = "";
    private Subscription saveSubscription;

    /**
     * The Uri goes under "DATA" and the action under "ACTION", the keys readArguments reads back;
     * an empty or null action is not stored at all.
     */
    public static CropImageActivity newInstance(Uri uri, String action) {
        CropImageActivity cropImageActivity = new CropImageActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", uri);
        if (!TextUtils.isEmpty(action)) {
            bundle.putString("ACTION", action);
        }
        cropImageActivity.setArguments(bundle);
        return cropImageActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeAware = false;
        setupToolbar();
        readArguments();
        setupCropView();
        loadBitmap();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments, sourceUri stays null and action keeps its "" default.
        if (bundle == null) {
            return;
        }
        sourceUri = bundle.getParcelable("DATA");
        if (sourceUri == null) {
            pop();
            return;
        }
        // Bundle.getString yields null when "ACTION" was never put.
        action = bundle.getString("ACTION");
    }

    private void setupToolbar() {
        binding.toolbar
                .setTitle(R.string.play_list_edit_info_lite);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void setupCropView() {
        binding.setWallpaper.setOnClickListener(this);
        binding.turnLeft.setOnClickListener(this);
        binding.turnRight.setOnClickListener(this);
        // For "THEME_CROP" the frame takes the ratio of the display's real pixel size, for example
        // 1080 by 2340 gives 1080:2340; any other action, including null, gives a square 1:1
        // frame.
        if (TextUtils.equals("THEME_CROP", action)) {
            Point size = new Point();
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealSize(size);
                binding.cropImageView.setCustomRatio(size.x, size.y, 0);
            }
        } else {
            binding.cropImageView.setCustomRatio(1, 1, 0);
        }
    }

    private void loadBitmap() {
        // The frame is fixed and no frame rect is given, so LoadRequestBuilder applies the view's
        // initial frame scale. Both the completion and error callbacks are empty.
        binding.cropImageView.load(sourceUri)
                .setFixedFrame(true)
                .setFrameRect(null)
                .load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Called from inside flatMap, so it runs on the io scheduler; the theme path reuses one fixed
     * display name, while the other path makes a new timestamped entry each time.
     */
    public Uri getOutputUri() {
        if (action != null && action.equals("THEME_CROP")) {
            return ImageFileUtils.createThemeUri(getAppContext(), outputFormat);
        } else {
            return ImageFileUtils.createImageUri(getAppContext(), outputFormat);
        }
    }

    /**
     * The progress view is hidden only on error, because on success the screen is popped instead.
     */
    private Subscription saveCroppedImage() {
        showProgress();
        return binding.cropImageView.crop(sourceUri)
                .load()
                .flatMap(new Func1<Bitmap, Single<Uri>>() {
                    @Override
                    public Single<Uri> call(Bitmap bitmap) {
                        return binding.cropImageView.save(bitmap)
                                .setCompressFormat(outputFormat)
                                .save(getOutputUri());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", uri);
                        // The result carries the saved Uri under the same "DATA" key that the
                        // input Uri used.
                        setFragmentResult(2001, bundle);
                        pop();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgress();
                    }
                });
    }

    public void showProgress() {
        binding.progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_wallpaper:
                // Kept so that onDestroyView can unsubscribe if the view goes away mid-save.
                saveSubscription = saveCroppedImage();
                break;
            case R.id.turn_left:
                binding.cropImageView.rotateImage(CropImageView.Rotation.ROTATE_M90D, 200);
                break;
            case R.id.turn_right:
                binding.cropImageView.rotateImage(CropImageView.Rotation.ROTATE_90D, 200);
                break;
        }
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops the success and error callbacks, which use binding and pop, from
        // running after the view is gone.
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
            saveSubscription = null;
        }
        super.onDestroyView();
    }
}

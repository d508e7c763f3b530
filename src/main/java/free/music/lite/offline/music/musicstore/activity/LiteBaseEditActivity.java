/*
 * Base for an edit screen with a name row and a picture row. onViewCreated calls loadPlayList
 * before setupViews, because loadName and loadCover read what it loads. Clicking the name row
 * opens showRenameDialog, and clicking the picture row opens an image picker. An activity result
 * with request code 1003 and a data URI starts the crop screen for result 1004. A crop result with
 * code 2001 and a non-null bundle goes to onImageCropped.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import free.music.lite.offline.music.binding.EditNameBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.ui.simplecropview.CropImageActivity;
import free.music.offline.music.player.downloader.R;

public abstract class LiteBaseEditActivity extends BaseFragment<EditNameBinding> implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, since the row loaders depend on the loaded data.
        loadPlayList();
        setupToolbar();
        setupViews();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Only a completed crop reaches the subclass; cancelled or empty results are dropped.
        if (requestCode == 1004 && resultCode == 2001 && bundle != null) {
            onImageCropped(bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The picked URI goes to the crop screen, and its result comes back through
            // onFragmentResult under request code 1004.
            startForResult(CropImageActivity.newInstance(data.getData(), null), 1004);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_name:
                showRenameDialog();
                break;
            case R.id.edit_pic:
                AppUtils.openImagePicker(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info_lite);
        binding.toolbar.setNavigationOnClickListener((v) -> goBack());
    }

    private void setupViews() {
        loadName();
        loadCover();
        // Both whole rows are clickable and are routed to onClick by their ids.
        binding.editNameLayout.setOnClickListener(this);
        binding.editPicLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_playlist;
    }

    /**
     * May leave the screen, but onViewCreated still goes on to the row loaders, so those must
     * tolerate missing data.
     */
    protected abstract void loadPlayList();

    protected abstract void loadCover();

    protected abstract void loadName();

    protected abstract void showRenameDialog();

    /**
     * Receives the crop result bundle, which is never null.
     */
    protected abstract void onImageCropped(Bundle bundle);
}

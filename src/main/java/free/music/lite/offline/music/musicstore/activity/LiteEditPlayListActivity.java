/*
 * Edits a playlist passed as a parcelable under "PLAY_LIST_DATA". loadPlayList reads it, leaves
 * the screen if it is absent, and otherwise attaches the DAO session. Both a rename and a new
 * cover update the object in memory, redraw the row and write the change through the DAO's rx
 * update. The write is subscribed with a NamedEvent.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.BaseDialog;
import free.music.lite.offline.music.dialog.InputDialog;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.offline.music.player.downloader.R;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiteEditPlayListActivity extends LiteBaseEditActivity {
    private PlayList playList;

    public static LiteEditPlayListActivity newInstance(PlayList playList) {
        LiteEditPlayListActivity activity = new LiteEditPlayListActivity();
        Bundle bundle = new Bundle();
        // The key must match the one read in loadPlayList.
        bundle.putParcelable("PLAY_LIST_DATA", playList);
        activity.setArguments(bundle);
        return activity;
    }

    @Override
    protected void loadCover() {
        if (playList != null) {
            GlideApp.with(this)
                    .load(playList.getPicPath())
                    .apply(new RequestOptions()
                            .error(playList.getDefaultPic())
                            .placeholder(playList.getDefaultPic()))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.picImage);
        }
    }

    @Override
    protected void loadName() {
        if (playList != null) {
            binding.nameText.setText(playList.getDisPlayName(getAppContext()));
        }
    }

    @Override
    protected void loadPlayList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            playList = bundle.getParcelable("PLAY_LIST_DATA");
        }
        if (playList == null) {
            // Leaving the screen without returning lets loadName and loadCover still run, and
            // their null checks skip the work.
            goBack();
        } else {
            // Attaches the session to the unparcelled entity so it is bound to the database again
            // before being updated.
            playList.__setDaoSession(DaoManager.getInstance().getSession());
        }
    }

    @Override
    protected void showRenameDialog() {
        if (playList == null) {
            return;
        }
        InputDialog dialog = new InputDialog(getActivity());
        dialog.setInputText(playList.getDisPlayName(getAppContext()));
        dialog.setListener(new BaseDialog.ResultListener() {
            @Override
            public void onResult(Object result) {
                String s = String.valueOf(result);
                // Rejects empty and whitespace-only names; for example, "   " trims to "" and
                // shows the name-is-null toast.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim())) {
                    // Looks for a custom or favorite playlist with exactly the untrimmed name.
                    // Because the current playlist is one of these, keeping the same name also
                    // shows the already-exists toast.
                    PlayList list = DaoManager.getInstance().getSession().getPlayListDao().queryBuilder()
                            .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                    PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                            .where(PlayListDao.Properties.PlayListName.eq(s))
                            .unique();
                    if (list != null) {
                        Toast.makeText(getAppContext(), getString(R.string.play_list_already_existed_lite, s), Toast.LENGTH_SHORT).show();
                    } else {
                        // Changes the name in memory and redraws it before the database write, so
                        // the screen shows the new name at once.
                        playList.setPlayListName(s);
                        loadName();
                        Toast.makeText(getAppContext(), s, Toast.LENGTH_SHORT).show();
                        DaoManager.getInstance().getSession().getPlayListDao().rx().update(playList).subscribe(new NamedEvent());
                    }
                } else {
                    Toast.makeText(getAppContext(), R.string.play_list_name_null_lite, Toast.LENGTH_SHORT).show();
                }
            }
        }).setCancelable(true).showIfAllowed(getActivity());
    }

    @Override
    protected void onImageCropped(Bundle bundle) {
        if (playList != null) {
            // The cropped image URI arrives under the key "DATA"; if it is missing, nothing
            // changes.
            Uri uri = bundle.getParcelable("DATA");
            if (uri == null) {
                return;
            }
            // Stores a file path resolved from the URI, not the URI itself, and loadCover then
            // loads from that path.
            playList.setPicPath(ImageFileUtils.getPathFromUri(getAppContext(), uri));
            loadCover();
            // The update runs on the io scheduler and is observed on the main thread.
            DaoManager.getInstance().getSession().getPlayListDao().rx().update(playList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NamedEvent());
        }
    }
}

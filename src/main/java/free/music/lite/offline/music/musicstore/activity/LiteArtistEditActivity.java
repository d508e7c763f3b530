/*
 * Edits a single artist passed in through the arguments: its avatar picture and its name.
 * loadPlayList must run first, because it reads the Artist from the arguments and attaches the
 * database session. Every other method returns early while artist is null. Renaming either updates
 * the artist's name or, when another artist already has that name, moves this artist's songs to
 * that artist and deletes this one. A cropped image becomes the new avatar path and is saved.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.BaseDialog;
import free.music.lite.offline.music.dialog.InputDialog;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.ArtistDao;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class LiteArtistEditActivity extends LiteBaseEditActivity {

    private Artist artist;

    public static LiteArtistEditActivity newInstance(Artist artist) {
        LiteArtistEditActivity fragment = new LiteArtistEditActivity();
        Bundle args = new Bundle();
        args.putParcelable("PLAY_LIST_DATA", artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadCover() {
        if (artist == null) {
            return;
        }
        String picPath = artist.getAvatarPath();
        // An empty avatar path loads the default cover. The same image also serves as placeholder
        // and error image, so a broken path still shows a cover.
        GlideApp.with(this).load(TextUtils.isEmpty(picPath) ? (Object) R.mipmap.ic_default_cover_lite : (Object) picPath)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_default_cover_lite)
                        .placeholder(R.mipmap.ic_default_cover_lite))
                .into(binding.picImage);
    }

    @Override
    protected void loadName() {
        if (artist == null) {
            return;
        }
        binding.nameText.setText(artist.getArtist());
    }

    @Override
    protected void loadPlayList() {
        // 获取传递过来的Bundle
        Bundle arguments = getArguments();
        if (arguments != null) {
            artist = (Artist) arguments.getParcelable("PLAY_LIST_DATA");
        }
        // With no artist the screen closes. Otherwise the session is attached so that entity calls
        // such as getMusicList, used when merging, can reach the database.
        if (artist == null) {
            pop();
        } else {
            artist.__setDaoSession(DaoManager.getInstance().getSession());
        }
    }

    @Override
    protected void showRenameDialog() {
        if (artist == null) {
            return;
        }
        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setInputText(artist.getArtist());
        // 设置ResultListener，输入结果会通过此接口传递出来
        inputDialog.setListener(new BaseDialog.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        String newName = String.valueOf(result);
                        // Names that are empty or only whitespace are rejected with a toast, and
                        // nothing is saved.
                        if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())) {
                            DaoSession session = DaoManager.getInstance().getSession();
                            ArtistDao artistDao = session.getArtistDao();
                            MusicDao musicDao = session.getMusicDao();
                            Artist existingArtist = artistDao.queryBuilder()
                                    .where(ArtistDao.Properties.Artist.eq(newName))
                                    .unique();
                            // A merge happens only when a different artist already uses the new
                            // name. Renaming to the artist's own current name finds that same
                            // artist, so it takes the plain update branch instead.
                            if (existingArtist != null && !newName.equals(artist.getArtist())) {
                                // 新名称已存在：把歌曲归到已有歌手下并删除当前歌手
                                Observable.just(LiteArtistEditActivity.this.artist)
                                        .map(new Func1<Artist, Void>() {
                                            @Override
                                            public Void call(Artist s) {
                                                // Runs on the io thread. Each song is re-pointed to
                                                // the existing artist's id, all songs are saved in
                                                // one transaction, and then the current artist row
                                                // is deleted.
                                                List<Music> musics = s.getMusicList();
                                                for (Music music : musics) {
                                                    music.setArtistId(existingArtist.getArtistId());
                                                }
                                                musicDao.updateInTx(musics);
                                                artistDao.delete(artist);
                                                return null;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NamedEvent<Void>() {
                                            @Override
                                            public void onCompleted() {
                                                super.onCompleted();
                                                // The field switches to the surviving artist only
                                                // once the merge finishes on the main thread.
                                                artist = existingArtist;
                                            }
                                        });
                            } else {
                                LiteArtistEditActivity.this.artist.setArtist(newName);
                                artistDao.rx().update(artist)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new NamedEvent<Artist>());
                            }
                            // Runs straight after the background work starts, without waiting for
                            // it. This way the name field shows the new name at once in both
                            // branches.
                            LiteArtistEditActivity.this.artist.setArtist(newName);
                            loadName();
                        } else {
                            Toast.makeText(_mActivity, R.string.play_list_name_null_lite, Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                })
                .setCancelable(true)
                .showIfAllowed(getActivity());
    }

    @Override
    protected void onImageCropped(Bundle result) {
        if (artist != null) {
            Uri resultUri = result.getParcelable("DATA");
            if (resultUri == null) {
                return;
            }
            String path = ImageFileUtils.getPathFromUri(_mActivity, resultUri);
            artist.setAvatarPath(path);
            // The cover reloads from the new path right away, while the database update runs on
            // the io thread.
            loadCover();
            DaoManager.getInstance().getSession().getArtistDao()
                    .rx()
                    .update(artist)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NamedEvent<Artist>());
        }
    }
}

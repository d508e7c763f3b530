/*
 * Imports the signed-in user's YouTube playlists into the local playlist store. importPlaylists
 * checks Google Play Services, then sign-in state, then fetches the user's playlists on an IO
 * thread through YouTubeRepository and shows a selection dialog on the main thread. Confirming
 * saves the checked playlists, adds them through DaoManager and opens the first one. The importing
 * flag is shared state that callers set and read; the failure, empty, cancel and success paths
 * here reset it to false. The authorized flag must be set from outside after sign-in before a
 * fetch can happen.
 */
package free.music.lite.offline.music.ui.onlinemusic.youtube;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.google.api.services.youtube.YouTube;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.config.HostConfig;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.GoogleAccountHelper;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YouTubeImportManager {

    /**
     * OAuth scopes requested for the account credential: read-only and full YouTube access.
     */
    private static final String[] SCOPES = { "https://www.googleapis.com/auth/youtube.readonly", "https://www.googleapis.com/auth/youtube"};

    /**
     * Built on the user's account credential so requests run on the user's behalf, unlike the
     * repository's own keyed service used for video lookups.
     */
    private YouTube youTubeService;
    private GoogleAccountCredential credential;
    /**
     * False until setAuthorized(true) is called from outside; while false, importPlaylists starts
     * sign-in instead of fetching.
     */
    private boolean authorized;
    /**
     * Never set to true in this class; callers mark the start of an import, and the end paths here
     * clear it.
     */
    private boolean importing;
    private YouTubeRepository repository;
    private Context context;
    /**
     * Holds the name of the first playlist from the last successful save; it is written here but
     * not read.
     */
    private String lastImportedName;
    private YouTubeImportManager.ImportListener listener;

    public YouTubeImportManager(Context context){
        this.context = context;
        initYouTube();
    }

    private void initYouTube(){
        // The exponential back-off lets the credential retry token requests instead of failing on
        // the first error.
        credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(), Arrays.asList(SCOPES)).setBackOff(new ExponentialBackOff());
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        // The root URL comes from HostConfig rather than the library default, and the app name is
        // taken from resources.
        youTubeService = new YouTube.Builder(transport, jsonFactory, credential).setRootUrl(HostConfig.getYouTubeRoot()).setApplicationName(context.getResources().getString(R.string.app_name)).build();
        repository = new YouTubeRepository();
    }

    /**
     * Each call takes one of three branches. Without Play Services it prompts the user to resolve
     * that and ends the import. When not authorized it starts sign-in and returns, so the caller
     * must set authorized and call again. Otherwise it fetches the playlists.
     */
    public void importPlaylists(final Fragment fragment){
        if(fragment == null || fragment.isDetached()){
            return;
        }

        if(!GoogleAccountHelper.isGooglePlayServicesAvailable(fragment)){
            GoogleAccountHelper.checkGooglePlayServices(fragment.getActivity());
            setImporting(false);
        }else if(!authorized){
            chooseAccount(fragment);
        }else{
            // The repository emits either the playlist list or the caught IOException as an
            // ordinary item, so onNext must tell the two apart.
            repository.fetchUserPlaylists(youTubeService)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            setImporting(false);
                            Toast.makeText(LiteMusicApplication.getInstance(),
                                    LiteMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed_lite),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            // A recoverable auth error asks the user to grant access; importing
                            // stays true so the flow can resume afterwards.
                            if (o instanceof UserRecoverableAuthIOException) {
                                GoogleAccountHelper.chooseAccount(fragment, (UserRecoverableAuthIOException) o);
                            } else if(o instanceof Exception) {
                                setImporting(false);
                                Toast.makeText(LiteMusicApplication.getInstance(),
                                        LiteMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed_lite),
                                        Toast.LENGTH_SHORT).show();
                            } else if(o instanceof ArrayList) {
                                // No playlists on the account ends the import with a message
                                // instead of showing an empty dialog.
                                if (((List) o).isEmpty()) {
                                    setImporting(false);
                                    Toast.makeText(context, R.string.dialog_youtube_import_empty_lite, Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // On success the repository only emits an ArrayList of
                                // OnlinePlayList, which makes this unchecked cast hold.
                                List<OnlinePlayList> list = (List<OnlinePlayList>)o;

                                // If the fragment was detached meanwhile, getActivity() is null
                                // and showImportDialog returns without showing anything.
                                showImportDialog(fragment.getActivity(), list);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }

    }

    /**
     * The first listener handles confirm and the second handles cancel; cancel only ends the
     * import.
     */
    private void showImportDialog(final Activity activity, final List<OnlinePlayList> playLists) {
        if(activity == null || activity.isFinishing()){
            return;
        }

        DialogHelper.showYoutubeImportDialog(activity, playLists, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // importSelectedPlaylists works asynchronously, so the preference flag and
                // onImportFinished below run before the save has finished.
                importSelectedPlaylists(activity, getCheckedPlaylists(playLists));
                // The flag is stored on every confirm, even when nothing was checked.
                PrefUtils.putBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", true);
                if(listener != null){
                    listener.onImportFinished();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImporting(false);
            }
        });
    }

    /**
     * Keeps checked entries and drops the isAll entry. For example, [All checked, A checked, B
     * unchecked] gives [A].
     */
    private List<OnlinePlayList> getCheckedPlaylists(List<OnlinePlayList> playLists) {
        List<OnlinePlayList> checkedPlaylists = new ArrayList<>();
        for(OnlinePlayList playList : playLists) {
            if(playList.checked && !playList.isAll){
                checkedPlaylists.add(playList);
            }
        }
        return checkedPlaylists;
    }

    private void importSelectedPlaylists(final Activity activity, final List<OnlinePlayList> playLists) {
        if(activity == null || activity.isFinishing()){
            return;
        }
        // An empty selection ends the import silently; this check also guarantees that get(0) in
        // onCompleted has an element.
        if(playLists.isEmpty()){
            setImporting(false);
            return;
        }

        repository.savePlaylists(playLists)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<List<OnlinePlayList>>(){

                    @Override
                    public void onNext(List<OnlinePlayList> onlinePlayListList) {
                        super.onNext(onlinePlayListList);
                        // By this point savePlaylists has filled in each playlist's local id, from
                        // either an existing row or a fresh insert.
                        DaoManager.getInstance().addOnlinePlayLists(onlinePlayListList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The first selected playlist is remembered and opened, and the success
                        // message is shown.
                        lastImportedName = playLists.get(0).getPlayListName();
                        openPlaylist(activity, playLists.get(0));
                        Toast.makeText(context, R.string.dialog_youtube_import_success_lite, Toast.LENGTH_LONG).show();
                        setImporting(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setImporting(false);
                        Toast.makeText(LiteMusicApplication.getInstance(),
                                LiteMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed_lite),
                                Toast.LENGTH_SHORT).show();
                    }
                });


    }

    private void openPlaylist(final Activity activity, final OnlinePlayList onlinePlayList) {
        if(activity == null || activity.isFinishing()){
            return;
        }
        NavigationUtils.openPlayList(activity, onlinePlayList);
    }

    public void setAuthorized(boolean authorized){
        this.authorized = authorized;
    }

    /**
     * Exposes the same credential the user-scoped YouTube service authenticates with, so callers
     * can work with it.
     */
    public GoogleAccountCredential getCredential(){
        return credential;
    }

    public void setImporting(boolean importing) {
        this.importing = importing;
    }

    public boolean isImporting(){
        return this.importing;
    }

    /**
     * Signs in through the shared credential; the result must come back through setAuthorized
     * before a fetch is possible.
     */
    private void chooseAccount(Fragment fragment) {
        GoogleAccountHelper.signIn(fragment, credential);
    }

    public void setListener(ImportListener listener){
        this.listener = listener;
    }

    public interface ImportListener{
        void onImportFinished();
    }

}

/*
 * Push message carrying a video id; loadMusic turns it into a one-item list of Music. The stream
 * reads "videoid", fetches matching YouTube videos, converts the first one through
 * PlayListRepository, and wraps the result in a list. It subscribes on a new thread and delivers
 * on the main thread. A null map, an empty id, no videos or a null Music each end the stream with
 * no emission.
 */
package free.music.lite.offline.music.firebase.message;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListRepository;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoundPushMessage extends PushMessage<List<Music>> {

    public SoundPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setMessageClass(SoundPushMessage.class);
    }

    public Observable<List<Music>> loadMusic(final Context context) {
        return Observable.just(mMap)
                .filter(new Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> map) {
                        return isValid(map);
                    }

                    public Boolean isValid(Map<String, String> map) {
                        return map != null;
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<List<YouTubeVideo>>>() {
                    @Override
                    public Observable<List<YouTubeVideo>> call(Map<String, String> map) {
                        return fetchVideosFor(map);
                    }

                    public Observable<List<YouTubeVideo>> fetchVideosFor(Map<String, String> map) {
                        String videoId = map.get("videoid");

                        if (TextUtils.isEmpty(videoId)) {
                            // An empty id emits a null list without a network call, and the next
                            // filter drops it, so the stream completes with no value.
                            return Observable.<List<YouTubeVideo>>just((List<YouTubeVideo>) null);
                        }

                        return new YouTubeRepository().fetchVideosAsync(videoId, 1L);
                    }
                })
                .filter(new Func1<List<YouTubeVideo>, Boolean>() {
                    @Override
                    public Boolean call(List<YouTubeVideo> youTubeVideos) {
                        return hasVideos(youTubeVideos);
                    }

                    public Boolean hasVideos(List<YouTubeVideo> youTubeVideos) {
                        return youTubeVideos != null && youTubeVideos.size() > 0;
                    }
                })
                .flatMap(new Func1<List<YouTubeVideo>, Observable<Music>>() {
                    @Override
                    public Observable<Music> call(List<YouTubeVideo> youTubeVideos) {
                        return fetchMusic(youTubeVideos);
                    }

                    // Only the first video is converted. The preceding filter guarantees a
                    // non-empty list, so get(0) always has an element.
                    public Observable<Music> fetchMusic(List<YouTubeVideo> youTubeVideos) {
                        PlayListRepository repository = new PlayListRepository(context);
                        return repository.getMusicObservable(youTubeVideos.get(0), false);
                    }
                })
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return isNotNullMusic(music);
                    }

                    public Boolean isNotNullMusic(Music music) {
                        return music != null;
                    }
                })
                .map(new Func1<Music, List<Music>>() {
                    @Override
                    public List<Music> call(Music music) {
                        return toList(music);
                    }

                    // Wraps the single Music in a new list so the result matches the List type
                    // this message is parameterised with.
                    public List<Music> toList(Music music) {
                        List<Music> musicList = new ArrayList<>();
                        musicList.add(music);

                        return musicList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

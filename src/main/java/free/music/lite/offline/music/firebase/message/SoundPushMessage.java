package free.music.lite.offline.music.firebase.message;

import android.content.Context;
import android.text.TextUtils;

import f.c.e_2;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListRepository;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Push for a single track; loadMusic turns the "videoid" param into a one-item Music list.
 */
public class SoundPushMessage extends PushMessage<List<Music>> {

    public SoundPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setMessageClass(SoundPushMessage.class);
    }

    public f.e_2<List<Music>> loadMusic(final Context context) {
        // mMap is created in the PushMessage constructor, so isValid only guards against a null
        // map.
        return f.e_2.a(mMap)
                .a(new e_2<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> map) {
                        return isValid(map);
                    }

                    public Boolean isValid(Map<String, String> map) {
                        return map != null;
                    }
                })
                .b(new e_2<Map<String, String>, f.e_2<List<YouTubeVideo>>>() {
                    @Override
                    public f.e_2<List<YouTubeVideo>> call(Map<String, String> map) {
                        return fetchVideosFor(map);
                    }

                    public f.e_2<List<YouTubeVideo>> fetchVideosFor(Map<String, String> map) {
                        String videoId = map.get("videoid");

                        // With no video id, a null list is returned without calling YouTube, and
                        // hasVideos returns false for it.
                        if (TextUtils.isEmpty(videoId)) {
                            return f.e_2.<List<YouTubeVideo>>a((List<YouTubeVideo>) null);
                        }

                        return new YouTubeRepository().fetchVideosAsync(videoId, 1L);
                    }
                })
                .a(new e_2<List<YouTubeVideo>, Boolean>() {
                    @Override
                    public Boolean call(List<YouTubeVideo> youTubeVideos) {
                        return hasVideos(youTubeVideos);
                    }

                    public Boolean hasVideos(List<YouTubeVideo> youTubeVideos) {
                        return youTubeVideos != null && youTubeVideos.size() > 0;
                    }
                })
                .b(new e_2<List<YouTubeVideo>, f.e_2<Music>>() {
                    @Override
                    public f.e_2<Music> call(List<YouTubeVideo> youTubeVideos) {
                        return fetchMusic(youTubeVideos);
                    }

                    public f.e_2<Music> fetchMusic(List<YouTubeVideo> youTubeVideos) {
                        PlayListRepository repository = new PlayListRepository(context);
                        // hasVideos returns false for null or empty lists, and this get(0) relies
                        // on that check. Only the first video is converted.
                        return repository.getMusicObservable(youTubeVideos.get(0), false);
                    }
                })
                .a(new e_2<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return isNotNullMusic(music);
                    }

                    public Boolean isNotNullMusic(Music music) {
                        return music != null;
                    }
                })
                .c(new e_2<Music, List<Music>>() {
                    @Override
                    public List<Music> call(Music music) {
                        return toList(music);
                    }

                    // Wraps the single track in a list to match PushMessage<List<Music>>.
                    public List<Music> toList(Music music) {
                        List<Music> musicList = new ArrayList<>();
                        musicList.add(music);

                        return musicList;
                    }
                })
                .b(f.g.a_2.a())
                .a(f.a.b.a_2.a());
    }
}

/*
 * Builds the custom video feed. The ids of the customized music lists stored locally are
 * serialized to a JSON array and sent to the offline-cached API. The lists it returns are then
 * sampled down to at most 50 videos, spread evenly over the lists. load chains these steps, so no
 * request is made until the database query emits. The request and the sampling run on new threads,
 * and nothing here moves the results to the main thread.
 */
package free.music.lite.offline.music.ui.search.interactor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.CustomizedMusicList;
import free.music.lite.offline.music.data.CustomVideoData;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.model.GenericResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CustomVideoRepository implements CustomVideoSource {


    /**
     * A single Gson instance serializes the id array for every load.
     */
    private final Gson gson = new GsonBuilder().create();


    CustomVideoRepository() {
    }


    @Override
    public Observable<List<CustomVideoData>> load() {
        return getCustomListIds()
                .flatMap(new Func1<String, Observable<List<CustomVideoData>>>() {
                    @Override
                    public Observable<List<CustomVideoData>> call(String idsJson) {
                        return fetchVideos(idsJson);
                    }
                });
    }


    private Observable<String> getCustomListIds() {
        // Emits one JSON string for each list the query emits; a null list is filtered out, so no
        // request is made for it.
        return DaoManager.getInstance().getSession()
                .getCustomizedMusicListDao()
                .queryBuilder()
                .rx()
                .list()
                .filter(new Func1<List<CustomizedMusicList>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomizedMusicList> customizedMusicLists) {
                        return customizedMusicLists != null;
                    }
                })
                .map(new Func1<List<CustomizedMusicList>, String>() {
                    @Override
                    public String call(List<CustomizedMusicList> customizedMusicLists) {
                        // Ids keep the order of the query, so lists with class ids 3 and 7 give
                        // the string "[3,7]".
                        long[] ids = new long[customizedMusicLists.size()];
                        for (int i = 0; i < customizedMusicLists.size(); i++) {
                            ids[i] = customizedMusicLists.get(i).getClassId();
                        }
                        String s = gson.toJson(ids);
                        return s;
                    }
                });
    }

    private Observable<List<CustomVideoData>> fetchVideos(String ids) {
        // The request is subscribed on a new thread and its results are observed on another new
        // thread.
        return ApiClients.getOfflineCachedApi(LiteMusicApplication.getInstance())
                .getCustomVideos(ids, 56)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(new Func1<GenericResponse<ArrayList<CustomizedMusicList>>, Observable<? extends List<CustomVideoData>>>() {
                    @Override
                    public Observable<? extends List<CustomVideoData>> call(GenericResponse<ArrayList<CustomizedMusicList>> response) {
                        // Only a response that carries data reaches sampleVideos.
                        if (response != null) {
                            List<CustomizedMusicList> musicLists = response.getData();
                            if (musicLists != null) {
                                return sampleVideos(musicLists);
                            }
                        }
                        return null;
                    }
                })
                .filter(new Func1<List<CustomVideoData>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomVideoData> customizedMusicLists) {
                        return customizedMusicLists != null;
                    }
                })
                .takeLast(1);
    }


    /**
     * One output list is shared by every map call, so each emission is that same list with more
     * videos appended.
     */
    private Observable<List<CustomVideoData>> sampleVideos(List<CustomizedMusicList> musicLists) {
        final List<CustomVideoData> customVideoDatas = new ArrayList<>();
        final int musicListCount = musicLists.size();
        // An empty response yields a single empty list.
        if (musicListCount <= 0) {
            return Observable.just(customVideoDatas);
        }
        // Hardcode max custom number
        final int MAX_CUSTOM_VIDEO_SIZE = 50;
        // Integer division splits the cap evenly: 3 lists get 16 each (48 in total), and more than
        // 50 lists give a limit of 0, so no list adds any video.
        final int playListVideoLimit = MAX_CUSTOM_VIDEO_SIZE / musicListCount;
        return Observable.from(musicLists)
                .map(new Func1<CustomizedMusicList, List<CustomVideoData>>() {
                    @Override
                    public List<CustomVideoData> call(CustomizedMusicList customizedMusicList) {
                        ArrayList<CustomVideoData> videoDatas = customizedMusicList.getCustomVideoData();
                        if (videoDatas != null) {
                            int videoSize = videoDatas.size();
                            // Lists within the limit are taken whole, skipping null entries.
                            if (videoSize <= playListVideoLimit) {
                                for (int i = 0; i < videoSize; i++) {
                                    CustomVideoData videoData = videoDatas.get(i);
                                    if (videoData != null) {
                                        customVideoDatas.add(videoData);
                                    }
                                }
                            } else {
                                // Larger lists draw random indexes until the limit is reached. The
                                // HashSet drops repeats, so a limit of 16 from 40 videos yields 16
                                // distinct picks, added in the set's iteration order rather than
                                // the original order; null entries among them are skipped.
                                Set<Integer> index = new HashSet<>();
                                while (index.size() < playListVideoLimit && index.size() < videoSize) {
                                    index.add(new Random().nextInt(videoSize));
                                }

                                for (Integer i : index) {
                                    CustomVideoData videoData = videoDatas.get(i);
                                    if (videoData != null) {
                                        customVideoDatas.add(videoData);
                                    }
                                }
                            }
                        }

                        return customVideoDatas;
                    }
                });
    }


}

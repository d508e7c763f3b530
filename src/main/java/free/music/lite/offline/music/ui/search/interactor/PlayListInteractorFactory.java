/*
 * Picks the interactor for a play list. Local lists get LocalPlayListInteractor, YouTube and
 * imported YouTube lists get PlayListVideoInteractor, and SoundCloud lists get
 * PlayListTrackInteractor. Every other online type gets CustomVideoInteractor when its online
 * address equals LOCAL_CUSTOM_SERVICE_ID, and YouTubeIdsInteractor otherwise. Null input returns
 * null.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.text.TextUtils;

import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.data.IPlayList;

public class PlayListInteractorFactory {

    public static PlayListInteractor create(IPlayList iPlayList){
        if(iPlayList == null){
            return null;
        }
        // The casts require a local list to be a PlayList and any other list to be an
        // IOnlinePlayList; another implementing class throws ClassCastException.
        if(iPlayList.isLocalPlayList()){
            LocalPlayListInteractor interactor = new LocalPlayListInteractor((PlayList) iPlayList);
            return interactor;
        }else{
            IOnlinePlayList onlinePlayList = (IOnlinePlayList) iPlayList;
            switch (onlinePlayList.getPlayListType()){
                case YOUTUBE:
                case YOUTUBE_IMPORT:
                    PlayListVideoInteractor videoInteractor = new PlayListVideoInteractor(onlinePlayList);
                    return videoInteractor;
                case SOUND_CLOUD:
                    PlayListTrackInteractor trackInteractor = new PlayListTrackInteractor(onlinePlayList);
                    return trackInteractor;
                default:
                    if (TextUtils.equals(onlinePlayList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
                        CustomVideoInteractor customVideo = new CustomVideoInteractor(onlinePlayList);
                        return customVideo;
                    }
                    YouTubeIdsInteractor interactor = new  YouTubeIdsInteractor(onlinePlayList);
                    return interactor;
            }
        }
    }
}

/*
 * Builds a feed category that has no title or image of its own and holds one playlist entry with
 * an empty title, no ids and the local custom service id.
 */
package free.music.lite.offline.music.net.onlinemodel;

import free.music.lite.offline.music.data.IOnlinePlayList;

import java.util.ArrayList;

public class CustomizedSecondType extends OnlineSecondType {

    public CustomizedSecondType() {
        initLocalPlayList();
    }

    private void initLocalPlayList(){
        ArrayList<PlayListData> playListDataArrayList = new ArrayList<>();
        playListDataArrayList.add(new PlayListData("", null, IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID));
        setPlayListData(playListDataArrayList);
    }
}

/*
 * Contract pairing an online-videos view, which adds nothing to ActionCallback, with a presenter
 * that loads videos from a URL and shows a list of type data.
 */
package free.music.lite.offline.music.ui.onlinemusic.base;

import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;

import java.util.List;

public interface OnlineVideosContract {
    interface OnlineVideosView extends free.music.lite.offline.music.base.ActionCallback {

    }

    interface OnlineVideosPresenter extends ValueCallback<OnlineVideosView> {
        void loadVideos(String url);

        void showTypeList(List<OnlineMusicBean.OnlineTypeData> typeDataList);
    }
}

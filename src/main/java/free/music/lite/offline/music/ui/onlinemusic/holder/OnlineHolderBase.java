/*
 * Holds the play-button logic shared by the online list holders. bindPlayState serves a type that
 * holds exactly one playlist, and bindVideoList serves a holder whose playlist videos have loaded.
 * Both set the button's visibility, mark it selected when the stored playing id matches and the
 * owning adapter is enabled, and install a click listener. On a tap the listener passes the
 * button's selected state to the adapter's image listener: a selected button goes to the stop-side
 * call, any other to the start-side call. The adapter and context fields are inherited from
 * BindingViewHolder.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.free.music.lite.common.bus.EventBus;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public abstract class OnlineHolderBase<D, V extends ViewDataBinding> extends BindingViewHolder<D, V> {
    public OnlineHolderBase(V binding) {
        super(binding);
    }

    /**
     * Only a type with exactly one playlist gets a button. A null type, a null list, or zero or
     * several playlists hide the button and clear its listener, so a recycled view keeps no stale
     * listener.
     */
    protected void bindPlayState(final OnlineSecondType secondType, final ImageView imageView) {
        if (secondType != null && secondType.getPlayListData() != null && secondType.getPlayListData().size()==1) {
            // The button is hidden while an external player is in use, but the listener is still
            // installed.
            imageView.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
            // Customized types send taps to loadAlbumArt and loadPlaceholder, other types to
            // loadBlur and loadCover. Each call receives only the first playlist.
            if (secondType instanceof CustomizedSecondType) {
                final ArrayList<PlayListData> playLists = secondType.getPlayListData();
                if (adapter != null) {
                    setPlayListSelected(imageView, playLists, adapter.isEnabled());
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter != null) {
                            BaseRecyclerAdapter.ItemListener itemListener = adapter.getImageListener();

                            // The listener is read from the adapter at click time, so one set
                            // after binding is still used; a listener of any other type ignores
                            // the tap.
                            if (playLists != null && itemListener != null && itemListener instanceof BaseRecyclerAdapter.PlayListImageListener) {
                                if (imageView.isSelected()) {
                                    ((BaseRecyclerAdapter.PlayListImageListener) itemListener).loadAlbumArt(imageView, playLists.get(0));
                                } else {
                                    // Starting needs a network. Offline, a long toast is shown and
                                    // the listener is never called, while the selected branch
                                    // still runs without a network.
                                    if (!NetworkUtils.isConnected(context)) {
                                        Toast.makeText(context, context.getResources().getString(R.string.no_network_lite), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    ((BaseRecyclerAdapter.PlayListImageListener) itemListener).loadPlaceholder(imageView, playLists.get(0));
                                }
                            }
                        }
                    }
                });

            } else {
                final ArrayList<PlayListData> playLists = secondType.getPlayListData();
                if (adapter != null) {
                    setPlayListSelected(imageView, playLists, adapter.isEnabled());
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter != null) {
                            BaseRecyclerAdapter.ItemListener itemListener = adapter.getImageListener();
                            if (playLists != null && itemListener != null && itemListener instanceof BaseRecyclerAdapter.PlayListImageListener) {
                                if (imageView.isSelected()) {
                                    ((BaseRecyclerAdapter.PlayListImageListener) itemListener).loadBlur(imageView, playLists.get(0));
                                } else {
                                    if (!NetworkUtils.isConnected(context)) {
                                        Toast.makeText(context, context.getResources().getString(R.string.no_network_lite), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    ((BaseRecyclerAdapter.PlayListImageListener) itemListener).loadCover(imageView, playLists.get(0));
                                }
                            }
                        }
                    }
                });

            }
        } else {
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Resets the button to enabled and unselected, then selects it only if a playlist id equals
     * the stored playing id and the adapter is enabled. For example, a matching id during
     * buffering, when the adapter is disabled, leaves it unselected.
     */
    private void setPlayListSelected(ImageView imageView, ArrayList<PlayListData> playLists, boolean enabled) {
        if (imageView != null && playLists != null) {
            imageView.setEnabled(true);
            imageView.setSelected(false);
            for (PlayListData playList : playLists) {
                if (TextUtils.equals(PrefUtils.getPlayingListId(), playList.getPlayingListIdLiteMethod())) {
                    imageView.setSelected(enabled);
                    break;
                }
            }
        }
    }

    /**
     * Null videos hide the button, clear its listener and unregister the view from EventBus.
     * Otherwise a selected tap goes to loadVideoBackground and an unselected tap to
     * loadVideoThumbnail; in LiteOnlineSecondListActivity these pause playback, and play or resume
     * it.
     */
    void bindVideoList(final YouTubePlayListInteractor interactor, final List<YouTubeVideo> videos, final String playListId, final ImageView imageView) {
        if (videos != null) {
            if (adapter != null) {
                setSelectedIfPlaying(imageView, playListId, adapter.isEnabled());
            }
            imageView.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter != null) {
                        BaseRecyclerAdapter.ItemListener itemListener = adapter.getImageListener();
                        if (itemListener != null && itemListener instanceof BaseRecyclerAdapter.VideoImageListener) {
                            if (imageView.isSelected()) {
                                ((BaseRecyclerAdapter.VideoImageListener) itemListener).loadVideoBackground(imageView, videos,
                                        playListId, interactor);
                            } else {
                                ((BaseRecyclerAdapter.VideoImageListener) itemListener).loadVideoThumbnail(imageView, videos,
                                        playListId, interactor);
                            }
                        }
                    }
                }
            });

        } else {
            EventBus.getDefault().unregister(imageView);
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Works like setPlayListSelected but compares a single id, and it also runs when playListId is
     * null.
     */
    private void setSelectedIfPlaying(ImageView imageView, String playListId, boolean enabled) {
        if (imageView != null) {
            imageView.setEnabled(true);
            imageView.setSelected(false);
            if (TextUtils.equals(PrefUtils.getPlayingListId(), playListId)) {
                imageView.setSelected(enabled);
            }

        }
    }
}

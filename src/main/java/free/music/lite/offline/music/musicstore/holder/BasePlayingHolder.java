/*
 * Adds a shared ItemEventListener to a data-binding list holder, so subclasses can read display
 * mode and playback state while they bind.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.databinding.ViewDataBinding;

import free.music.lite.offline.music.base.recyclerview.helper.BaseQuickHolder;
import free.music.lite.offline.music.musicstore.source.ItemEventListener;

public class BasePlayingHolder<D, V extends ViewDataBinding> extends BaseQuickHolder<D, V> {

    /**
     * Set once in the constructor and read by subclasses during setData.
     */
    protected ItemEventListener listener;

    public BasePlayingHolder(V binding, ItemEventListener listener) {
        super(binding);
        this.listener = listener;
    }

}

/*
 * Base for holders whose row can show a select-mode and playing look; setSelectedState does
 * nothing here, and MusicHolder and SelectableMusicHolder override it.
 */
package free.music.lite.offline.music.musicstore.holder;

import android.databinding.ViewDataBinding;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;

public abstract class SelectableHolder<D, V extends ViewDataBinding> extends BindingViewHolder<D, V> {

    public SelectableHolder(V binding) {
        super(binding);
    }

    public void setSelectedState(boolean isSelectMode, boolean isPlaying) {
    }
}

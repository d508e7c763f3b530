package free.music.lite.offline.music.mainpage;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.ArtistItemBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.mainpage.holder.MusicViewHolder;
import free.music.lite.offline.music.service.PlayService;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

/**
 * Cover pager with page 0 as previous, 1 as current and 2 as next, or a single page when nothing
 * is queued. Page views are pooled and reused.
 */
public class PlayCoverPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private BaseRecyclerAdapter.OnItemClickListener clickListener;
    private PlayService playService;
    private Queue<MusicViewHolder> recycledHolders;
    private int count;

    public PlayCoverPagerAdapter(PlayService service) {
        playService = service;
        recycledHolders = new ArrayDeque<>();
    }

    /**
     * Returns the number of views available.
     */
    @Override
    public int getCount() {
        return count;
    }

    /**
     * Return the View associated with a specified position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Holders are reused from those released in destroyItem. The view's tag links it back to
        // its holder.
        MusicViewHolder holder = recycledHolders.poll();
        if (holder == null) {
            holder = new MusicViewHolder(
                    ArtistItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false)
            );
        }
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        // Position 1 binds the current song, above 1 the next, and 0 the previous. With a count of
        // 1, the only page (0) binds the previous song.
        holder.bind(position == 1 ? playService.getCurrentMusic() : (position > 1 ? getNextMusic() : getPreviousMusic()));
        container.addView(holder.itemView);
        return holder.itemView;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            MusicViewHolder holder = (MusicViewHolder) view.getTag();
            // Cleared before pooling so a reused holder shows nothing stale until bound again.
            holder.clear();
            recycledHolders.add(holder);
        }
    }

    public void setClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Always reports position 1, whichever page was tapped.
            clickListener.onItemClick(v, 1);
        }
    }

    public void updateCount() {
        // The count is 3 only when a current song exists and the queue is non-empty. Otherwise it
        // is 1.
        count = playService == null || playService.getCurrentMusic() == null || playService.getQueue().isEmpty() ? 1 : 3;
        notifyDataSetChanged();
    }

    /**
     * Wraps to the start. E.g. with 5 songs, index 2 gives 3, index 4 gives 0, and an index
     * outside the queue gives 0. SINGLE mode repeats the current song.
     */
    private Music getNextMusic() {
        if (playService == null) {
            return null;
        }
        if (playService.getPlayMode() == PlayMode.SINGLE) {
            return playService.getCurrentMusic();
        }
        List<Music> queue = playService.getQueue();
        if (queue != null && queue.size() > 0) {
            int position = playService.getCurrentIndex();
            if (position >= 0 && position < queue.size() - 1) {
                position += 1;
            } else {
                position = 0;
            }
            return queue.get(position);
        }
        return null;
    }

    /**
     * Wraps to the end. E.g. with 5 songs, index 3 gives 2, index 0 gives 4, and an index outside
     * the queue gives 4.
     */
    private Music getPreviousMusic() {
        if (playService == null) {
            return null;
        }
        if (playService.getPlayMode() == PlayMode.SINGLE) {
            return playService.getCurrentMusic();
        }
        List<Music> queue = playService.getQueue();
        if (queue != null && queue.size() > 0) {
            int position = playService.getCurrentIndex();
            if (position >= 1 && position < queue.size()) {
                position -= 1;
            } else {
                position = queue.size() - 1;
            }
            return queue.get(position);
        }
        return null;
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by instantiateItem.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged recreate all pages, so all covers rebind
        // after updateCount.
        return POSITION_NONE;
    }
}

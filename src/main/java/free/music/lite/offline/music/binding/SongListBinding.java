/*
 * Binds a song-list layout of one recycler view inside a frame root, resolved by id once; with no
 * variables or includes, its rebind cycle only sets and clears a dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.player.downloader.R;

public class SongListBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final RecyclerView songList;
   private final FrameLayout rootLayout;
   private long dirtyFlags;

   static {
      // The only id-matched view, taking slot 1 after the root.
      sViewsWithIds.put(R.id.rvSongs, 1);
   }

   public SongListBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      // Two slots: root frame and song list.
      Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
      this.rootLayout = (FrameLayout)bindings[0];
      // Clears the layout tag that mapBindings used to find the root.
      this.rootLayout.setTag(null);
      this.songList = (RecyclerView)bindings[1];
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // No local fields were reserved, so the full-rebind flag is bit 0.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Reset under the lock, with nothing to apply afterwards.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

   }
}

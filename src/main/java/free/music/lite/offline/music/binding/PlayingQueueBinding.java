/*
 * Binds a playing-queue layout with a toolbar strip, a title, a clear button, a content frame, a
 * recycler view and an empty-state layout, all cached by id under a linear root. With no includes
 * and no variables, its rebind cycle only sets and clears one flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class PlayingQueueBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final FrameLayout content;
   public final RecyclerView recyclerView;
   /**
    * A plain layout found by id, not an included binding like the empty views elsewhere in this
    * package.
    */
   public final LinearLayout emptyView;
   public final ImageView clearButton;
   public final LinearLayout toolbar;
   public final TextView playingText;
   private final LinearLayout rootLayout;
   private long dirtyFlags;

   static {
      sViewsWithIds.put(R.id.content, 1);
      sViewsWithIds.put(R.id.toolbar, 2);
      sViewsWithIds.put(R.id.tv_playing, 3);
      sViewsWithIds.put(R.id.iv_clear, 4);
      sViewsWithIds.put(R.id.recyclerView, 5);
      sViewsWithIds.put(R.id.empty_view, 6);
   }

   public PlayingQueueBinding(DataBindingComponent bindingComponent, View root) {
      // No local fields, so invalidateAll uses flag value 1.
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      // Seven slots: root at 0 and six ids at 1 to 6.
      Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
      this.content = (FrameLayout)bindings[1];
      this.emptyView = (LinearLayout)bindings[6];
      this.clearButton = (ImageView)bindings[4];
      this.rootLayout = (LinearLayout)bindings[0];
      // Clears the root's layout tag once mapBindings has matched it.
      this.rootLayout.setTag(null);
      this.recyclerView = (RecyclerView)bindings[5];
      this.toolbar = (LinearLayout)bindings[2];
      this.playingText = (TextView)bindings[3];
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
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Nothing is nested, so only this flag matters.
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Cleared under the lock; no view needs updating.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

   }
}

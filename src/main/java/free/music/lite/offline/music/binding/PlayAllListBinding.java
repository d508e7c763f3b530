/*
 * Binds a play-all list screen: a linear root with a play-all row, a floating bar and download
 * icon, a recycler view, and a frame that hosts an included loading layout and empty view. Only
 * the two includes have bindings of their own; every other field is a plain view reference found
 * by id. All rebind work goes to those nested bindings, loading layout first.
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

public class PlayAllListBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
   public final ImageView floatingDownload;
   public final LinearLayout playAllLayout;
   public final RecyclerView recyclerView;
   public final EmptyViewBinding emptyView;
   public final TextView floatingBar;
   private final LinearLayout rootLayout;
   private final FrameLayout frameLayout;
   private long dirtyFlags;

   static {
      // Eight slots: root 0, frame 1, includes 2 and 3, and id-matched views 4 to 7.
      sIncludes = new ViewDataBinding.IncludedLayouts(8);
      // Parent slot 1 places both includes inside the frame rather than directly under the root.
      sIncludes.setIncludes(1, new String[]{"common_loading_layout", "empty_view"}, new int[]{2, 3}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.play_all, 4);
      sViewsWithIds.put(R.id.floating_bar, 5);
      sViewsWithIds.put(R.id.floating_download, 6);
      sViewsWithIds.put(R.id.recyclerView, 7);
   }

   public PlayAllListBinding(DataBindingComponent bindingComponent, View root) {
      // Reserves two local-field slots, so the full-rebind flag is 4.
      super(bindingComponent, root, 2);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
      this.emptyView = (EmptyViewBinding)bindings[3];
      this.setContainedBinding(this.emptyView);
      this.floatingBar = (TextView)bindings[5];
      this.floatingDownload = (ImageView)bindings[6];
      this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder)bindings[2];
      this.setContainedBinding(this.loadingLayout);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.frameLayout = (FrameLayout)bindings[1];
      // Root and frame were located by layout tags, and both tags are cleared after lookup.
      this.frameLayout.setTag(null);
      this.playAllLayout = (LinearLayout)bindings[4];
      this.recyclerView = (RecyclerView)bindings[7];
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
         // Marked dirty here and in both children before one rebind is requested.
         this.dirtyFlags = 4L;
      }

      this.loadingLayout.invalidateAll();
      this.emptyView.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Asks the loading layout, then the empty view, returning at the first that has work.
      if(this.loadingLayout.hasPendingBindings()) {
         return true;
      } else if(this.emptyView.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         // Cleared under the lock so an invalidation during the nested runs is not lost.
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.loadingLayout);
      executeBindingsOn(this.emptyView);
   }
}

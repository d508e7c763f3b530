/*
 * Binds a list screen with a toolbar, a recycler view, and a frame holding an included loading
 * layout and empty view, both with nested bindings. Beyond its own dirty flag, its lifecycle work
 * is forwarding to those nested bindings, loading layout before empty view.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

public class ToolbarListBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
   public final RecyclerView recyclerView;
   public final EmptyViewBinding emptyView;
   public final Toolbar toolbar;
   private final LinearLayout rootLayout;
   private final FrameLayout frameLayout;
   private long dirtyFlags;

   static {
      // Six slots: root 0, frame 1, includes 2 and 3, toolbar 4, recycler view 5.
      sIncludes = new ViewDataBinding.IncludedLayouts(6);
      // Parent slot 1 puts both includes inside the frame.
      sIncludes.setIncludes(1, new String[]{"common_loading_layout", "empty_view"}, new int[]{2, 3}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.toolbar, 4);
      sViewsWithIds.put(R.id.recyclerView, 5);
   }

   public ToolbarListBinding(DataBindingComponent bindingComponent, View root) {
      // Room for two local fields, making the full-rebind flag 4.
      super(bindingComponent, root, 2);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.emptyView = (EmptyViewBinding)bindings[3];
      // Each nested binding is registered as contained, so its rebind requests go through this
      // binding's schedule.
      this.setContainedBinding(this.emptyView);
      this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder)bindings[2];
      this.setContainedBinding(this.loadingLayout);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.frameLayout = (FrameLayout)bindings[1];
      // Root and frame were matched by layout tags, which are cleared here after lookup.
      this.frameLayout.setTag(null);
      this.recyclerView = (RecyclerView)bindings[5];
      this.toolbar = (Toolbar)bindings[4];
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
         this.dirtyFlags = 4L;
      }

      // Children are invalidated before the single rebind request.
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

      // Stops at the first nested binding with pending work.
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
         // Reset under the lock so a later invalidateAll during the nested runs schedules another
         // pass.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.loadingLayout);
      executeBindingsOn(this.emptyView);
   }
}

/*
 * Binds a list layout made of a recycler view and two included layouts, a loading layout and an
 * empty view, each with its own nested binding. It adds no binding logic of its own: invalidation,
 * pending checks and execution are passed to the two nested bindings, loading layout first and
 * empty view second.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.offline.music.player.downloader.R;

public class FragmentEmptyListBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
   public final RecyclerView recyclerView;
   public final EmptyViewBinding emptyView;
   private final FrameLayout rootLayout;
   private long dirtyFlags;

   static {
      // Four slots: root 0, loading include 1, empty include 2, recycler view 3.
      sIncludes = new ViewDataBinding.IncludedLayouts(4);
      // Both includes are direct children of the root, so one call at parent slot 0 covers them.
      // The name, index and layout arrays are read position by position.
      sIncludes.setIncludes(0, new String[]{"common_loading_layout", "empty_view"}, new int[]{1, 2}, new int[]{R.layout.common_loading_layout, R.layout.empty_view});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.recyclerView, 3);
   }

   public FragmentEmptyListBinding(DataBindingComponent bindingComponent, View root) {
      // Room for two local fields, so the full-rebind flag becomes 4.
      super(bindingComponent, root, 2);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.emptyView = (EmptyViewBinding)bindings[2];
      this.setContainedBinding(this.emptyView);
      this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder)bindings[1];
      this.setContainedBinding(this.loadingLayout);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.recyclerView = (RecyclerView)bindings[3];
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

      // True as soon as one level has work, and false only when this binding and both children are
      // clean.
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
         // Flags are cleared before the nested bindings execute, so a new invalidateAll during
         // their run is kept for the next pass.
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.loadingLayout);
      executeBindingsOn(this.emptyView);
   }
}

/*
 * Binds an online results layout: a nested recycler view subclass plus an included empty view and
 * loading layout, whose bindings it contains. Its lifecycle methods forward to those nested
 * bindings, with the empty view first and the loading layout second.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import free.music.lite.offline.music.widget.LiteNestedRecyclerView;
import free.music.offline.music.player.downloader.R;

public class OnlineListBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
   public final LiteNestedRecyclerView onlineList;
   public final EmptyViewBinding emptyView;
   private final FrameLayout rootLayout;
   private long dirtyFlags;

   static {
      // Four slots: root 0, empty view 1, loading layout 2, online list 3.
      sIncludes = new ViewDataBinding.IncludedLayouts(4);
      // Slots come from matching positions in these arrays, so reordering the names without the
      // indexes would hand the constructor the wrong nested binding to cast.
      sIncludes.setIncludes(0, new String[]{"empty_view", "common_loading_layout"}, new int[]{1, 2}, new int[]{R.layout.empty_view, R.layout.common_loading_layout});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.online_recyclerView, 3);
   }

   public OnlineListBinding(DataBindingComponent bindingComponent, View root) {
      // Two local fields are reserved, so the full-rebind flag is 4.
      super(bindingComponent, root, 2);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
      this.emptyView = (EmptyViewBinding)bindings[1];
      this.setContainedBinding(this.emptyView);
      this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder)bindings[2];
      this.setContainedBinding(this.loadingLayout);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      // Slot 3 is cast to the app's nested recycler view, so the view with this id must be that
      // type or construction throws ClassCastException.
      this.onlineList = (LiteNestedRecyclerView)bindings[3];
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

      this.emptyView.invalidateAll();
      this.loadingLayout.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Checks the empty view before the loading layout and stops at the first pending one.
      if(this.emptyView.hasPendingBindings()) {
         return true;
      } else if(this.loadingLayout.hasPendingBindings()) {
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
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.emptyView);
      executeBindingsOn(this.loadingLayout);
   }
}

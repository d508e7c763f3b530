/*
 * Binds a layout of a toolbar frame, toolbar, add button and recycler view under a linear root,
 * each found by id once; with no variables or includes, its rebind cycle only sets and clears a
 * dirty flag.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import free.music.offline.music.player.downloader.R;

public class ToolbarRecyclerBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final ImageButton addButton;
   public final RecyclerView recyclerView;
   public final Toolbar toolbar;
   public final FrameLayout toolbarLayout;
   private final LinearLayout rootLayout;
   private long dirtyFlags;

   static {
      // Ids take slots 1 to 4 after the root, so mapBindings below needs 5 slots.
      sViewsWithIds.put(R.id.toolbar_layout, 1);
      sViewsWithIds.put(R.id.toolbar, 2);
      sViewsWithIds.put(R.id.iv_add, 3);
      sViewsWithIds.put(R.id.recyclerView, 4);
   }

   public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
      // Zero local fields, so invalidateAll uses flag value 1.
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
      this.addButton = (ImageButton)bindings[3];
      this.rootLayout = (LinearLayout)bindings[0];
      // Only the root was located by layout tag, and that tag is cleared here.
      this.rootLayout.setTag(null);
      this.recyclerView = (RecyclerView)bindings[4];
      this.toolbar = (Toolbar)bindings[2];
      this.toolbarLayout = (FrameLayout)bindings[1];
      // Stores this binding on the root view for later lookup from it.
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
         // No nested bindings, so this flag alone decides.
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Read and reset under the lock; no view needs updating afterwards.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

   }
}

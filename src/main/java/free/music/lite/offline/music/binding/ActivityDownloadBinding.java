/*
 * Gives a download screen direct references to its toolbar, header row, song count text, two
 * action icons and recycler view, plus the nested binding of an included loading layout. The
 * static tables assign each id-matched view and the include to a slot, and the constructor walks
 * the inflated tree once to fill those slots before copying them into final fields. The layout
 * declares no variables, so the rebind cycle touches none of these views and only forwards
 * invalidation, pending checks and execution to the loading layout's binding.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class ActivityDownloadBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final ImageView ivDownload;
   public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
   public final ImageView ivManager;
   public final RecyclerView recyclerView;
   public final Toolbar toolbar;
   public final LinearLayout headerLayout;
   public final TextView tvSongCount;
   private final FrameLayout rootLayout;
   private long dirtyFlags;

   static {
      // Sized 8 like the bindings array: slot 0 is the root, slot 1 the loading include, slots 2
      // to 7 the id-matched views.
      sIncludes = new ViewDataBinding.IncludedLayouts(8);
      // Parent slot 0 means the include is a direct child of the root, and its binding is placed
      // in slot 1.
      sIncludes.setIncludes(0, new String[]{"common_loading_layout"}, new int[]{1}, new int[]{R.layout.common_loading_layout});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.toolbar, 2);
      sViewsWithIds.put(R.id.header_menu, 3);
      sViewsWithIds.put(R.id.tv_count, 4);
      sViewsWithIds.put(R.id.iv_download, 5);
      sViewsWithIds.put(R.id.iv_manager, 6);
      sViewsWithIds.put(R.id.recycler_view, 7);
   }

   public ActivityDownloadBinding(DataBindingComponent bindingComponent, View root) {
      // One observable local field is reserved, which puts the full-rebind flag at bit 1 (value
      // 2).
      super(bindingComponent, root, 1);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
      this.headerLayout = (LinearLayout)bindings[3];
      this.ivDownload = (ImageView)bindings[5];
      this.ivManager = (ImageView)bindings[6];
      this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder)bindings[1];
      // Registering the loading binding as contained routes its rebind requests through this
      // binding.
      this.setContainedBinding(this.loadingLayout);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.recyclerView = (RecyclerView)bindings[7];
      this.toolbar = (Toolbar)bindings[2];
      this.tvSongCount = (TextView)bindings[4];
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
         this.dirtyFlags = 2L;
      }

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

      if(this.loadingLayout.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Read and cleared under the lock, so an invalidateAll arriving mid-rebind sets the flag
         // again and schedules a further pass.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      executeBindingsOn(this.loadingLayout);
   }
}

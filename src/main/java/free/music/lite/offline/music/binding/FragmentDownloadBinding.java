/*
 * Binds a download fragment layout: a header with play-all and manager icons and a count, a
 * download-queue strip with its animation and count text, a recycler view, and two included
 * layouts whose own bindings are nested here. The constructor fills every slot in one tree walk,
 * links the nested bindings so their rebind requests go through this one, and then marks
 * everything dirty. Invalidation, pending checks and execution all fan out to the import holder
 * first and the loading layout second.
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

public class FragmentDownloadBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds;
   public final LinearLayout downloadQueue;
   public final ImageView downloadAnim;
   public final TextView downloadCountText;
   public final LiteLinearLayoutContainerBindingPlaceholder loadingLayout;
   public final ItemYoutubeImportBinding importYoutubeHolder;
   public final ImageView managerIcon;
   public final ImageView playAllIcon;
   public final RecyclerView recyclerView;
   public final TextView countText;
   public final LinearLayout headerMenu;
   private final FrameLayout rootLayout;
   private final LinearLayout containerLayout;
   private long dirtyFlags;

   static {
      // 12 slots: root 0, container 1, includes 2 and 3, and id-matched views 4 to 11.
      sIncludes = new ViewDataBinding.IncludedLayouts(12);
      // The import-holder include sits inside the container at slot 1 and fills slot 2. The
      // loading include hangs off the root and fills slot 3.
      sIncludes.setIncludes(1, new String[]{"holder_import_youtube"}, new int[]{2}, new int[]{R.layout.holder_import_youtube});
      sIncludes.setIncludes(0, new String[]{"common_loading_layout"}, new int[]{3}, new int[]{R.layout.common_loading_layout});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.header_menu, 4);
      sViewsWithIds.put(R.id.iv_play_all, 5);
      sViewsWithIds.put(R.id.tv_count, 6);
      sViewsWithIds.put(R.id.iv_manager, 7);
      sViewsWithIds.put(R.id.download_queue, 8);
      sViewsWithIds.put(R.id.iv_download_anim, 9);
      sViewsWithIds.put(R.id.tv_download_count, 10);
      sViewsWithIds.put(R.id.recyclerView, 11);
   }

   public FragmentDownloadBinding(DataBindingComponent bindingComponent, View root) {
      // Two local-field slots are reserved, pushing the full-rebind flag up to value 4 (1 << 2).
      super(bindingComponent, root, 2);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
      this.downloadQueue = (LinearLayout)bindings[8];
      this.headerMenu = (LinearLayout)bindings[4];
      this.importYoutubeHolder = (ItemYoutubeImportBinding)bindings[2];
      this.setContainedBinding(this.importYoutubeHolder);
      this.downloadAnim = (ImageView)bindings[9];
      this.managerIcon = (ImageView)bindings[7];
      this.playAllIcon = (ImageView)bindings[5];
      this.loadingLayout = (LiteLinearLayoutContainerBindingPlaceholder)bindings[3];
      this.setContainedBinding(this.loadingLayout);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.containerLayout = (LinearLayout)bindings[1];
      // Root and container were found by their layout tags, which are cleared once the slots are
      // read.
      this.containerLayout.setTag(null);
      this.recyclerView = (RecyclerView)bindings[11];
      this.countText = (TextView)bindings[6];
      this.downloadCountText = (TextView)bindings[10];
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

      // Children are marked dirty before requestRebind so the scheduled pass finds them pending as
      // well.
      this.importYoutubeHolder.invalidateAll();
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

      // The loading layout is asked only when the import holder reports nothing pending.
      if(this.importYoutubeHolder.hasPendingBindings()) {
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

      // Nested bindings run synchronously, in the same order that invalidateAll marks them.
      executeBindingsOn(this.importYoutubeHolder);
      executeBindingsOn(this.loadingLayout);
   }
}

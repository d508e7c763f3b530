/*
 * Binds a playlist selection layout: toolbar, a select-all row and checkbox, a music list, and
 * add-to-playlist and delete-selected buttons. References are resolved once by id. The layout has
 * no includes or variables, so invalidation only raises a single dirty flag that executeBindings
 * clears.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

public class PlaylistSelectBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final TextView deleteSelectedButton;
   public final RecyclerView addMusicList;
   public final TextView addPlaylistButton;
   public final FrameLayout addPlaylistParent;
   public final Toolbar toolbar;
   public final CheckBox selectAllCheckBox;
   public final RelativeLayout selectAllLayout;
   private final LinearLayout rootLayout;
   private long dirtyFlags;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.select_all, 2);
      // Slot 3 is cast to CheckBox in the constructor, so the view with this id must be a CheckBox
      // or a subclass.
      sViewsWithIds.put(R.id.select_all_RadioB, 3);
      sViewsWithIds.put(R.id.add_music_list, 4);
      // The add button's parent frame and the button itself get separate slots, 5 and 6.
      sViewsWithIds.put(R.id.add_playlist_btn_parent, 5);
      sViewsWithIds.put(R.id.add_playlist_btn, 6);
      sViewsWithIds.put(R.id.delete_selected, 7);
   }

   public PlaylistSelectBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      // Eight slots: the root at 0 and the seven ids at 1 to 7, with no includes.
      Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
      this.addMusicList = (RecyclerView)bindings[4];
      this.addPlaylistButton = (TextView)bindings[6];
      this.addPlaylistParent = (FrameLayout)bindings[5];
      this.deleteSelectedButton = (TextView)bindings[7];
      this.rootLayout = (LinearLayout)bindings[0];
      // Removes the root's layout tag after mapBindings has used it.
      this.rootLayout.setTag(null);
      this.selectAllLayout = (RelativeLayout)bindings[2];
      this.selectAllCheckBox = (CheckBox)bindings[3];
      this.toolbar = (Toolbar)bindings[1];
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
         // Value 1 is bit 0, matching the zero local fields passed to super.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // No nested bindings to consult.
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Snapshot and reset under the lock; nothing else is applied.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

   }
}

/*
 * Binds a play banner whose root is a custom click view, exposing its background, banner row,
 * pager, play button and container, progress bar, playing icon and a frame for a banner fragment.
 * Every reference is resolved by id in the constructor. With no includes and no variables, the
 * dirty flag raised on invalidation is cleared by executeBindings without updating any view.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.music.lite.offline.music.widget.ClickView;
import free.music.lite.offline.music.widget.LiteBGAProgressBar;
import free.music.offline.music.player.downloader.R;

public class PlayBannerBinding extends ViewDataBinding {
   /**
    * Null because the layout has no includes, so mapBindings creates no nested bindings.
    */
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final FrameLayout bannerFragment;
   public final LinearLayout playBanner;
   private final ClickView clickRoot;
   /**
    * ivBackground is cast to plain View, so any view type with this id fits.
    */
   public final View ivBackground;
   public final ImageView ivPlay;
   public final LiteBGAProgressBar progressBar;
   public final FrameLayout ivPlayContainer;
   public final ViewPager viewPager;
   public final ImageView ivPlaying;
   private long dirtyFlags;

   static {
      // Ids fill slots 1 to 8 after the root, so the array size of 9 passed to mapBindings must
      // stay one past the highest slot.
      sViewsWithIds.put(R.id.play_banner_bg, 1);
      sViewsWithIds.put(R.id.play_banner, 2);
      sViewsWithIds.put(R.id.view_pager, 3);
      sViewsWithIds.put(R.id.iv_play_container, 4);
      sViewsWithIds.put(R.id.sb_progress, 5);
      sViewsWithIds.put(R.id.iv_play, 6);
      sViewsWithIds.put(R.id.iv_play_list, 7);
      sViewsWithIds.put(R.id.banner_fragment, 8);
   }

   public PlayBannerBinding(DataBindingComponent bindingComponent, View root) {
      // Zero local fields, so the full-rebind flag is value 1.
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
      this.bannerFragment = (FrameLayout)bindings[8];
      this.ivPlay = (ImageView)bindings[6];
      this.ivPlayContainer = (FrameLayout)bindings[4];
      this.ivPlaying = (ImageView)bindings[7];
      this.clickRoot = (ClickView)bindings[0];
      // The click-view root is the only tagged view. Its tag is cleared and, unlike the other
      // views, it is kept private.
      this.clickRoot.setTag(null);
      this.playBanner = (LinearLayout)bindings[2];
      this.ivBackground = (View)bindings[1];
      this.progressBar = (LiteBGAProgressBar)bindings[5];
      this.viewPager = (ViewPager)bindings[3];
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
         // 1 is the flag one position above the zero local-field bits.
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
         // Reset under the lock; with no expressions, nothing is applied afterwards.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

   }
}

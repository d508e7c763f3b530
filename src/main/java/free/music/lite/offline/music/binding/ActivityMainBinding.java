/*
 * Gives the main activity typed access to its drawer, coordinator root, toolbar, tabs, pager,
 * search and floating buttons, ripple view, navigation view and menu list, each found once by id
 * when the binding is built. There are no included layouts and no variables, so the rebind cycle
 * only raises and clears a dirty flag without touching any view.
 */
package free.music.lite.offline.music.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import free.music.lite.offline.music.widget.LiteCustomFloatingActionButton;
import free.music.lite.offline.music.widget.LiteRippleView;

public class ActivityMainBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final LiteCustomFloatingActionButton floatingButton;
   public final LiteRippleView rippleView;
   public final TabLayout tabLayout;
   public final NavigationView navView;
   public final DrawerLayout drawerLayout;
   public final CoordinatorLayout coordinatorLayout;
   public final RecyclerView menuList;
   public final ViewPager viewPager;
   public final ImageView searchButton;
   public final Toolbar toolbar;
   private long dirtyFlags;

   static {
      sIncludes = null;
      // This id is read from the design support library's R class imported above, while every
      // other id here is qualified with the app's own R.
      sViewsWithIds.put(R.id.container, 1);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.toolbar, 2);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.tab_layout, 3);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.iv_search_container, 4);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.search_item_btn, 5);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.view_pager, 6);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.gift_item_btn, 7);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.nav_view, 8);
      sViewsWithIds.put(free.music.offline.music.player.downloader.R.id.rvMenu, 9);
   }

   public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
      // No observable local fields, so the full-rebind flag occupies bit 0.
      super(bindingComponent, root, 0);
      this.dirtyFlags = -1L;
      // Ten slots hold the root at 0 and the nine ids at 1 to 9. Because sIncludes is null, no
      // nested bindings are created.
      Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
      this.drawerLayout = (DrawerLayout)bindings[1];
      this.floatingButton = (LiteCustomFloatingActionButton)bindings[7];
      this.rippleView = (LiteRippleView)bindings[4];
      this.navView = (NavigationView)bindings[8];
      this.coordinatorLayout = (CoordinatorLayout)bindings[0];
      // Clears the layout tag that mapBindings matched for the root, leaving the view's tag empty.
      this.coordinatorLayout.setTag(null);
      this.menuList = (RecyclerView)bindings[9];
      this.searchButton = (ImageView)bindings[5];
      this.tabLayout = (TabLayout)bindings[3];
      this.toolbar = (Toolbar)bindings[2];
      this.viewPager = (ViewPager)bindings[6];
      // Stores this binding on the root view so it can be looked up from that view later.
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
         // 1 is 1 << 0, the full-rebind flag when no local fields exist.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // With no nested bindings, this flag alone decides the answer.
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Snapshot and reset under the lock. Nothing follows, because no view here has a binding
         // expression.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

   }
}

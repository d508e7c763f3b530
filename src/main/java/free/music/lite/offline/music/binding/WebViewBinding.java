/*
 * Reads a LinearLayout-rooted layout with a toolbar holding two image buttons, a progress bar, a
 * pull-to-refresh container around a custom web view, and a fallback layout with an image into
 * fields from one mapBindings pass. No variables, observed fields or includes are declared, so the
 * only state is a dirty mask. invalidateAll sets it at the end of construction, hasPendingBindings
 * tests it, and executeBindings zeroes it without changing any view.
 */
package free.music.lite.offline.music.binding;

import android.util.SparseIntArray;
import android.view.View;

import free.music.lite.offline.music.widget.LiteCompatWebView;
import free.music.offline.music.player.downloader.R;

public class WebViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight ids take slots 1 to 8 after the root at 0, giving the count of 9 used in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_next, 2);
        sViewsWithIds.put(R.id.iv_list, 3);
        sViewsWithIds.put(R.id.progress, 4);
        // The refresh container is keyed by the support design library's R.id.container, not the
        // app's R, so only a view with that id fills slot 5.
        sViewsWithIds.put(android.support.design.R.id.container, 5);
        // The web view in slot 6 follows its refresh container in slot 5.
        sViewsWithIds.put(R.id.apps_webview, 6);
        // The fallback layout at 7 comes just before its image at 8.
        sViewsWithIds.put(R.id.unload_layout, 7);
        sViewsWithIds.put(R.id.unload_img, 8);
    }

    public final LiteCompatWebView webView;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    public final android.widget.ImageView listButton;
    public final android.widget.ImageView nextButton;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.ImageView unloadImage;
    public final android.widget.LinearLayout unloadLayout;
    private long dirtyFlags = -1;
    public WebViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // sIncludes is null, so only id-mapped views and the root are collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Slot 6 must hold a LiteCompatWebView or subclass, and slot 5 a SwipeRefreshLayout; any
        // mismatch throws ClassCastException during construction.
        this.webView = (LiteCompatWebView) bindings[6];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.listButton = (android.widget.ImageView) bindings[3];
        this.nextButton = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings.
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.unloadImage = (android.widget.ImageView) bindings[8];
        this.unloadLayout = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        // Comes after all assignments so the first rebind runs against a fully built binding.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so notifications never mark this binding dirty.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the whole-layout flag because the constructor reserved no observed-field
            // slots.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset share the lock with invalidateAll, so no invalidation is lost
            // between them.
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Defines the common ad object that the manager helpers create by reflection, give ids and a
 * listener, then display, render or release. Subclasses must supply isLoaded, while the show,
 * render, display and release hooks here are empty unless overridden.
 */
package free.music.lite.offline.music.ads.base;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAd {
    protected String[] adIds;
    protected String unitId;
    protected boolean enabled = true;
    protected boolean pending = false;
    public long loadTime;

    public long getLoadTime() {
        return loadTime;
    }

    public abstract boolean isLoaded();

    protected AdListener2 listener;

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void setAdIds(String[] adIds) {
        this.adIds = adIds;
    }

    public void setUnitId(String id) {
        unitId = id;
    }

    public void showAd() {
    }

    public void render(int type, ViewGroup container) {
    }

    public void display(Context context) {
    }

    /**
     * True while enabled or pending; enabled starts true, so a fresh ad counts as ready until a
     * subclass clears it.
     */
    public boolean isReady() {
        return enabled || pending;
    }

    public void renderInto(final ViewGroup parent) {

    }

    public void release() {
    }

    /**
     * Every callback is empty, so callers override only the events they care about, as
     * BannerAdHelper does with onClosed.
     */
    public static class AdListener2 {
        public void onLoaded() {
        }

        public void onClosed() {
        }

        public void onClicked() {
        }

        public void onFailed() {
        }

        public void onRewarded() {
        }
    }
}

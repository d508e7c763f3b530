/*
 * Holds load options for a crop view and starts an asynchronous load of a source Uri, returning a
 * Completable that ends when loading is done.
 */
package free.music.lite.offline.music.ui.simplecropview;

import android.graphics.RectF;
import android.net.Uri;
import rx.Completable;

public class LoadRequestBuilder {

    private CropImageView cropView;
    private Uri sourceUri;

    private boolean fixedFrame;
    private float initialFrameScale;

    private RectF frameRect;

    public LoadRequestBuilder(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    public LoadRequestBuilder setFrameRect(RectF rect) {
        frameRect = rect;
        return this;
    }

    public LoadRequestBuilder setFixedFrame(boolean fixed) {
        fixedFrame = fixed;
        return this;
    }

    /**
     * The initial frame scale is applied only when no frame rect is given; a non-null rect is
     * passed straight to loadAsync along with the fixed-frame flag.
     */
    public Completable load() {
        if (frameRect == null) {
            cropView.setInitialFrameScale(initialFrameScale);
        }
        return cropView.loadAsync(sourceUri, fixedFrame, frameRect);
    }
}

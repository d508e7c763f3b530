/*
 * Collects crop output options and starts an asynchronous crop of a source Uri on a crop view,
 * yielding the cropped Bitmap as a Single.
 */
package free.music.lite.offline.music.ui.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import rx.Single;

public class CropRequestBuilder {

    private CropImageView cropView;
    private Uri sourceUri;

    private int outputWidth;
    private int outputHeight;
    private int sampleWidth;
    private int sampleHeight;

    public CropRequestBuilder(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    /**
     * Width and height are written only when positive, so zero keeps the view's own setting; the
     * sample sizes are passed to setOutputMaxSize unconditionally.
     */
    private void applyOptions() {
        if (outputWidth > 0) {
            cropView.setOutputWidth(outputWidth);
        }
        if (outputHeight > 0) {
            cropView.setOutputHeight(outputHeight);
        }
        cropView.setOutputMaxSize(sampleWidth, sampleHeight);
    }

    /**
     * Options are pushed into the view as shared state first, so they take effect for this
     * cropAsync call.
     */
    public Single<Bitmap> load() {
        applyOptions();
        return cropView.cropAsync(sourceUri);
    }

}

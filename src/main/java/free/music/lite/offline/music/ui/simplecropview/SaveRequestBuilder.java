/*
 * Collects compression options and starts an asynchronous save of a bitmap to a target Uri on a
 * crop view, yielding the written Uri as a Single.
 */
package free.music.lite.offline.music.ui.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import rx.Single;

public class SaveRequestBuilder {

    private CropImageView cropView;
    private Bitmap bitmap;

    private Bitmap.CompressFormat compressFormat;
    /**
     * -1 marks the quality as unset, so applyOptions leaves the view's own quality alone.
     */
    private int compressQuality = -1;

    public SaveRequestBuilder(CropImageView cropView, Bitmap bitmap) {
        this.cropView = cropView;
        this.bitmap = bitmap;
    }

    public SaveRequestBuilder setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
        return this;
    }

    /**
     * The options are written to the view itself, so they apply to this and any later save made on
     * the same view.
     */
    private void applyOptions() {
        if (compressFormat != null) {
            cropView.setCompressFormat(compressFormat);
        }
        if (compressQuality >= 0) {
            cropView.setCompressQuality(compressQuality);
        }
    }

    public Single<Uri> save(Uri saveUri) {
        applyOptions();
        return cropView.saveAsync(bitmap, saveUri);
    }

}

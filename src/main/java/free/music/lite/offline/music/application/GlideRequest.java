package free.music.lite.offline.music.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestBuilder} whose chained calls return {@link GlideRequest} and whose
 * request options are kept as {@link GlideRequestOptions}.
 *
 * @see GlideRequests
 */

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private; GlideRequests.as creates these builders, so every builder from that manager
     * is a GlideRequest.
     */
    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If getMutableOptions() is already a GlideRequestOptions, this chains on it. Otherwise requestOptions is applied onto a
     * fresh GlideRequestOptions first, so earlier settings carry over and the options stay of that
     * type.
     */
    public GlideRequest<TranscodeType> placeholderRes(int id) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(id);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(id);
        }
        return this;
    }

    public GlideRequest<TranscodeType> errorRes(int id) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(id);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(id);
        }
        return this;
    }

    /**
     * Same rule as placeholderRes: the options are kept as GlideRequestOptions and earlier
     * settings in requestOptions are kept.
     */
    public GlideRequest<TranscodeType> transformBitmap(Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Each wrapper below only casts the superclass result back to GlideRequest. The cast holds
     * only while that call returns this builder or an object of its runtime class.
     */
    public GlideRequest<TranscodeType> applyRequestOptions(RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    public GlideRequest<TranscodeType> withTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> withListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    public GlideRequest<TranscodeType> withThumbnail(float thumbSizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbSizeMultiplier);
    }

    public GlideRequest<TranscodeType> loadAny(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> loadDrawable(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    public GlideRequest<TranscodeType> loadString(String model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> loadInteger(Integer drawableId) {
        return (GlideRequest<TranscodeType>) super.load(drawableId);
    }

    /**
     * The cast requires super.clone() to return an instance of this runtime class.
     */
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}

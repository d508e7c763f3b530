package free.music.lite.offline.music.ui.simplecropview;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import free.music.offline.music.player.downloader.R;
import rx.Completable;
import rx.Single;

/**
 * Shows an image with a crop frame of a set aspect ratio over it. The frame is kept in the pixels
 * of the shown (already turned) image: dragging moves it, and unless the frame is fixed, dragging
 * its lower right corner resizes it. Loading, cropping and saving run in the Rx sources that the
 * request builders hand out; the caller picks their threads.
 */
public class CropImageView extends View {

    public enum Rotation {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        Rotation(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Longest side of the shown image; the crop decodes the source again at up to MAX_CROP_SIZE. */
    private static final int MAX_SHOWN_SIZE = 2048;
    private static final int MAX_CROP_SIZE = 4096;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final float density;

    private Bitmap bitmap;
    private int angle;
    private RectF frame;
    private int ratioX = 1;
    private int ratioY = 1;
    private float initialFrameScale = 1f;
    private boolean fixedFrame;

    private int outputWidth;
    private int outputHeight;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;

    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private boolean moving;
    private boolean resizing;
    private ValueAnimator turnAnimator;
    private float turnLeft;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        framePaint.setColor(a.getColor(R.styleable.CropImageView_cropFrameColor, Color.WHITE));
        overlayPaint.setColor(a.getColor(R.styleable.CropImageView_cropOverlayColor, Color.argb(160, 0, 0, 0)));
        a.recycle();
        framePaint.setStyle(Paint.Style.STROKE);
    }

    public LoadRequestBuilder load(Uri sourceUri) {
        return new LoadRequestBuilder(this, sourceUri);
    }

    public CropRequestBuilder crop(Uri sourceUri) {
        return new CropRequestBuilder(this, sourceUri);
    }

    public SaveRequestBuilder save(Bitmap bitmap) {
        return new SaveRequestBuilder(this, bitmap);
    }

    /**
     * The frame takes the ratioX:ratioY shape at once, centred (callers pass 0 as the duration).
     */
    public synchronized void setCustomRatio(int ratioX, int ratioY, int durationMillis) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
        postInvalidate();
    }

    /**
     * Share of the largest frame that fits the image, used for the first frame after a load. A
     * scale outside (0, 1], such as the load builder's unset 0, means the largest frame.
     */
    public synchronized void setInitialFrameScale(float initialFrameScale) {
        this.initialFrameScale = initialFrameScale > 0f && initialFrameScale <= 1f ? initialFrameScale : 1f;
    }

    /**
     * Output width of the crop; the height follows the frame's shape unless it is set too.
     */
    public synchronized void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    /**
     * Output height of the crop; the width follows the frame's shape unless it is set too.
     */
    public synchronized void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /**
     * With no output size set, a larger crop is scaled down to fit maxWidth x maxHeight. Zero in
     * either means no limit.
     */
    public synchronized void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    public synchronized void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public synchronized void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    /**
     * Decodes sourceUri (scaled down to at most 2048 px a side) and shows it upright with a new
     * frame: frameRect in the image's pixels when given, else the centred ratio frame.
     */
    public Completable loadAsync(final Uri sourceUri, final boolean fixedFrame, final RectF frameRect) {
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Bitmap decoded = decode(sourceUri, MAX_SHOWN_SIZE);
                synchronized (CropImageView.this) {
                    bitmap = decoded;
                    angle = 0;
                    CropImageView.this.fixedFrame = fixedFrame;
                    resetFrame();
                    RectF given = frameRect == null ? null : new RectF(frameRect);
                    if (given != null && given.intersect(0, 0, decoded.getWidth(), decoded.getHeight())) {
                        frame = given;
                    }
                }
                postInvalidate();
                return null;
            }
        });
    }

    /**
     * Crops the frame out of sourceUri, decoded again and turned as shown (or out of the shown
     * image when sourceUri is null), and scales the crop to the output size.
     */
    public Single<Bitmap> cropAsync(final Uri sourceUri) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap shown;
                RectF cropFrame;
                int turned;
                synchronized (CropImageView.this) {
                    if (bitmap == null) {
                        throw new IllegalStateException("No image loaded");
                    }
                    shown = bitmap;
                    cropFrame = new RectF(frame);
                    turned = angle;
                }
                Bitmap source = sourceUri == null ? shown : turn(decode(sourceUri, MAX_CROP_SIZE), turned);
                float sourceScale = (float) source.getWidth() / shown.getWidth();
                Rect r = new Rect(Math.round(cropFrame.left * sourceScale), Math.round(cropFrame.top * sourceScale),
                        Math.round(cropFrame.right * sourceScale), Math.round(cropFrame.bottom * sourceScale));
                if (!r.intersect(0, 0, source.getWidth(), source.getHeight()) || r.isEmpty()) {
                    throw new IllegalStateException("Frame outside the image");
                }
                return scaleToOutput(Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height()));
            }
        });
    }

    /**
     * Compresses bitmap into saveUri with the set format and quality, and emits saveUri.
     */
    public Single<Uri> saveAsync(final Bitmap bitmap, final Uri saveUri) {
        return Single.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                Bitmap.CompressFormat format;
                int quality;
                synchronized (CropImageView.this) {
                    format = compressFormat;
                    quality = compressQuality;
                }
                OutputStream out = getContext().getContentResolver().openOutputStream(saveUri);
                if (out == null) {
                    throw new IOException("Cannot write " + saveUri);
                }
                try {
                    if (!bitmap.compress(format, quality, out)) {
                        throw new IOException("Cannot compress into " + saveUri);
                    }
                } finally {
                    out.close();
                }
                return saveUri;
            }
        });
    }

    /**
     * Turns the shown image by a quarter and puts a new centred frame on it. The turn is drawn
     * over durationMillis.
     */
    public void rotateImage(Rotation rotation, int durationMillis) {
        synchronized (this) {
            if (bitmap == null) {
                return;
            }
            bitmap = turn(bitmap, rotation.degrees);
            angle = (angle + rotation.degrees + 360) % 360;
            resetFrame();
        }
        if (turnAnimator != null) {
            turnAnimator.cancel();
        }
        turnAnimator = ValueAnimator.ofFloat(-rotation.degrees, 0f);
        turnAnimator.setDuration(Math.max(0, durationMillis));
        turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turnLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        turnAnimator.start();
    }

    /**
     * The largest ratioX:ratioY rectangle inside the image, times the initial frame scale, centred.
     */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float frameWidth = w;
        float frameHeight = w * ratioY / ratioX;
        if (frameHeight > h) {
            frameHeight = h;
            frameWidth = h * ratioX / ratioY;
        }
        frameWidth *= initialFrameScale;
        frameHeight *= initialFrameScale;
        float left = (w - frameWidth) / 2f;
        float top = (h - frameHeight) / 2f;
        frame = new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * Width and height both set give exactly that size; one of them keeps the crop's shape; none
     * leaves the crop's size, only scaled down to the max size when it is larger.
     */
    private synchronized Bitmap scaleToOutput(Bitmap cropped) {
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        int outW = w;
        int outH = h;
        if (outputWidth > 0 && outputHeight > 0) {
            outW = outputWidth;
            outH = outputHeight;
        } else if (outputWidth > 0) {
            outW = outputWidth;
            outH = Math.round((float) h * outputWidth / w);
        } else if (outputHeight > 0) {
            outH = outputHeight;
            outW = Math.round((float) w * outputHeight / h);
        } else if (outputMaxWidth > 0 && outputMaxHeight > 0 && (w > outputMaxWidth || h > outputMaxHeight)) {
            float f = Math.min((float) outputMaxWidth / w, (float) outputMaxHeight / h);
            outW = Math.round(w * f);
            outH = Math.round(h * f);
        }
        if (outW == w && outH == h) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, Math.max(1, outW), Math.max(1, outH), true);
    }

    private Bitmap decode(Uri uri, int maxSize) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return decoded;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private static Bitmap turn(Bitmap source, int degrees) {
        if (degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frame == null) {
            return false;
        }
        // Touch points in the image's pixels.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float handle = 24 * density / scale;
                resizing = !fixedFrame && Math.abs(x - frame.right) < handle && Math.abs(y - frame.bottom) < handle;
                moving = !resizing && frame.contains(x, y);
                lastX = x;
                lastY = y;
                return moving || resizing;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    moveFrame(x - lastX, y - lastY);
                } else if (resizing) {
                    resizeFrame(frame.width() + x - lastX);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                resizing = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /**
     * Keeps the upper left corner and the ratio, within the image and no smaller than 48 dp.
     */
    private void resizeFrame(float width) {
        float minWidth = 48 * density / scale;
        width = Math.max(minWidth, Math.min(bitmap.getWidth() - frame.left, width));
        float height = width * ratioY / ratioX;
        if (frame.top + height > bitmap.getHeight()) {
            height = bitmap.getHeight() - frame.top;
            width = height * ratioX / ratioY;
        }
        frame.right = frame.left + width;
        frame.bottom = frame.top + height;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The image is fitted inside the view and centred.
        scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        offsetX = (getWidth() - w * scale) / 2f;
        offsetY = (getHeight() - h * scale) / 2f;
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        boolean turning = turnAnimator != null && turnAnimator.isRunning();
        if (turning) {
            canvas.rotate(turnLeft, w / 2f, h / 2f);
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (!turning && frame != null) {
            canvas.drawRect(0, 0, w, frame.top, overlayPaint);
            canvas.drawRect(0, frame.bottom, w, h, overlayPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlayPaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, overlayPaint);
            framePaint.setStrokeWidth(2 * density / scale);
            canvas.drawRect(frame, framePaint);
        }
        canvas.restore();
    }
}

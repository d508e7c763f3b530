/*
 * Image view that decodes a camera icon at construction, draws it at the top-left corner, and
 * sizes itself to that bitmap's pixel dimensions. Its own onClick would open the camera through
 * CameraLauncher with the application context. releaseBitmap and loadBitmap manage the bitmap's
 * memory.
 */
package free.music.lite.offline.music.ui.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import free.music.lite.offline.music.ui.locker.helper.CameraLauncher;
import free.music.offline.music.player.downloader.R;

public class CameraImageView extends AppCompatImageView implements View.OnClickListener {

    private Paint paint = new Paint();

    private Bitmap bitmap = null;

    private Context appContext;

    public static int grayColor=0xFF555555;

    public CameraImageView(Context context) {
        this(context, null);
    }

    public CameraImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);

        appContext = context.getApplicationContext();

        loadBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumWidth = getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumHeight();
        int w = measureSize(widthMeasureSpec, minimumWidth);
        int h = measureSize(heightMeasureSpec, minimumHeight);

        // A decoded bitmap overrides the spec. For example, a 96x96 bitmap measures 96x96 even
        // under an EXACTLY 200 spec.
        if (bitmap != null) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        } else {
            // With no bitmap the view is square at the smaller side; for example, 120 by 80
            // becomes 80x80.
            w = h = Math.min(w, h);
        }

        setMeasuredDimension(w, h);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST returns the smaller of spec and content, and
     * UNSPECIFIED or any other mode returns the content size.
     */
    private int measureSize(int measureSpec, int contentSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return Math.min(specSize, contentSize);
            default:
            case MeasureSpec.UNSPECIFIED:
                return contentSize;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a null or recycled bitmap throws; the exception is logged and nothing is drawn.
        try {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * recycle frees the pixel memory but the field still points at the bitmap, so loadBitmap must
     * run before the view can draw again.
     */
    public void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {

        CameraLauncher.launch(appContext, false);
    }

    public void loadBitmap() {

        try {
            // The old bitmap is freed before the new decode, so both are never held in memory at
            // once.
            releaseBitmap();

            bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_btn_ic_camera_lite);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}

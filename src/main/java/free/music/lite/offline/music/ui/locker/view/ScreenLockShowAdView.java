/*
 * RelativeLayout for the lock-screen ad area. After inflation it looks up a rotation image, an
 * animation layout and a finish layout. Its clicks go to an OnAdClickListener only while
 * adClickable is true. Other setters store a RAM-view flag, a memory percentage and a click count
 * without triggering a redraw.
 */
package free.music.lite.offline.music.ui.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import free.music.lite.offline.music.ui.locker.helper.AdHelper;
import free.music.offline.music.player.downloader.R;

public class ScreenLockShowAdView extends RelativeLayout implements View.OnClickListener {


    private Context context;

    /**
     * Each view instance creates its own AdHelper.
     */
    private AdHelper adHelper = new AdHelper();


    private OnAdClickListener listener;



    private ImageView rotationImage;

    private RelativeLayout animalLayout;

    private LinearLayout finishLayout;


    public ScreenLockShowAdView(Context context) {
        this(context, null);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnScreenLockShowAdListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These look-ups happen after the XML children exist; each returns null if its id is
        // absent from the layout.
        rotationImage = (ImageView) findViewById(R.id.screenlock_rotation_img);
        animalLayout = (RelativeLayout) findViewById(R.id.screenlock_animal_rlyt);
        finishLayout = (LinearLayout) findViewById(R.id.screenlock_finish_llyt);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (adClickable) {
            // The listener is not null-checked, so it must be set through
            // setOnScreenLockShowAdListener before any click while adClickable is true.
            listener.onAdClicked();
        }
    }

    /**
     * Starts false, so clicks are not forwarded until this flag is true.
     */
    private boolean adClickable;

    private boolean clickRamView;

    private int memoryPercent;
    private int clickRamTimes;


    /**
     * Only stores the flag; nothing is added to or removed from the layout here.
     */
    public void setClickRamView(boolean addView) {
        clickRamView = addView;
    }

    public void setMemoryPercent(int memoryPercent) {
        this.memoryPercent = memoryPercent;
    }

    public void setClickRamTimes(int clickRamTimes) {
        this.clickRamTimes = clickRamTimes;
    }

    public interface OnAdClickListener {
        void onAdClicked();
    }
}

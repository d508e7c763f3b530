package free.music.lite.offline.music.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

/**
 * The tab strip over a ViewPager (local music, search): one tab per page title, an indicator
 * under the current page. setViewPager comes from PagerSlidingTabStrip.
 */
public class LiteTabStrip extends PagerSlidingTabStrip {

    public LiteTabStrip(Context context) {
        super(context);
    }

    public LiteTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

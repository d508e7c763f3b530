/*
 * Checks that the main page's content view gets a BitmapDrawable background as wide as the bundled
 * img_wallpaper_lite bitmap. It then checks that posting "THEME_CHANGED_EVENT" on the shared
 * EventBus sets a bitmap background again. Both checks go through TestApp.waitFor instead of
 * reading the background once, and only the width is compared.
 */
package free.music.lite.offline.music.ui.theme.wallpaper;

import static free.music.lite.offline.music.TestApp.mainPage;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The app's screens are painted with the wallpaper (the bundled one while no theme is chosen), and
 * painted again on a theme change.
 */
@RunWith(StandInRunner.class)
public class WallpaperLoaderTest {

    @Test
    public void mainPageIsPaintedWithTheWallpaperAndRepaintedOnAThemeChange() {
        LiteMainActivity activity = mainPage();
        View content = activity.getContentView();
        assertTrue(waitFor(() -> content.getBackground() instanceof BitmapDrawable));
        Bitmap bundled = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.img_wallpaper_lite);
        assertEquals(bundled.getWidth(), ((BitmapDrawable) content.getBackground()).getBitmap().getWidth());

        // With the background cleared first, the second wait can only pass on a new paint caused
        // by the event, not on the one already there.
        content.setBackground(null);
        EventBus.getInstance().post("THEME_CHANGED_EVENT");
        assertTrue(waitFor(() -> content.getBackground() instanceof BitmapDrawable));
    }
}

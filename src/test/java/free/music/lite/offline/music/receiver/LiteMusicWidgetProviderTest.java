/*
 * Drives a home-screen widget created through Robolectric's widget manager alongside a real
 * PlayService. Playback on the service is expected to redraw the widget's title. A click on the
 * widget's next button queues a start intent, which the test reads and delivers to the same
 * service controller. The widget title should then follow the skip.
 */
package free.music.lite.offline.music.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * A home-screen widget placed by the launcher follows what PlayService plays (its APPWIDGET_UPDATE
 * broadcast with WIDGET_STATE), and its buttons send their commands back to PlayService.
 */
@RunWith(StandInRunner.class)
public class LiteMusicWidgetProviderTest {

    @Test
    public void widgetShowsThePlayingTrackAndItsNextButtonSkips() {
        // Every file reports 60 s and prepares in 100 ms, so neither track ends on its own while
        // the test runs.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The returned id is what getViewFor needs later to read the widget's current rendering.
        int widgetId = widgets.createWidget(LiteMusicWidgetProvider.class, R.layout.music_widget);

        ServiceController<PlayService> controller = Robolectric.buildService(PlayService.class).create();
        PlayService service = controller.get();
        service.playAll(Arrays.asList(TestApp.localSong(9101L, "First"), TestApp.localSong(9102L, "Second")));
        // The title is polled until it reads First, since the widget only redraws after the
        // service's update broadcast is handled.
        assertTrue(TestApp.waitFor(() -> "First".equals(titleOf(widgets.getViewFor(widgetId)))));

        // Emptying the queue makes the next started service the one the button's click produced.
        shadowOf(app).clearStartedServices();
        widgets.getViewFor(widgetId).findViewById(R.id.next).performClick();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), command.getComponent().getClassName());
        assertEquals("online.oflline.music.player.local.player.ACTION_MEDIA_NEXT", command.getAction());
        // The come_from extra marks the command as sent from the widget.
        assertEquals("widget", command.getStringExtra("come_from"));

        // Robolectric only records the start, so the same controller, and thus the same service
        // instance, is given the command.
        controller.withIntent(command).startCommand(0, 1);
        assertTrue(TestApp.waitFor(() -> "Second".equals(titleOf(widgets.getViewFor(widgetId)))));
        assertEquals("Second", service.getCurrentMusic().getTitle());
        controller.destroy();
    }

    /**
     * Reads tv_title from the view passed in; callers pass a fresh getViewFor result on each poll
     * so a redraw is seen.
     */
    private static String titleOf(View widget) {
        return ((TextView) widget.findViewById(R.id.tv_title)).getText().toString();
    }
}

/*
 * Two tests of how the app announces changes. The first shows that a NamedEvent subscriber posts
 * its name on the event bus only when its stream completes, and only to screens that are
 * registered. It also shows that its name can be set from the value it receives. The second shows
 * that PrefUtils writes the play mode into the default shared preferences, where a change listener
 * sees it.
 */
package free.music.lite.offline.music.event;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.util.PrefUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NamedEventTest {

    /** Stands for a list screen that reloads on named events, like LitePlayListDetailActivity. */
    public static class Screen {
        /**
         * The names are kept in the order they were received, so the assertions below compare both
         * the count and the order.
         */
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void onEvent(NamedEvent event) {
            names.add(event.getName());
        }
    }

    @Test
    public void completedStreamPostsItsEventToRegisteredScreensOnly() {
        Screen screen = new Screen();
        EventBus.getInstance().register(screen);
        EventBus.getDefault().register(screen); // a second registration is ignored
        final List<Boolean> results = new ArrayList<>();

        // As PlayService's recent-play insert: the name is chosen from the value, then completion posts.
        Observable.just(true).subscribe(new NamedEvent<Boolean>() {
            @Override
            public void onResult(Boolean inserted) {
                results.add(inserted);
                setName(inserted ? "RECENT_PLAY_ADD_EVENT" : "RECENT_PLAY_UPDATE_EVENT");
            }
        });
        assertEquals(singletonList(true), results);
        assertEquals(singletonList("RECENT_PLAY_ADD_EVENT"), screen.names);

        // A failed stream does not complete, so nothing is posted.
        Observable.<Void>error(new IllegalStateException("delete failed"))
                .subscribe(new NamedEvent<Void>("DELETE_MUSIC_EVENT"));
        // Still one name: the error stream ended without completing, so no DELETE_MUSIC_EVENT
        // reached the screen.
        assertEquals(1, screen.names.size());

        EventBus.getInstance().unregister(screen);
        // An empty stream completes without any value, so onResult never runs and the name given
        // to the constructor is the one posted, this time with no screen registered.
        Observable.<Void>empty().subscribe(new NamedEvent<Void>("ADD_MUSIC_EVENT"));
        assertEquals(1, screen.names.size());
    }

    @Test
    public void playModeIsWrittenWhereThePlayServiceListens() {
        Context context = RuntimeEnvironment.getApplication();
        // PrefUtils is set up with the context before setPlayMode writes through it.
        PrefUtils.init(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final List<String> changedKeys = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener =
                (sharedPreferences, key) -> changedKeys.add(key);
        preferences.registerOnSharedPreferenceChangeListener(listener);

        PrefUtils.setPlayMode(2);

        // Exactly one change was seen, under the key play_mode, so setPlayMode writes no other
        // key.
        assertEquals(singletonList("play_mode"), changedKeys);
        assertEquals(2, preferences.getInt("play_mode", 0));
        assertEquals(2, PrefUtils.getPlayMode());
        // The listener is removed so that it does not outlive this test.
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}

/*
 * Builds a single playlists-group header row from the adapter outside any activity, binds a header
 * item that has three sub items, and checks the title's count and the add and sort buttons.
 */
package free.music.lite.offline.music.musicstore.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.musicstore.entity.ExpandableHeaderItem;
import free.music.lite.offline.music.musicstore.holder.ControllerHolder;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Running with the plain Application class keeps the app's own startup out of the test, so only
 * the adapter and its layout are created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // only the library tab's rows and their bindings are under test
public class PlayListAdapterRowsTest {

    @Test
    public void groupHeaderRowShowsItsTitleWithTheCountOfItsPlaylists() {
        // The app theme lets the row layout resolve its theme attributes when it is inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // LIST mode is the mode in which this header shows its add and sort buttons, as the last
        // two assertions check.
        PlayListAdapter adapter = new PlayListAdapter(PlayListAdapter.DisplayMode.LIST);
        // View type -2 is the group header, built from item_play_list_controller through its binding.
        ControllerHolder holder = (ControllerHolder) adapter.createHolder(new FrameLayout(context), -2);

        // Three sub items with childCount set to 1 are expected to give a title count of 2, so the
        // count shown is the sub items minus childCount.
        ExpandableHeaderItem header = new ExpandableHeaderItem(R.string.play_list_custom_title_lite);
        List<MultiItemEntity> playLists = new ArrayList<>();
        playLists.add(new ExpandableHeaderItem(R.string.play_list_custom_title_lite));
        playLists.add(new ExpandableHeaderItem(R.string.play_list_custom_title_lite));
        playLists.add(new ExpandableHeaderItem(R.string.play_list_custom_title_lite));
        header.setSubItems(playLists);
        header.childCount = 1; // the "new playlist" row is not counted
        holder.setData(header);

        TextView title = holder.itemView.findViewById(R.id.tv_title);
        // The title string takes the count as a format argument; the expected text is built from
        // the same resource, so the test does not depend on its wording.
        assertEquals(context.getString(R.string.play_list_custom_title_lite, 2), title.getText().toString());
        // In list mode the user playlists' header offers its add and sort buttons.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.add_playlist_btn).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.playlist_sort_btn).getVisibility());
    }
}

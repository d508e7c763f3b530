/*
 * Edits a custom playlist from the store tab's row menu and checks what the database and the list
 * show. The playlist is inserted directly, then renamed through the edit page's name dialog, and
 * the new name must reach both the page and the stored row. For the cover, the test answers the
 * gallery pick with a 300x200 PNG from the cache directory. It then presses save on the crop page
 * until that page is gone, and checks that the saved cover lies under the app's external folder
 * and is a 200x200 square. Stored values are read through stored, which reloads from the database
 * on each call.
 */
package free.music.lite.offline.music.musicstore.activity;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.ui.simplecropview.CropImageActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A playlist's menu → Edit playlist: a new name through the rename dialog, and a new cover picked
 * in the gallery, cropped to a square and saved as a media store image.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiteEditPlayListActivityTest {

    @Test
    public void renamesThePlaylistAndGivesItACroppedCover() throws Exception {
        // External storage is marked mounted before the cover is saved under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HostMediaStore.install(song(11, "Morning", "Ann", 5, 180_000));
        // The cover path starts empty; the wait after cropping waits for it to become non-empty.
        long id = DaoManager.getInstance().getSession().getPlayListDao().insert(
                new PlayList(null, "Road trip", 1L, "", PlayList.PlayListType.CUSTOM, 0L, 0L));
        LiteMainActivity activity = TestApp.mainPage();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        ViewGroup store = activity.findViewById(R.id.rvSongs);
        // Rows appear after the store list loads, so the row is polled for by its name.
        assertTrue(TestApp.waitFor(() -> row(store, "Road trip") != null));
        row(store, "Road trip").findViewById(R.id.iv_play_list_menu).performClick();
        TestApp.idle(500);
        // The row menu is a dialog, and its "Edit playlist" entry opens the edit page.
        assertTrue(TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Edit playlist"));
        TestApp.idle(1000);
        View edit = page(activity, LiteEditPlayListActivity.class);
        assertEquals("Road trip", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());

        // Name: the dialog starts with the current name.
        edit.findViewById(R.id.edit_name).performClick();
        TestApp.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's name field, found through TestApp.find.
        EditText input = TestApp.find(dialog, EditText.class);
        assertEquals("Road trip", input.getText().toString());
        input.setText("Summer");
        assertTrue(TestApp.clickText(dialog, "OK"));
        // The rename is polled on the stored row, which stored reloads on each call.
        TestApp.waitFor(() -> "Summer".equals(stored(id).getPlayListName()));
        assertEquals("Summer", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Summer", stored(id).getPlayListName());

        // Cover: the gallery hands back a 300x200 picture, the crop screen cuts a square of it.
        edit.findViewById(R.id.edit_pic).performClick();
        // The edit page starts a pick for a result instead of reading the gallery itself; the test
        // answers that pick below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picture = new File(activity.getCacheDir(), "beach.png");
        // 300x200 gives the crop a non-square input; the square expected later is 200x200, the
        // shorter side.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the same pick intent, as the system returns it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestApp.idle(1000);
        View crop = page(activity, CropImageActivity.class);
        // Save, once the picture shows (a tap before that leaves the screen open, as it is).
        TestApp.waitFor(() -> {
            if (page(activity, CropImageActivity.class) == null) {
                return true;
            }
            if (!crop.findViewById(R.id.progress_view).isShown()) {
                crop.findViewById(R.id.set_wallpaper).performClick();
            }
            return false;
        });
        // The stored cover path is polled until it is set.
        TestApp.waitFor(() -> !stored(id).getPicPath().isEmpty());

        String cover = stored(id).getPicPath();
        // The cover is written under LiteMusic/scv on external storage; the path is also used as
        // the failure message.
        assertTrue(cover, cover.startsWith(Environment.getExternalStorageDirectory() + "/LiteMusic/scv"));
        Bitmap saved = BitmapFactory.decodeFile(cover);
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // The crop page's fragment has been removed once the cover is saved.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(CropImageActivity.class.getName()));

        // Back on the store tab, the playlist shows its new name.
        activity.onBackPressed();
        // Both conditions are checked, so an old row left beside the new one also fails the test.
        assertTrue(TestApp.waitFor(() -> row(store, "Summer") != null && row(store, "Road trip") == null));
    }

    /** The store tab's row of the playlist with the name, or null. */
    private static View row(ViewGroup store, String name) {
        // contentEquals compares the CharSequence text directly; children without tv_name are
        // skipped.
        for (int i = 0; i < store.getChildCount(); i++) {
            TextView text = store.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return store.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Clearing the session first makes load read the row again instead of returning an entity the
     * session already holds, so polling stored sees writes made elsewhere.
     */
    private static PlayList stored(long id) {
        DaoManager.getInstance().getSession().clear();
        return DaoManager.getInstance().getSession().getPlayListDao().load(id);
    }

    /**
     * Returns the view of the fragment tagged with type's class name, or null once that fragment
     * is gone, which the crop wait uses as its end condition.
     */
    private static View page(LiteMainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }
}

package free.music.lite.offline.music.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // only the layout and its binding are under test
public class FullscreenControllerBindingTest {

    @Test
    public void fullScreenLayoutBindsItsViewsAndTheIncludedController() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FullscreenControllerBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_lite_full_screen, null, false);

        // The root (the view the player is attached to) leads back to its binding.
        assertSame(binding, DataBindingUtil.getBinding(binding.rootLayout));
        assertEquals(R.id.thumb, binding.ivCover.getId());

        // The controller include is bound through the mapper to the views inside the root.
        LayoutFullscreenControllerBinding controller = binding.fullscreenController;
        assertSame(binding.rootLayout, controller.getRoot().getParent());
        controller.seekBar.setMax(200);
        controller.seekBar.setProgress(50);
        assertEquals(50, ((SeekBar) binding.rootLayout.findViewById(R.id.sb_progress)).getProgress());
    }
}

package free.music.lite.offline.music.ui.simplecropview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import rx.Single;
import rx.functions.Func1;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CropImageViewTest {

    /**
     * The steps of CropImageActivity: a 1:1 frame, load, then crop and save. The crop request
     * sets no output size of its own, so the crop is the largest square of the 300x200 source,
     * and an output width set on the view before is kept.
     */
    @Test
    public void cropsTheLoadedImageToTheRequestedSizeAndSavesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Upper half red, lower half blue.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int y = 100; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        File sourceFile = new File(context.getCacheDir(), "crop-source.png");
        FileOutputStream out = new FileOutputStream(sourceFile);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final Uri sourceUri = Uri.fromFile(sourceFile);
        final Uri saveUri = Uri.fromFile(new File(context.getCacheDir(), "crop-out.jpg"));

        final CropImageView cropImageView = new CropImageView(context);
        cropImageView.setCustomRatio(1, 1, 0);
        cropImageView.load(sourceUri).setFixedFrame(true).setFrameRect(null).load().await();

        Bitmap square = cropImageView.crop(sourceUri).load().toBlocking().value();
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.RED, square.getPixel(0, 0));

        cropImageView.setOutputWidth(50);
        Uri saved = cropImageView.crop(sourceUri).load()
                .flatMap(new Func1<Bitmap, Single<Uri>>() {
                    @Override
                    public Single<Uri> call(Bitmap bitmap) {
                        return cropImageView.save(bitmap)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .save(saveUri);
                    }
                })
                .toBlocking().value();
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(50, written.getWidth());
        assertEquals(50, written.getHeight());

        // A quarter turn clockwise makes the source 200x300 with its lower half on the left; the
        // new frame is again its largest square.
        cropImageView.setOutputWidth(0);
        cropImageView.rotateImage(CropImageView.Rotation.ROTATE_90D, 0);
        Bitmap turned = cropImageView.crop(sourceUri).load().toBlocking().value();
        assertEquals(200, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertEquals(Color.BLUE, turned.getPixel(0, 0));
    }
}

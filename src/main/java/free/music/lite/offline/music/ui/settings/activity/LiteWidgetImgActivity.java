/*
 * Shows one of three widget preview images full screen, with a 500 ms explode enter transition on
 * Lollipop and later. The intent extra "wiget_trans_key" does two jobs: it names the image view
 * for the shared-element transition and it picks the picture ("1", "2" or "3"). Tapping the image
 * is routed to onBackPressed, so both tap and back close the screen the same way.
 */
package free.music.lite.offline.music.ui.settings.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import free.music.offline.music.player.downloader.R;

public class LiteWidgetImgActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content-transitions window feature requested next must be set before setContentView,
        // because window features cannot be added once content is in place.
        super.onCreate(savedInstanceState);
        //windowContentTransitions
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(android.R.transition.explode)
                    .setDuration(500);
            getWindow().setEnterTransition(transition);
        }

        setContentView(R.layout.activity_widget_img);

        Intent intent = getIntent();
        String transitionName = intent.getStringExtra("wiget_trans_key");
        ImageView imageView = (ImageView) findViewById(android.support.design.R.id.image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A missing extra becomes an empty name, so the view always receives a non-null
            // transition name.
            imageView.setTransitionName(transitionName == null ? "" : transitionName);
        }

        // Any other value, including null, leaves resId at 0, and setImageResource(0) shows no
        // image.
        int resId = 0;
        if("1".equalsIgnoreCase(transitionName)){
            resId = R.mipmap.img_widget_img1_lite;
        }else if ("2".equalsIgnoreCase(transitionName)){
            resId = R.mipmap.img_widget_img2_lite;
        }else if ("3".equalsIgnoreCase(transitionName)){
            resId = R.mipmap.img_widget_img3_lite;
        }

        imageView.setImageResource(resId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finishAfterTransition plays the return animation toward the launching view before
            // closing. Older versions fall back to a plain back press.
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }
}

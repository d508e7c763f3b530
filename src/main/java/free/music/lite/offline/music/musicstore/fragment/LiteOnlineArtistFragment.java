/*
 * Artist detail screen: a collapsing header with a blurred cover background, the cover image and
 * the name, over an embedded LiteOnlineArtistSongsFragment. newInstance stores the artist under
 * "DATA", onCreate reads it back, and onViewCreated adds the child fragment, wires the toolbar and
 * loads the images in that order. If the artist is null, no child is added and no images or name
 * are loaded.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.OnlineArtistBinding;
import free.music.lite.offline.music.data.OnlineArtist;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.lite.offline.music.util.glide.BlurTransformation;
import free.music.offline.music.player.downloader.R;

public class LiteOnlineArtistFragment extends BaseFragment<OnlineArtistBinding> {
    private OnlineArtist artist;

    /**
     * The artist travels as a Serializable argument, so it is restored with the fragment's
     * arguments.
     */
    public static LiteOnlineArtistFragment newInstance(OnlineArtist artist) {
        LiteOnlineArtistFragment fragment = new LiteOnlineArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", artist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);

        Bundle args = getArguments();
        if (args != null) {
            artist = (OnlineArtist) args.getSerializable("DATA");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addSongsFragment();
        initToolbar();
        loadImages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_artist;
    }

    private void addSongsFragment() {
        if (artist == null) {
            return;
        }

        // An existing child from an earlier view is reused, so no second songs fragment is
        // created.
        LiteOnlineArtistSongsFragment f = findChildFragment(LiteOnlineArtistSongsFragment.class);
        f = f == null ? LiteOnlineArtistSongsFragment.newInstance(artist) : f;
        loadRootFragment(R.id.fragment, f);
    }

    protected void loadImages() {
        if (artist != null) {
            // Typed as Object so a null URL can be swapped for a color resource in the load call
            // below.
            Object coverUrl = artist.getCoverUrl();
            // Blurred cover as header background
            GlideApp.with(this)
                    .load(coverUrl != null ? coverUrl : R.color.black_10p_color)
                    .apply(new RequestOptions()
                            .placeholder(R.color.black_10p_color)
                            .error(R.color.black_10p_color)
                            .transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.coverBackground);

            // The unblurred cover goes into coverImage with the default image as placeholder.
            GlideApp.with(this)
                    .load(artist.getCoverUrl())
                    .apply(new RequestOptions()
                            .error(R.color.black_10p_color)
                            .placeholder(R.color.black_10p_color)
                            .placeholder(R.mipmap.img_secound_default_img_lite))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.coverImage);

            binding.artistName.setText(artist.getName());
            // The title is set at full text, but its visibility follows the offset listener set up
            // in initToolbar.
            setToolbarTitle(artist.getName());
        }
    }

    private void initToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // Fade the title in and the header out while the app bar collapses
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title's alpha grows and the header's falls with the collapsed fraction; with
                // a scroll range of 300 and an offset of -150 both are 0.5, and at -300 the title
                // is opaque and the header invisible.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustAlpha(Color.WHITE, Math
                        .abs(1f * verticalOffset) / appBarLayout.getTotalScrollRange()));
                float alpha = 1f - Math.abs(1f * verticalOffset) / appBarLayout
                        .getTotalScrollRange();
                binding.coverBackground.setAlpha(alpha);
                binding.headerLayout.setAlpha(alpha);
            }
        });
    }

    private void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }
}

package free.music.lite.offline.music.base;

import free.music.offline.music.player.downloader.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface AnimatorConstants {

    /**
     * Shared instance, implicitly public static final; BaseFragment.onCreateFragmentAnimator() returns it. Enters from
     * the right and exits to the left.
     */
    FragmentAnimator slideAnimator  =
            new FragmentAnimator(R.anim.anim_in_from_right, R.anim.anim_out_to_left, R.anim.anim_null_and_pending, R.anim.anim_null_and_pending);

    FragmentAnimator noAnimator  = new FragmentAnimator(0,0,0,0);
}

/*
 * Builds ObjectAnimators on a View's float properties; the four of* methods share one helper that
 * sets duration, start delay and interpolator. Nothing here starts an animation: callers start the
 * result or add it to an AnimatorSet, and release tears such a set down.
 */
package free.music.lite.offline.music.ui.locker.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Animations of the ad and guide views.
 */
public class AdHelper {

    public static ObjectAnimator ofScaleX(View view, long duration, long startDelay, float from, float to,
                                          TimeInterpolator interpolator) {
        return of(view, "scaleX", duration, startDelay, from, to, interpolator);
    }

    public static ObjectAnimator ofScaleY(View view, long duration, long startDelay, float from, float to,
                                          TimeInterpolator interpolator) {
        return of(view, "scaleY", duration, startDelay, from, to, interpolator);
    }

    public static ObjectAnimator ofAlpha(View view, long duration, long startDelay, float from, float to,
                                         TimeInterpolator interpolator) {
        return of(view, "alpha", duration, startDelay, from, to, interpolator);
    }

    public static ObjectAnimator ofTranslationY(View view, long duration, long startDelay, float from, float to,
                                                TimeInterpolator interpolator) {
        return of(view, "translationY", duration, startDelay, from, to, interpolator);
    }

    private static ObjectAnimator of(View view, String property, long duration, long startDelay,
                                     float from, float to, TimeInterpolator interpolator) {
        // The property is looked up by name on the view, so each string must match a float setter
        // such as setScaleX.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * A view floating up and down by the given distance in px, repeatCount times (-1: for ever).
     */
    public static Animator createAnimator(View view, long duration, float distance, int repeatCount) {
        // Five evenly spaced keyframes move the view up by distance, back, down by distance, and
        // back. With a duration of 1000 each leg takes 250 ms. Each cycle ends at 0, so a repeat
        // starts without a jump. A negative translationY moves the view up.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -distance, 0, distance, 0);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        return animator;
    }

    /**
     * Ends the set and lets go of its views.
     */
    public static void release(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            // Listeners are removed before cancel so their cancel and end callbacks do not run; a
            // null set is ignored.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }
}

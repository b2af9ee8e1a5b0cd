/*
 * Plays an AnimationDrawable by animating its currentIndex property from the first frame index to
 * the last, or the reverse, with an ObjectAnimator. The constructor copies each frame's duration
 * into a FrameTimings in playback order and sums them into the animator's duration. It also sets
 * that FrameTimings as the animator's interpolator. start, reverse and stop then act directly on
 * that one animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimationController extends AnimationController {
    public final boolean oneShot;
    public final ObjectAnimator animator;

    public FrameAnimationController(AnimationDrawable animationDrawable, boolean reverse, boolean oneShot) {
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        int start = reverse ? numberOfFrames - 1 : 0;
        int end = reverse ? 0 : numberOfFrames - 1;
        FrameTimings frameTimings = new FrameTimings();
        int frameCount = animationDrawable.getNumberOfFrames();
        frameTimings.frameCount = frameCount;
        int[] durations = frameTimings.frameDurations;
        if (durations == null ||
                durations.length < frameCount) {
            durations = new int[frameCount];
            frameTimings.frameDurations = durations;
        }
        int j = 0;
        for (int i = 0; i < frameCount; i++) {
            // Durations are stored in playback order. With frames of 100, 50 and 150 ms and
            // reverse set, the array becomes 150, 50, 100, the total is 300 ms and the index runs
            // from 2 to 0.
            int duration = animationDrawable.getDuration(reverse ? (frameCount - i) - 1 : i);
            durations[i] = duration;
            j += duration;
        }
        frameTimings.totalDuration = j;
        ObjectAnimator ofInt = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[]{start, end});
        // With auto-cancel on, starting this animator cancels any other ObjectAnimator that is
        // animating the same drawable property.
        ofInt.setAutoCancel(true);
        ofInt.setDuration(frameTimings.totalDuration);
        ofInt.setInterpolator(frameTimings);
        this.oneShot = oneShot;
        this.animator = ofInt;
    }

    @Override
    public final boolean isOneShot() {
        return this.oneShot;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
    }
}

/*
 * Extends Lottie's keyframe so that its start and end progress are passed in rather than derived
 * from the composition, and returns them from both progress getters.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * A Lottie keyframe that carries its place in the composition (0 to 1) itself.
 */
public class Keyframe<T> extends com.airbnb.lottie.value.Keyframe<T> {
    final float startProgress;
    final float endProgress;

    public Keyframe(com.airbnb.lottie.LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame, float startProgress, float endProgress) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
        // Stored as given, with no check that start comes before end or that both lie between 0
        // and 1.
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    @Override
    public float getStartProgress() {
        return startProgress;
    }

    @Override
    public float getEndProgress() {
        return endProgress;
    }
}

/*
 * Turns a list of colour keyframes into an animation whose value between two keyframes is a blend
 * computed by Lottie's GammaEvaluator.
 */
package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;

import java.util.List;

/**
 * Keyframed colours; they blend in linear light, as Lottie's do.
 */
public class ColorAnimation extends KeyframeAnimation<Integer, Integer> {

    public ColorAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<Integer, Integer> createAnimation() {
        return new ValueAnimation<Integer>(keyframes) {
            @Override
            Integer interpolate(Keyframe<Integer> keyframe, float keyframeProgress) {
                // GammaEvaluator takes the fraction first and then the two packed ARGB colours,
                // and returns the blended colour as an int.
                return GammaEvaluator.evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
            }
        };
    }
}

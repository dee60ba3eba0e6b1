/*
 * Builds an animation from float keyframes. Its value between two keyframes is Lottie's linear
 * interpolation of the start and end values.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

/**
 * Keyframed numbers, interpolated linearly.
 */
public class FloatAnimation extends KeyframeAnimation<Float, Float> {

    public FloatAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<Float, Float> createAnimation() {
        return new ValueAnimation<Float>(keyframes) {
            @Override
            Float interpolate(Keyframe<Float> keyframe, float keyframeProgress) {
                // For example, from 10 to 20 at progress 0.25 the value is 12.5.
                return MiscUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
            }
        };
    }
}

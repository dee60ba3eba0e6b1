/*
 * Interpolates gradient-color keyframes into one GradientColor that is allocated once and
 * overwritten on every interpolate call, so a caller must copy the result to keep it.
 */
package unnamed;

import java.util.List;

public class GradientColorEvaluator
        extends ValueAnimation<com.airbnb.lottie.model.content.GradientColor> {

    private final com.airbnb.lottie.model.content.GradientColor reusableValue;

    public GradientColorEvaluator(List<Keyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
        super(keyframes);
        int size = 0;
        // Requires at least one keyframe, since get(0) throws on an empty list. If the first start
        // value is null, the arrays have length 0.
        com.airbnb.lottie.model.content.GradientColor firstValue = keyframes.get(0).startValue;
        if (firstValue != null) {
            size = firstValue.getSize();
        }
        reusableValue = new com.airbnb.lottie.model.content.GradientColor(new float[size], new int[size]);
    }

    @Override
    com.airbnb.lottie.model.content.GradientColor interpolate(Keyframe<com.airbnb.lottie.model.content.GradientColor> keyframe, float progress) {
        // lerp writes the blend of the start and end values into the shared buffer in place.
        reusableValue.lerp(keyframe.startValue, keyframe.endValue, progress);
        return reusableValue;
    }
}

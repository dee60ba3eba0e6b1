/*
 * Keyframe holder for gradient colors whose createAnimation returns a new GradientColorEvaluator
 * over the same keyframe list on every call.
 */
package unnamed;

import java.util.List;

public class GradientColorAnimation
        extends KeyframeAnimation<com.airbnb.lottie.model.content.GradientColor,com.airbnb.lottie.model.content.GradientColor> {

    public GradientColorAnimation(List<Keyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<com.airbnb.lottie.model.content.GradientColor,com.airbnb.lottie.model.content.GradientColor> createAnimation() {
        return new GradientColorEvaluator(keyframes);
    }
}

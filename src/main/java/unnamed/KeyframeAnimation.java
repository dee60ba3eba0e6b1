package unnamed;

import java.util.List;

/**
 * The keyframes of one property. A subclass makes either the animation or an animatable value
 * of them, and the other comes from that one.
 */
public abstract class KeyframeAnimation<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    public KeyframeAnimation(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseAnimation<V, O> createAnimation() {
        // A subclass must override this or createAnimatableValue; with neither, the two call each
        // other forever.
        return createAnimatableValue().createAnimation();
    }

    public AnimatableValue<V, O> createAnimatableValue() {
        return this;
    }
}

package unnamed;

/**
 * Keyframed property values that make a running animation.
 */
public interface AnimatableValue<K, A> {

    /**
     * K is the keyframe type and A the value type the animation produces.
     */
    BaseAnimation<K, A> createAnimation();
}

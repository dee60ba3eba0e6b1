package unnamed;

import com.airbnb.lottie.animation.keyframe.KeyframeAnimationBridge;

import java.util.List;

/**
 * An animation over the app's keyframes. Lottie's layers take it (BaseLayer.addAnimation), set its
 * progress and tell its AnimationListeners; a subclass turns the current keyframe into the value.
 */
public abstract class BaseAnimation<K, A> extends KeyframeAnimationBridge<K, A> {

    public BaseAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }

    @Override
    protected A getKeyframeValue(com.airbnb.lottie.value.Keyframe<K> keyframe, float keyframeProgress) {
        // The cast holds only when every keyframe passed to the constructor is this package's
        // Keyframe. Any other kind throws ClassCastException here.
        return interpolate((Keyframe<K>) keyframe, keyframeProgress);
    }

    /**
     * Package-private, so subclasses must live in package unnamed.
     */
    abstract A interpolate(Keyframe<K> keyframe, float keyframeProgress);
}

package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Opens Lottie's keyframe animation, whose constructor and value hook are package-private, to the
 * app's unnamed.BaseAnimation, so that Lottie's layers take and drive the app's animations.
 */
public abstract class KeyframeAnimationBridge<K, A> extends BaseKeyframeAnimation<K, A> {

    protected KeyframeAnimationBridge(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        // Lottie calls this package-private hook. A subclass outside the package cannot override
        // it, so it overrides the protected method this forwards to.
        return getKeyframeValue(keyframe, keyframeProgress);
    }

    protected abstract A getKeyframeValue(Keyframe<K> keyframe, float keyframeProgress);
}

package unnamed;

import java.util.List;

/**
 * An animation whose keyframes hold the values it gives; a value callback, when set and answering
 * non-null, gives the value instead.
 */
public abstract class ValueAnimation<T> extends BaseAnimation<T, T> {

    public ValueAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }

    @Override
    protected T getKeyframeValue(com.airbnb.lottie.value.Keyframe<T> keyframe, float keyframeProgress) {
        if (valueCallback != null) {
            // A keyframe with no end frame gets Float.MAX_VALUE as its end.
            float endFrame = keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame;
            // keyframeProgress fills both progress arguments.
            T value = valueCallback.getValueInternal(keyframe.startFrame, endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, keyframeProgress, getProgress());
            // A null answer falls back to the keyframe's own values.
            if (value != null) {
                return value;
            }
        }
        return super.getKeyframeValue(keyframe, keyframeProgress);
    }
}

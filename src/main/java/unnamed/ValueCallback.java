/*
 * Adapts Lottie's per-frame value callback: each frame's info is copied into one reused FrameInfo
 * and passed to an overridable getValue, which by default returns the value this callback holds.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Gives an animation's value frame by frame; null leaves the animation's own value.
 */
public class ValueCallback<T> extends LottieValueCallback<T> {
    /**
     * Reused for every frame, so a reference kept past a call sees later frames' values.
     */
    private final FrameInfo<T> frameInfo = new FrameInfo<>();

    @Override
    public final T getValue(LottieFrameInfo<T> info) {
        frameInfo.set(info.getStartFrame(), info.getEndFrame(), info.getStartValue(), info.getEndValue(),
                info.getLinearKeyframeProgress(), info.getInterpolatedKeyframeProgress(), info.getOverallProgress());
        return getValue(frameInfo);
    }

    public T getValue(FrameInfo<T> frameInfo) {
        return value;
    }
}

package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;

/**
 * What a ValueCallback learns of the frame: keyframe frames and values, and progress.
 */
public class FrameInfo<T> extends LottieFrameInfo<T> {
}

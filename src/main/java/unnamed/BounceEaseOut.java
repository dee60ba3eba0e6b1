/*
 * Bounce ease-out curve that maps elapsed time to a value from start to start+change over four
 * parabolic segments of t = time/duration.
 */
package unnamed;

public class BounceEaseOut extends com.daimajia.easing.BaseEasingMethod {

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        if ((time /= duration) < 0.36363637F) {
            // Example: t = 0.3 gives 7.5625*0.09 = 0.680625, so the result is start + 0.68*change.
            // At t = 1 the last branch gives 0.015625 + 0.984375 = 1, so the result is
            // start+change.
            return change * (7.5625F * time * time) + start;
        } else if (time < 0.72727275F) {
            return change * (7.5625F * (time -= 0.54545456F) * time + 0.75F) + start;
        } else {
            return (double)time < 0.9090909090909091D ? change * (7.5625F * (time -= 0.8181818F) * time + 0.9375F) + start : change * (7.5625F * (time -= 0.95454544F) * time + 0.984375F) + start;
        }

    }

}

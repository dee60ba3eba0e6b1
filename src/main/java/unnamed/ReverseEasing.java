package unnamed;

/**
 * Mirrors baseEasing in time and value, so an ease-in curve behaves as an ease-out.
 */
public class ReverseEasing extends com.daimajia.easing.uc21 {
    private com.daimajia.easing.uc21 baseEasing;

    public ReverseEasing(com.daimajia.easing.uc21 baseEasing) {
        this.baseEasing = baseEasing;
    }

    @Override
    public Float လ(float time, float start, float end, float duration) {
        return end - baseEasing.လ(duration - time, 0, end, duration) + start;
    }
}

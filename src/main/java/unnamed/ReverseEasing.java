package unnamed;

/**
 * Mirrors baseEasing in time and value, so an ease-in curve behaves as an ease-out.
 */
public class ReverseEasing extends com.daimajia.easing.uc21 {
    private BaseEasing baseEasing;

    @Override
    public Float လ(float time, float start, float end, float duration) {
        // baseEasing is never assigned in this class, so this call needs it set first.
        return end - baseEasing.ease(duration - time, 0, end, duration) + start;
    }
}

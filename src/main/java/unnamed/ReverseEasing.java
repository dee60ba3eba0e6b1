/*
 * Mirrors another easing curve in both time and value. At time t it returns change minus the
 * wrapped curve's value at duration - t, plus start, so the ends of the curve swap roles.
 */
package unnamed;

public class ReverseEasing extends com.daimajia.easing.BaseEasingMethod {
    private com.daimajia.easing.BaseEasingMethod baseEasing;

    public ReverseEasing(com.daimajia.easing.BaseEasingMethod baseEasing) {
        this.baseEasing = baseEasing;
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        return change - baseEasing.calculate(duration - time, 0, change, duration) + start;
    }
}

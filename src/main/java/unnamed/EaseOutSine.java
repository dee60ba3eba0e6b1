package unnamed;

public class EaseOutSine extends com.daimajia.easing.BaseEasingMethod {
    @Override
    public Float calculate(float time, float start, float change, float duration) {
        // Uses the first quarter sine wave, so the value starts at start and reaches change + start
        // when time equals duration.
        return change * (float) Math.sin(time / duration * (Math.PI / 2)) + start;
    }
}

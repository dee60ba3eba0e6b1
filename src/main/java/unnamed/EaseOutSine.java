package unnamed;

public class EaseOutSine extends com.daimajia.easing.uc21 {
    @Override
    public Float လ(float time, float start, float end, float duration) {
        // Uses the first quarter sine wave, so the value starts at start and reaches end + start
        // when time equals duration.
        return end * (float) Math.sin(time / duration * (Math.PI / 2)) + start;
    }
}

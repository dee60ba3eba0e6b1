/*
 * Checks keyframe-driven animation pieces by feeding them single keyframes and reading the values
 * they produce. Float, colour, point, gradient and shape animations are moved with setProgress,
 * and their outputs are compared with hand-computed midpoints. A shadow controller is checked as
 * it turns a drop-shadow effect's animations into Paint shadow settings, driven by a layer's
 * progress. Motion paths and a JSON float parser with a scale factor are also covered. keyframe
 * and floats build every input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.parser.moshi.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPaint;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class LottiePiecesTest {

    private static <T> Keyframe<T> keyframe(T start, T end) {
        // A single linear keyframe from frame 0 to 10 with no composition. Progress p therefore
        // gives start + p·(end − start): 0.5 on 0→10 gives 5, as later checks assume.
        return new Keyframe<>(null, start, end, new LinearInterpolator(), 0f, 10f, 0f, 1f);
    }

    private static FloatAnimation floats(float start, float end) {
        return new FloatAnimation(Collections.singletonList(keyframe(start, end)));
    }

    @Test
    public void shadowFollowsTheLayersProgress() {
        LottieDrawable drawable = new LottieDrawable();
        // A minimal composition with one layer of type 3 named "shadowed", frames 0–10.
        // resolveKeyPath can then find the layer by that name and hand it to the shadow
        // controller.
        drawable.setComposition(LottieCompositionFactory.fromJsonStringSync("{\"v\":\"4.8.0\",\"fr\":10,\"ip\":0,\"op\":10,"
                + "\"w\":10,\"h\":10,\"layers\":[{\"ty\":3,\"nm\":\"shadowed\",\"ind\":1,\"ip\":0,\"op\":10,\"st\":0,\"ks\":{}}]}", null).getValue());
        BaseLayer layer = (BaseLayer) drawable.resolveKeyPath(new KeyPath("shadowed")).get(0).getResolvedElement();
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        int[] changes = {0};
        // Red colour, opacity 0→255, direction 90, distance 4, radius 2. Direction 90 with
        // distance 4 is expected to give shadow dx 4 and dy 0.
        DropShadowEffect effect = new DropShadowEffect(
                new ColorAnimation(Collections.singletonList(keyframe(Color.RED, Color.RED))),
                floats(0f, 255f), floats(90f, 90f), floats(4f, 4f), floats(2f, 2f));
        ShadowAnimationController shadow = new ShadowAnimationController(() -> changes[0]++, layer, effect);

        // At progress 0.5 the 0→255 opacity is at 127.5, which the colour check expects as alpha
        // 128.
        drawable.setProgress(0.5f);
        Paint paint = new Paint();
        shadow.applyShadow(paint);
        // The listener given to the controller has been called, so value changes are reported
        // through it.
        assertTrue(changes[0] > 0);
        ShadowPaint painted = Shadows.shadowOf(paint);
        assertEquals(2f, painted.getShadowRadius(), 1e-3f);
        assertEquals(4f, painted.getShadowDx(), 1e-3f);
        assertEquals(0f, painted.getShadowDy(), 1e-3f);
        assertEquals(Color.argb(128, 255, 0, 0), painted.getShadowColor());

        // A callback value of 100 is expected as alpha 255. Callback values are read on a 0–100
        // scale here, while the keyframes run 0–255.
        shadow.setOpacity(new ValueCallback<Float>() {
            @Override
            public Float getValue(FrameInfo<Float> frameInfo) {
                return 100f;
            }
        });
        // The keyframe alone would now give 0.6 × 255 = 153. The assertion expects 255, so the
        // callback overrides it.
        drawable.setProgress(0.6f);
        shadow.applyShadow(paint);
        assertEquals(Color.argb(255, 255, 0, 0), painted.getShadowColor());
    }

    @Test
    public void pointsFollowTheirMotionPathUnlessBothEndsMeet() {
        Keyframe<PointF> straight = keyframe(new PointF(0, 0), new PointF(10, 0));
        PointFKeyframePath path = new PointFKeyframePath(null, straight);
        assertNotNull(path.getPath());
        // When both ends are the same point, no motion path is built and getPath gives null.
        assertNull(new PointFKeyframePath(null, keyframe(new PointF(3, 3), new PointF(3, 3))).getPath());

        // Halfway along the straight keyframe from (0,0) to (10,0) lands at (5,0).
        BaseAnimation<PointF, PointF> moving = new PointFAnimation(Arrays.asList(straight)).createAnimatableValue().createAnimation();
        moving.setProgress(0.5f);
        assertEquals(5f, moving.getValue().x, 0.1f);
        assertEquals(0f, moving.getValue().y, 0.1f);
    }

    @Test
    public void gradientKeyframesLerpIntoOneReusedValue() {
        GradientColor from = new GradientColor(new float[]{0f, 1f}, new int[]{Color.BLACK, Color.BLACK});
        GradientColor to = new GradientColor(new float[]{0f, 0.5f}, new int[]{Color.WHITE, Color.WHITE});
        BaseAnimation<GradientColor, GradientColor> gradient = new GradientColorAnimation(Collections.singletonList(keyframe(from, to))).createAnimation();
        gradient.setProgress(0.5f);
        GradientColor value = gradient.getValue();
        // The second stop's position mixes 1 and 0.5 at progress 0.5, giving 0.75.
        assertEquals(0.75f, value.getPositions()[1], 1e-3f);
        gradient.setProgress(1f);
        // Later progress rewrites the same GradientColor instance, so a caller keeping the earlier
        // value sees it change.
        assertSame(value, gradient.getValue());
    }

    @Test
    public void shapesMorphIntoOneReusedPath() {
        ShapeData from = new ShapeData(new PointF(0, 0), false, Collections.singletonList(
                new CubicCurveData(new PointF(0, 0), new PointF(10, 0), new PointF(10, 0))));
        ShapeData to = new ShapeData(new PointF(0, 20), false, Collections.singletonList(
                new CubicCurveData(new PointF(0, 20), new PointF(30, 20), new PointF(30, 20))));
        ShapeAnimation shape = new ShapeAnimation(Collections.singletonList(keyframe(from, to)));
        shape.setProgress(0.5f);
        Path path = shape.getValue();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Halfway between the line (0,0)–(10,0) and the line (0,20)–(30,20) is (0,10)–(20,10). Its
        // bounds form a zero-height rect at y 10.
        assertEquals(new RectF(0, 10, 20, 10), bounds);
        shape.setProgress(1f);
        // The shape animation also refills one Path object rather than returning a new one.
        assertSame(path, shape.getValue());
    }

    @Test
    public void floatValuesParseScaled() throws Exception {
        // A plain number is multiplied by the scale: 2.0 × 3 = 6. For an array the first element
        // is used: 5 × 2 = 10.
        assertEquals(6f, FloatParser.INSTANCE.parse(JsonReader.of(Okio.buffer(Okio.source(new ByteArrayInputStream("2.0".getBytes())))), 3f), 1e-6f);
        assertEquals(10f, FloatParser.INSTANCE.parse(JsonReader.of(Okio.buffer(Okio.source(new ByteArrayInputStream("[5, 7]".getBytes())))), 2f), 1e-6f);
    }
}

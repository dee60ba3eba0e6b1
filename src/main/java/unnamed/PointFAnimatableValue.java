/*
 * Animates a point between keyframes: a keyframe that carries a motion path moves the point along
 * it by arc length, and any other keyframe is interpolated in a straight line from its start value
 * to its end value.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

/**
 * Points that move along a keyframe's motion path (PointFKeyframePath), or else in a straight line.
 */
public class PointFAnimatableValue extends KeyframeAnimation<PointF, PointF> {

    public PointFAnimatableValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<PointF, PointF> createAnimation() {
        return new ValueAnimation<PointF>(keyframes) {
            // One PointF and one position array are reused by every call, so the returned point is
            // overwritten on the next frame, and a caller that keeps it sees it change.
            private final PointF point = new PointF();
            private final float[] position = new float[2];

            @Override
            PointF interpolate(Keyframe<PointF> keyframe, float keyframeProgress) {
                Path path = keyframe instanceof PointFKeyframePath ? ((PointFKeyframePath) keyframe).getPath() : null;
                if (path == null) {
                    PointF start = keyframe.startValue;
                    // A keyframe with no end value holds still at its start.
                    PointF end = keyframe.endValue == null ? start : keyframe.endValue;
                    point.set(start.x + keyframeProgress * (end.x - start.x), start.y + keyframeProgress * (end.y - start.y));
                    return point;
                }
                PathMeasure measure = new PathMeasure(path, false);
                // Progress scales the path's length: at 0.5 on a path 200 long, the point sits 100
                // along it. The tangent is not needed, hence null.
                measure.getPosTan(keyframeProgress * measure.getLength(), position, null);
                point.set(position[0], position[1]);
                return point;
            }
        };
    }
}

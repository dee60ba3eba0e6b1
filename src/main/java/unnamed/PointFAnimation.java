/*
 * Keyframe animation of PointF values whose createAnimatableValue wraps the stored keyframes in a
 * PointFAnimatableValue.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointFAnimation extends KeyframeAnimation<PointF, PointF> {

  public PointFAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public AnimatableValue<PointF, PointF> createAnimatableValue() {
    return new PointFAnimatableValue(keyframes);
  }
}

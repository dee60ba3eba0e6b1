package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Keyframe of points that also keeps the path between its start and end value.
 */
public class PointFKeyframePath extends Keyframe<PointF> {
  private final Keyframe<PointF> source;
  @Nullable
  private Path path;

  /**
   * Copies every timing and value field of source and keeps source for its path control points.
   */
  public PointFKeyframePath(com.airbnb.lottie.LottieComposition composition, Keyframe<PointF> source) {
    super(composition, source.startValue, source.endValue, source.interpolator, source
            .startFrame, source.endFrame, source.startProgress, source.endProgress);

    this.source = source;
    createPath();
  }


  /**
   * Returns null when no path has been created.
   */
  @Nullable
  Path getPath() {
    return path;
  }

  /**
   * Only builds a path when both values exist and differ; otherwise path stays null.
   */
  public void createPath() {
    boolean samePoint = endValue != null && startValue != null &&
        startValue.equals(endValue.x, endValue.y);
    boolean noPath = startValue == null || endValue == null || samePoint;
    // No path when a value is missing or both points are the same.
    if (noPath) {
      return;
    }

    path = MiscUtils.createPath(startValue, endValue, source.pathCp1, source.pathCp2);
  }
}

/*
 * Turns each keyframe's start and end shapes into a Path for the given progress. The blended
 * ShapeData and the returned Path are both fields, so a caller that keeps the Path sees it change
 * on the next interpolate call.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

/**
 * Interpolates shape keyframes into a single reused {@link Path}.
 */
public class ShapeAnimation extends BaseAnimation<com.airbnb.lottie.model.content.ShapeData, Path> {
  private final com.airbnb.lottie.model.content.ShapeData tempShapeData = new com.airbnb.lottie.model.content.ShapeData();
  private final Path pathInstance = new Path();

  public ShapeAnimation(List<Keyframe<com.airbnb.lottie.model.content.ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Path interpolate(Keyframe<com.airbnb.lottie.model.content.ShapeData> keyframe, float keyframeProgress) {
    com.airbnb.lottie.model.content.ShapeData startValue = keyframe.startValue;
    com.airbnb.lottie.model.content.ShapeData endValue = keyframe.endValue;
    // Blends the vertex data into tempShapeData first; the next line rebuilds pathInstance from
    // that blend.
    tempShapeData.interpolateBetween(startValue, endValue, keyframeProgress);
    MiscUtils.getPathFromData(tempShapeData, pathInstance);
    return pathInstance;
  }
}

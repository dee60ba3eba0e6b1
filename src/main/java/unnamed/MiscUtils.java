package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.Utils;

/**
 * Path helpers of the app's Lottie animations, handed on to Lottie's own.
 */
public class MiscUtils {

    static void getPathFromData(ShapeData shapeData, Path outPath) {
        com.airbnb.lottie.utils.MiscUtils.getPathFromData(shapeData, outPath);
    }

    /**
     * A cubic from start to end when control points are given, else a line.
     */
    static Path createPath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
        // Returns a new Path on each call, so callers that draw every frame allocate one per call.
        return Utils.createPath(startPoint, endPoint, cp1, cp2);
    }
}

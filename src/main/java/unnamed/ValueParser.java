package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe value from Lottie JSON, scaled to pixels.
 */
public interface ValueParser<V> {

    /**
     * Each call reads one value from where the reader stands; reader errors propagate.
     */
    V parse(JsonReader reader, float scale) throws IOException;
}

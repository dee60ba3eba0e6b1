/*
 * Holds the five keyframed properties of a drop shadow. They are set once in the constructor and
 * read back through getters. Each getter returns the very animation object it was given, so every
 * caller shares it.
 */
package unnamed;

/**
 * A layer's drop shadow: colour, opacity (0-255), direction (degrees clockwise from up), distance and blur radius.
 */
public class DropShadowEffect {
    private final ColorAnimation color;
    private final FloatAnimation opacity;
    private final FloatAnimation direction;
    private final FloatAnimation distance;
    private final FloatAnimation radius;

    /**
     * No argument is checked for null, so a property passed as null stays null and its getter
     * returns null.
     */
    public DropShadowEffect(ColorAnimation color, FloatAnimation opacity, FloatAnimation direction,
                            FloatAnimation distance, FloatAnimation radius) {
        this.color = color;
        this.opacity = opacity;
        this.direction = direction;
        this.distance = distance;
        this.radius = radius;
    }

    public ColorAnimation getColor() {
        return color;
    }

    public FloatAnimation getOpacity() {
        return opacity;
    }

    public FloatAnimation getDirection() {
        return direction;
    }

    public FloatAnimation getDistance() {
        return distance;
    }

    public FloatAnimation getRadius() {
        return radius;
    }
}

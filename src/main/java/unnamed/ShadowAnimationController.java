/*
 * Builds five animations (color, opacity, direction, distance and radius) from a drop-shadow
 * effect. It registers itself as the update listener of each and adds each to the layer. Any value
 * change sets a dirty flag and is forwarded to the owner's listener. applyShadow turns the current
 * values into a Paint shadow layer only while dirty, so draws with no changes skip the work. The
 * setters install value callbacks on single animations.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Nullable;

/**
 * These helpers allow us to batch shadow animations.
 */
public class ShadowAnimationController implements BaseAnimation.AnimationListener {

  private final BaseAnimation.AnimationListener animationListener;

  private final BaseAnimation<Integer, Integer> colorAnimation;
  private final BaseAnimation<Float, Float> opacityAnimation;
  private final BaseAnimation<Float, Float> directionAnimation;
  private final BaseAnimation<Float, Float> distanceAnimation;
  private final BaseAnimation<Float, Float> radiusAnimation;

  /**
   * Starts true so the first applyShadow always sets the shadow.
   */
  private boolean dirty = true;

  public ShadowAnimationController(
      BaseAnimation.AnimationListener animationListener,
      com.airbnb.lottie.model.layer.BaseLayer layer,
      DropShadowEffect dropShadowEffect
  ) {
    this.animationListener = animationListener;

    colorAnimation = dropShadowEffect.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = dropShadowEffect.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);

    directionAnimation = dropShadowEffect.getDirection().createAnimation();
    directionAnimation.addUpdateListener(this);
    layer.addAnimation(directionAnimation);

    distanceAnimation = dropShadowEffect.getDistance().createAnimation();
    distanceAnimation.addUpdateListener(this);
    layer.addAnimation(distanceAnimation);

    radiusAnimation = dropShadowEffect.getRadius().createAnimation();
    radiusAnimation.addUpdateListener(this);
    layer.addAnimation(radiusAnimation);
  }

  public void setRotation(@Nullable ValueCallback<Float> valueCallback) {
    directionAnimation.setValueCallback(valueCallback);
  }

  @Override
  public void onValueChanged() {
    // The flag is set before the owner is told, so a redraw started by the owner finds the shadow
    // dirty.
    dirty = true;
    animationListener.onValueChanged();
  }

  public void setColor(@Nullable ValueCallback<Integer> valueCallback) {
    colorAnimation.setValueCallback(valueCallback);
  }

  /**
   * Note: The alpha has to be a value 0-255.
   */
  public void setOpacity(@Nullable final ValueCallback<Float> valueCallback) {
    if (valueCallback == null) {
      opacityAnimation.setValueCallback(null);
    } else {
      opacityAnimation.setValueCallback(new ValueCallback<Float>() {
        @Nullable
        @Override
        public Float getValue(FrameInfo<Float> frameInfo) {
          Float value = valueCallback.getValue(frameInfo);
          if (value == null) {
            return null;
          }
          // Callback values are on a 0-100 scale: 40 becomes 102.
          return value * 2.55f;
        }
      });
    }
  }

  public void applyShadow(Paint paint) {
    // With no value change since the last call the paint is left untouched, so the caller must
    // keep passing a paint that holds the earlier shadow.
    if (!dirty) {
      return;
    }
    dirty = false;
    // Example: direction 90 gives dx = distance and dy = cos(3π/2)*distance = 0. Direction 0 gives
    // dx = 0 and dy = -distance, and 180 gives dy = +distance.
    double radians = directionAnimation.getValue() * (Math.PI / 180f);
    float distance = distanceAnimation.getValue();
    float shadowDx = (float) Math.sin(radians) * distance;
    // Flip the y value because the positive values indicate down in Lottie.
    float shadowDy = (float) Math.cos(radians + Math.PI) * distance;
    int color = colorAnimation.getValue();
    // The rounded opacity replaces the alpha of the animated color; the red, green and blue
    // channels are kept.
    int alpha = Math.round(opacityAnimation.getValue());
    color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    paint.setShadowLayer(radiusAnimation.getValue(), shadowDx, shadowDy, color);
  }

  public void setDistance(@Nullable ValueCallback<Float> valueCallback) {
    distanceAnimation.setValueCallback(valueCallback);
  }

  public void setBlurRadius(@Nullable ValueCallback<Float> valueCallback) {
    radiusAnimation.setValueCallback(valueCallback);
  }
}

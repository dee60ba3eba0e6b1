// Stand-in for the easing base class of AndroidEasingFunctions: an easing of time, start, change and duration.
// The served library's BaseEasingMethod takes a duration in its only constructor, which the app's easings do not give.
package com.daimajia.easing;

public abstract class BaseEasingMethod {

    public abstract Float calculate(float time, float start, float change, float duration);
}

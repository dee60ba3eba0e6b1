// Stand-in for the easing base class of AndroidEasingFunctions in the obfuscated form that the app calls (not served):
// an easing of time, start, change and duration.
package com.daimajia.easing;

public abstract class uc21 {

    public abstract Float လ(float time, float start, float change, float duration);
}

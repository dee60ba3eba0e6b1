// Stand-in for the composition class of the app's Lottie build under its obfuscated name (not served):
// the served Lottie's LottieComposition.
package com.airbnb.lottie;

public class uc16 extends LottieComposition {
}

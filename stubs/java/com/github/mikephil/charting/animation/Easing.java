/** Small replacement of MPAndroidChart for this project: easing names for animateX. */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}

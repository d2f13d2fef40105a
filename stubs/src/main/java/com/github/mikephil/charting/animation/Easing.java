// Replacement for the chart library's Easing (com.github.mikephil.charting), which no reachable
// registry serves; written from the app's calls. Animations draw at once here, so the option only
// names the curve the app asks for.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}

package com.telmenex.mobile.framework.zxing.camera;

/**
 * Where the scan frame sits: a square centred on the screen, half the screen's height tall.
 */
public class FramingRectCalculator {

    /**
     * Top margin that puts a view just below the frame, given half the screen height.
     */
    public static int getTopMargin(int halfScreenHeight) {
        return halfScreenHeight + halfScreenHeight / 2;
    }
}

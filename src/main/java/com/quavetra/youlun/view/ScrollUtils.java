package com.quavetra.youlun.view;

/**
 * Colour helper for the fading toolbars.
 */
public class ScrollUtils {

    /**
     * baseColor with its alpha replaced by alpha (0 transparent, 1 opaque).
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }
}

/*
 * Integer division floors: x 100, y 61 and divisor 2 give 80 for red, green and blue alike. A
 * divisor of 0 throws ArithmeticException.
 */
package util;

import android.graphics.Color;

/**
 * The grey of a graph's grid line.
 */
public final class GridColor {

    public static int grey(int x, int y, int divisor, int alpha) {
        int grey = (x + y) / divisor;
        return Color.argb(alpha, grey, grey, grey);
    }
}

package androidx.activity;

import android.graphics.Color;

/**
 * Two small helpers: string joining and the grey of a graph's grid line.
 */
public final class d_2 {

    public static String l(String first, String second) {
        return first + second;
    }

    public static int z(int x, int y, int divisor, int alpha) {
        int grey = (x + y) / divisor;
        return Color.argb(alpha, grey, grey, grey);
    }
}

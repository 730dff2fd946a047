/*
 * Holds a MainActivity in a final field; the class adds no behavior of its own.
 */
package app.cpu;

import ram.swap.ram.expander.createram.virtualram.MainActivity;

public final class ActivityRef implements d4.a_2 {
    public final MainActivity activity;

    public ActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

// Stand-in for libGDX's com.badlogic.gdx.math.MathUtils (the subset this project uses).
package com.badlogic.gdx.math;

public final class MathUtils {
    public static int nextPowerOfTwo(int value) {
        // Zero and below give 1; libGDX gives 0 for negative values.
        if (value <= 1) return 1;
        return Integer.highestOneBit(value - 1) << 1;
    }

    public static int b(int value) { return nextPowerOfTwo(value); }
}

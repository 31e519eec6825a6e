// Stand-in for libGDX's com.badlogic.gdx.math.Interpolation (the curves this project uses; I and x are their short names).
package com.badlogic.gdx.math;

public abstract class Interpolation {
    /** Maps progress 0..1 to eased progress. */
    public abstract float apply(float a);

    public static final Interpolation circle = new Interpolation() {
        public float apply(float a) {
            if (a <= 0.5f) {
                a *= 2;
                return (1 - (float) Math.sqrt(1 - a * a)) / 2;
            }
            a = (a - 1) * 2;
            return ((float) Math.sqrt(1 - a * a) + 1) / 2;
        }
    };

    /** Falls in to 1 and bounces back three times, each bounce lower. */
    public static final Interpolation bounceOut = new Interpolation() {
        public float apply(float a) {
            // libGDX's bounceOut uses four bounces, so values between 0 and 1 differ from these.
            if (a < 1 / 2.75f) return 7.5625f * a * a;
            if (a < 2 / 2.75f) return 7.5625f * (a -= 1.5f / 2.75f) * a + 0.75f;
            if (a < 2.5f / 2.75f) return 7.5625f * (a -= 2.25f / 2.75f) * a + 0.9375f;
            return 7.5625f * (a -= 2.625f / 2.75f) * a + 0.984375f;
        }
    };

    public static final Interpolation I = bounceOut;
    public static final Interpolation x = circle;
}

// Stand-in for libGDX's com.badlogic.gdx.math.Matrix4: the 16 values a camera computes and a batch is handed.
package com.badlogic.gdx.math;

public class Matrix4 {
    /**
     * All zeros; libGDX starts a new Matrix4 as the identity.
     */
    public final float[] val = new float[16];
}

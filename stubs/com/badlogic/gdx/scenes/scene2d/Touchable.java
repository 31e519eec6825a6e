// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Touchable.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    /**
     * libGDX also has childrenOnly; this stub lacks it.
     */
    enabled, disabled
}

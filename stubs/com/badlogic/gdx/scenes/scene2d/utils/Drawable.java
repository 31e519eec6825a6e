// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.Drawable (the subset this project uses;
// a = setMinWidth, b = setMinHeight).
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable {
    float getMinWidth();

    float getMinHeight();

    void setMinWidth(float minWidth);

    void setMinHeight(float minHeight);

    default void a(float minWidth) { setMinWidth(minWidth); }
    default void b(float minHeight) { setMinHeight(minHeight); }
}

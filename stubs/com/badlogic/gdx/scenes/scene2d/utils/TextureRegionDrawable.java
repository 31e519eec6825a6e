// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable: a region with a minimum size.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable implements Drawable {
    private float minWidth, minHeight;

    public TextureRegionDrawable(TextureRegion region) {
        minWidth = region.getRegionWidth();
        minHeight = region.getRegionHeight();
    }

    public float getMinWidth() { return minWidth; }
    public float getMinHeight() { return minHeight; }
    public void setMinWidth(float minWidth) { this.minWidth = minWidth; }
    public void setMinHeight(float minHeight) { this.minHeight = minHeight; }
}

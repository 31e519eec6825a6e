package com.me.runner.popup;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Holds a frame's pixmap, texture region and layout values
public final class FrameData {
    /**
     * Mutable holder for one frame's data.
     */
    public Pixmap pixmap;
    public TextureRegion region;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
}

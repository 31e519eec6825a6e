// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Image: an actor sized from its drawable (R = pack).
// Nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

public class Image extends Actor {
    private final Drawable drawable;

    public Image(TextureRegion region) {
        this(new TextureRegionDrawable(region), Scaling.stretch);
    }

    public Image(Drawable drawable, Scaling scaling) {
        // The scaling argument is ignored here, unlike libGDX's Image.
        this.drawable = drawable;
        pack();
    }

    /** Sizes the image to its drawable. */
    public void pack() {
        setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    public void R() { pack(); }
}

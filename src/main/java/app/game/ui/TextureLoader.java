/*
 * Runnable that decodes image bytes into a pixmap, copies it into a new pixmap, wraps that in a
 * texture region, registers it with GameController under path, then attaches it to the level
 * button at index.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

final class TextureLoader implements Runnable {

    final MapScreen owner;

    private final byte[] bytes;
    private final int length;
    private final String path;
    private final int index;

    TextureLoader(MapScreen owner, byte[] bytes, int length, String path, int index) {
        this.owner = owner;

        this.bytes = bytes;
        this.length = length;
        this.path = path;
        this.index = index;
    }

    @Override
    public final void run() {
        Pixmap tempPng = new Pixmap(this.bytes, length);// create a pixmap
        int width = tempPng.a();// get width
        int height = tempPng.b();// get height

        // The copy's size comes from MathUtils.b, while the region below uses the decoded width
        // and height.
        int w = MathUtils.b(tempPng.a());
        int h = MathUtils.b(tempPng.b());

        Pixmap temp = new Pixmap(w, h, tempPng.h());
        temp.a(tempPng, 0, 0);// paint this image into temp
        tempPng.c();// remove this image

        TextureRegion widx = new TextureRegion(new Texture(temp), 0, 0,
                width, height);
        com.me.runner.gamelogic.GameController.registerImage(width, height, path, temp, widx);

        // An index at or past levelButtons.size still registers the image but attaches nothing,
        // e.g. index 3 with 3 buttons.
        if (owner.levelButtons.size > index) {
            owner.levelButtons.get(index).addAvatar(widx);
        }
    }
}

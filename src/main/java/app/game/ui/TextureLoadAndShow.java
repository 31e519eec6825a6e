/*
 * Runnable that decodes image bytes into a pixmap, copies it into a new pixmap, wraps that in a
 * texture region, registers it with GameController under path and sets it as the given slot of the
 * quest button at index.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

final class TextureLoadAndShow implements Runnable {

    final MapScreen owner;

    private final byte[] bytes;
    private final int length;
    private final String path;
    private final int index;
    private final int slot;

    TextureLoadAndShow(MapScreen owner, byte[] bytes, int length, String path, int index, int slot) {
        this.owner = owner;

        this.bytes = bytes;
        this.length = length;
        this.path = path;
        this.index = index;
        this.slot = slot;
    }


    @Override
    public final void run() {
        Pixmap tempPng = new Pixmap(this.bytes, length);
        int width = tempPng.a();// get width
        int height = tempPng.b();// get height

        // The new pixmap takes its size from MathUtils.b of the decoded size, but the region keeps
        // the decoded width and height, so only that top-left area is shown.
        int w = MathUtils.b(tempPng.a());
        int h = MathUtils.b(tempPng.b());

        Pixmap temp = new Pixmap(w, h, tempPng.h());
        temp.a(tempPng, 0, 0);// paint this image into temp
        tempPng.c();// remove this image

        TextureRegion widx = new TextureRegion(new Texture(temp), 0, 0, width,
                height);

        com.me.runner.gamelogic.GameController.registerImage(width, height,
                path, temp, widx);

        // index must be a valid questButtons position; no size check is made here.
        owner.questButtons.get(index).setSlotImage(slot, widx);

    }
}

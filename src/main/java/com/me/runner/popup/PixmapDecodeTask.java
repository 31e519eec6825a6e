/*
 * Decodes downloaded avatar bytes for an InvitePopup friend row into a texture, caches it through
 * GameController.registerImage and gives the region to the CheckableTaskRow. The picture is copied
 * into a canvas whose sides are rounded up to powers of two, and the region covers only the
 * original area.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import com.me.runner.gamelogic.GameController;

final class PixmapDecodeTask implements Runnable {

    final InvitePopup screen;
    private final byte[] data;
    private final int size;
    private final String key;
    private final CheckableTaskRow callback;

    PixmapDecodeTask(InvitePopup owner, byte[] data, int size, String key, CheckableTaskRow callback) {
        screen = owner;
        this.data = data;
        this.size = size;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only the first size bytes of data are decoded, because the buffer can be longer than the
        // picture.
        Pixmap decoded = new Pixmap(data, size);
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        // A 50×50 avatar, for example, lands at the top-left of a 64×64 canvas, and the region
        // below keeps just that 50×50 corner.
        Pixmap potPixmap = new Pixmap(
                MathUtils.nextPowerOfTwo(decoded.getWidth()),
                MathUtils.nextPowerOfTwo(decoded.getHeight()),
                decoded.getFormat());
        potPixmap.drawPixmap(decoded, 0, 0);
        // The decoded copy is freed once drawn, while potPixmap is kept because it goes to
        // registerImage together with the region.
        decoded.dispose();
        TextureRegion region = new TextureRegion(
                new Texture(potPixmap), 0, 0, width, height);
        GameController.registerImage(width, height, key, potPixmap, region);
        callback.setAvatar(region);
    }
}

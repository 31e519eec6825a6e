/*
 * Runs on the render thread, posted by loadFriendPicture. It turns downloaded image bytes into a
 * texture region, caches it in GameController under the friend id and sets it as the card's
 * avatar. The field named url actually holds that friend id, not an address.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import com.me.runner.gamelogic.GameController;

final class PictureDecodeTask implements Runnable {
  final GiftInvitePopup owner;
  private final byte[] data;
  private final int length;
  private final String url;
  private final TaskPopup card;
  
  PictureDecodeTask(final GiftInvitePopup owner, final byte[] data, final int length, final String url, final TaskPopup card) {
    this.owner = owner;
    this.data = data;
    this.length = length;
    this.url = url;
    this.card = card;
  }
  
  public final void run() {
    // Only the first length bytes of the shared buffer are decoded; the buffer may be larger than
    // the picture.
    final Pixmap pixmap = new Pixmap(this.data, this.length);
    final int width = pixmap.getWidth();
    final int height = pixmap.getHeight();
    // Copy into a power-of-two pixmap so it can be used as a texture
    final int potWidth = MathUtils.nextPowerOfTwo(pixmap.getWidth());
    final int potHeight = MathUtils.nextPowerOfTwo(pixmap.getHeight());
    final Pixmap paddedPixmap = new Pixmap(potWidth, potHeight, pixmap.getFormat());
    paddedPixmap.drawPixmap(pixmap, 0, 0);
    pixmap.c();
    final TextureRegion tr = new TextureRegion(new Texture(paddedPixmap), 0, 0, width, height);
    // The padded pixmap is handed to the cache together with the region instead of being released
    // here.
    GameController.registerImage(width, height, this.url, paddedPixmap, tr);
    this.card.addAvatar(tr);
  }
}

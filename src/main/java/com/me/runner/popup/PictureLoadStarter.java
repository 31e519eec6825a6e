/*
 * Runs on the render thread and starts the PictureLoadWorker thread, which reaches the popup
 * through owner.
 */
package com.me.runner.popup;

final class PictureLoadStarter implements Runnable {
  final GiftInvitePopup owner;
  
  PictureLoadStarter(final GiftInvitePopup owner) {
    this.owner = owner;
  }
  
  public final void run() {
    new Thread(new PictureLoadWorker(this)).start();
  }
}

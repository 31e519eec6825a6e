/*
 * Background loop that gives each friend card an avatar. A card whose title is already in
 * GameController's picture cache reuses that region; any other card is fetched through a blocking
 * download. Once stopRequested is set the remaining cards are skipped, and loadDone is set after
 * the loop, releasing any close or send waiting on it.
 */
package com.me.runner.popup;

import com.me.runner.gamelogic.GameController;

final class PictureLoadWorker implements Runnable {
  final PictureLoadStarter starter;
  
  PictureLoadWorker(final PictureLoadStarter starter) {
    this.starter = starter;
  }
  
  public final void run() {
    for (int i = 0; i < this.starter.owner.friendCards.size; ++i) {
      if (!this.starter.owner.stopRequested) {
        // Reuse an already downloaded picture if there is one
        if (GameController.registeredImages.containsKey(this.starter.owner.friendCards.get(i).title)) {
          this.starter.owner.friendCards.get(i).addAvatar(GameController.registeredImages.get(this.starter.owner.friendCards.get(i).title).region);
        }
        else {
          this.starter.owner.loadFriendPicture(this.starter.owner.friendCards.get(i).title, this.starter.owner.friendCards.get(i));
        }
      }
    }
    // Set only after the last card is handled, so a waiting caller never tears down cards this
    // thread is still using.
    this.starter.owner.loadDone = true;
  }
}

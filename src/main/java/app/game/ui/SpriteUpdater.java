/*
 * Background runnable that fills the map screen's buttons with images from the shared
 * registeredImages cache and hands keys not yet registered to the screen's fetch methods. Its loop
 * makes two passes: the first gives each progress item's title, subtitle and icon path to slots 0,
 * 1 and 2 of the quest button at the same index; the second attaches each cached item's image to
 * the level button at that item's slot. loadCancelled is checked before each slot or item, and
 * imagesLoaded is set at the end of the second pass, which MenuButtonListener waits on.
 */
package app.game.ui;

final class SpriteUpdater implements Runnable {

    final BackgroundStartRunnable owner;

    SpriteUpdater(BackgroundStartRunnable owner) { this.owner = owner; }

    @Override
    public final void run() {
        // The loop over i only orders the passes: i equal to 0 runs the quest pass, i equal to 1
        // the level-button pass.
        for (int i=0; i<2; i++) {

            if (i==0) {
                // first pass: the three slot images of every quest button
                if (!this.owner.screen.loadCancelled) {
                    // questButtons is read with the same index l as progressItems, so it needs at
                    // least as many entries.
                    for (int l=0; l<this.owner.screen.game.progressItems.size; l++) {
                        for (int s = 0; s<3; s++) {
                            if (!this.owner.screen.loadCancelled) {
                                // s picks the field: 0 is title, 1 is subtitle, 2 is iconPath; a
                                // null field leaves that slot unchanged.
                                switch (s) {
                                    case 0:
                                        if (this.owner.screen.game.progressItems.get(l).title != null) {
                                            if (com.me.runner.gamelogic.GameController.registeredImages.containsKey(this.owner.screen.game.progressItems.get(l).title)) {
                                                this.owner.screen.questButtons.get(l).setSlotImage(s, com.me.runner.gamelogic.GameController.registeredImages.get(this.owner.screen.game.progressItems.get(l).title).region);
                                            } else {
                                                // A key not yet in registeredImages goes to
                                                // fetchPictureSized together with slot s and button
                                                // index l.
                                                this.owner.screen.fetchPictureSized(this.owner.screen.game.progressItems.get(l).title, s, l);
                                            }
                                        }
                                        break;
                                    case 1:
                                        if (this.owner.screen.game.progressItems.get(l).subtitle != null) {
                                            if (com.me.runner.gamelogic.GameController.registeredImages.containsKey(this.owner.screen.game.progressItems.get(l).subtitle)) {
                                                this.owner.screen.questButtons.get(l).setSlotImage(s, com.me.runner.gamelogic.GameController.registeredImages.get(this.owner.screen.game.progressItems.get(l).subtitle).region);
                                            } else {
                                                this.owner.screen.fetchPictureSized(this.owner.screen.game.progressItems.get(l).subtitle, s, l);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (this.owner.screen.game.progressItems.get(l).iconPath != null) {
                                            if (com.me.runner.gamelogic.GameController.registeredImages.containsKey(this.owner.screen.game.progressItems.get(l).iconPath)) {
                                                this.owner.screen.questButtons.get(l).setSlotImage(s, com.me.runner.gamelogic.GameController.registeredImages.get(this.owner.screen.game.progressItems.get(l).iconPath).region);
                                            } else {
                                                this.owner.screen.fetchPictureSized(this.owner.screen.game.progressItems.get(l).iconPath, s, l);
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }

            } else {

                // second pass: the images of the cached items on the level buttons
                if (com.me.runner.gamelogic.GameController.itemCache.size > 0) {
                    // After cancellation the loop still visits every item but does nothing for
                    // them.
                    for (int m=0; m<com.me.runner.gamelogic.GameController.itemCache.size; m++) {
                        if (!this.owner.screen.loadCancelled) {
                            if (com.me.runner.gamelogic.GameController.registeredImages.containsKey(com.me.runner.gamelogic.GameController.itemCache.get(m).key)) {
                                // A cached image is attached only when its slot is below
                                // levelButtons.size, e.g. slot 5 with 5 buttons is skipped.
                                if (this.owner.screen.levelButtons.size> com.me.runner.gamelogic.GameController.itemCache.get(m).slot) {
                                    this.owner.screen.levelButtons.get(com.me.runner.gamelogic.GameController.itemCache.get(m).slot).addAvatar(com.me.runner.gamelogic.GameController.registeredImages.get(com.me.runner.gamelogic.GameController.itemCache.get(m).key).region);
                                }
                            } else  {
                                // Uncached keys go to fetchPicture with the item's slot; no
                                // levelButtons size check is made on this path.
                                this.owner.screen.fetchPicture(com.me.runner.gamelogic.GameController.itemCache.get(m).key, com.me.runner.gamelogic.GameController.itemCache.get(m).slot);
                            }
                        }
                    }
                }

                // Set after the second pass even when loadCancelled stopped the work, so the wait
                // in MenuButtonListener can end.
                owner.screen.imagesLoaded = true;
            }
        }

    }

}

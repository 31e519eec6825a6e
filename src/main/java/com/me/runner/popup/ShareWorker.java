/*
 * Gives each friend row of an InvitePopup its avatar on a background thread: a region already in
 * GameController.registeredImages is reused by row name, otherwise loadAvatar fetches it. Rows
 * reached after stopRequested is set are skipped, and idle is raised when the loop ends, releasing
 * FacebookShareListener's wait before disposal.
 */
package com.me.runner.popup;

import com.me.runner.gamelogic.GameController;

final class ShareWorker implements Runnable {

    final ShareStarter starter;

    ShareWorker(ShareStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        for (int i = 0; i < starter.owner.friendItems.size; i++) {
            if (!starter.owner.stopRequested) {
                if (GameController.registeredImages.containsKey(starter.owner.friendItems.get(i).name)) {
                    starter.owner.friendItems.get(i).setAvatar(
                            GameController.registeredImages.get(starter.owner.friendItems.get(i).name).region);
                } else {
                    starter.owner.loadAvatar(starter.owner.friendItems.get(i).name, starter.owner.friendItems.get(i));
                }
            }
        }
        starter.owner.idle = true;
    }
}

/*
 * Walks the popup's content table on a background thread, giving each RequestRow a cached region
 * from GameController.registeredImages when its name is already registered, or else downloading it
 * through loadImage. Rows reached after cancelled is set are skipped, and loaded is raised when
 * the loop ends, which releases the close listener's wait.
 */
package com.me.runner.popup;

import com.me.runner.gamelogic.GameController;

final class InviteWorker implements Runnable {
    final InviteStarter starter;

    InviteWorker(InviteStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        // Every element of this list is cast to RequestRow, so anything else placed in the table
        // would throw ClassCastException here.
        for (int i = 0; i < starter.popup.contentTable.B().size; i++) {
            if (!starter.popup.cancelled) {
                if (GameController.registeredImages
                        .containsKey(((RequestRow) starter.popup.contentTable.B()
                                .get(i)).name)) {
                    ((RequestRow) starter.popup.contentTable.B().get(i)).setAvatar(
                            GameController.registeredImages.get(((RequestRow) starter.popup.contentTable
                                    .B().get(i)).name).region);
                } else {
                    starter.popup.loadImage(((RequestRow) starter.popup.contentTable
                            .B().get(i)).name, (RequestRow) starter.popup.contentTable
                                    .B().get(i));
                }
            }
        }
        // Set even when the loop was cancelled part way, so the close listener's wait always ends
        // once the loop does.
        starter.popup.loaded = true;
    }
}

/*
 * Runs on the render thread after populateFriends posts it, and starts a new InviteWorker thread
 * for its popup so per-row loading happens off that thread.
 */
package com.me.runner.popup;

final class InviteStarter implements Runnable {
    final InvitePopup2 popup;

    InviteStarter(InvitePopup2 owner) {
        popup = owner;
    }

    @Override
    public final void run() {
        new Thread(new InviteWorker(this)).start();
    }
}

/*
 * When run, starts a new thread running ShareWorker for its InvitePopup, so avatar loading for the
 * friend list happens off the calling thread.
 */
package com.me.runner.popup;

final class ShareStarter implements Runnable {

    final InvitePopup owner;

    ShareStarter(InvitePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new Thread(new ShareWorker(this)).start();
    }
}

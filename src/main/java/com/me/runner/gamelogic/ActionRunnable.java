/*
 * Runnable that calls the owning ResultPopup's onEntered, which starts the crowd sound and
 * background music.
 */
package com.me.runner.gamelogic;

final class ActionRunnable implements Runnable {
    private final ResultPopup owner;

    ActionRunnable(ResultPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onEntered();
    }
}

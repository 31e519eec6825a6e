package app.game.ui;

/** Starts the sprite updater on a new background thread.
 */
final class BackgroundStartRunnable implements Runnable {

    final MapScreen screen;

    BackgroundStartRunnable(MapScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        // Each run starts a new thread, so running it twice starts two updaters.
        new Thread(new SpriteUpdater(this)).start();
    }

}

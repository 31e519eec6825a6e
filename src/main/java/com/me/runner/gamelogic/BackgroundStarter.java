package com.me.runner.gamelogic;

import app.network.NetworkClient;

/**
 * Sets clientRunning before the thread starts, so later runs never start a second client.
 */
final class BackgroundStarter implements Runnable {
    @Override
    public final void run() {
        try {
            if(!GameController.clientRunning) {
                GameController.forceQuit = false;
                GameController.clientRunning = true;
                (new Thread(new NetworkClient())).start();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}

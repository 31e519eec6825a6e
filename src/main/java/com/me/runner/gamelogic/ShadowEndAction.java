package com.me.runner.gamelogic;

/**
 * Runs when the primary shadow's sequence ends. It calls e() and then a() on the owner, in that
 * order.
 */
final class ShadowEndAction implements Runnable {
    final CharacterShadowActor owner;
    
    ShadowEndAction(final CharacterShadowActor owner) {
        this.owner = owner;                                              
    }
    
    /** Xử lý hết thời gian của bóng.
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.e();
        owner.a();
    }
}

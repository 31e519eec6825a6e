package com.me.runner.gamelogic;

/**
 * Scheduled only after secondaryShadow is assigned, so run() always sees that field set.
 */
final class SecondaryShadowEndAction implements Runnable {
    final CharacterShadowActor owner;
    
    SecondaryShadowEndAction(final CharacterShadowActor owner) {
        this.owner = owner;                                             
    }
    
    /** Xử lý hết thời gian của bóng phụ.
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        owner.secondaryShadow.e();
        owner.secondaryShadow.a();
    }
}

/*
 * Runnable that plays a crowd reaction for a LevelResultPopup2 through the play screen's
 * SoundManager, chosen by the index given at construction: 0 plays badCrowdSound, 1 plays
 * normalCrowdSound, and 2 and 3 both play goodCrowdSound. Before playing, it stops all audio, then
 * plays the sound with Tuning.slideFactor.
 */
package com.me.runner.gamelogic;

import com.me.runner.codec.Tuning;

final class SoundTask implements Runnable {
    final LevelResultPopup2 owner;
    private final int soundIndex;

    SoundTask(LevelResultPopup2 popup, int index) {
        this.owner = popup;
        this.soundIndex = index;
    }

    @Override
    public final void run(){
        SoundManager sndMgr = owner.game.controller;
        int soundIndex = this.soundIndex;
        // If the chosen sound is null, nothing happens, not even stopAll; an index outside 0 to 3
        // also does nothing.
        if(soundIndex == 0){
            if(sndMgr.badCrowdSound != null){
                sndMgr.assets.getAudio().stopAll();
                vn.mtx.managers.SoundManager.play(sndMgr.badCrowdSound, Tuning.slideFactor);
            }
        }else if(soundIndex == 1){
            if(sndMgr.normalCrowdSound != null){
                sndMgr.assets.getAudio().stopAll();
                vn.mtx.managers.SoundManager.play(sndMgr.normalCrowdSound, Tuning.slideFactor);
            }
        }else if(soundIndex == 2){
            if(sndMgr.goodCrowdSound != null){
                sndMgr.assets.getAudio().stopAll();
                vn.mtx.managers.SoundManager.play(sndMgr.goodCrowdSound, Tuning.slideFactor);
            }
        }else if(soundIndex == 3){
            if(sndMgr.goodCrowdSound != null){
                sndMgr.assets.getAudio().stopAll();
                vn.mtx.managers.SoundManager.play(sndMgr.goodCrowdSound, Tuning.slideFactor);
            }
        }
    }
}

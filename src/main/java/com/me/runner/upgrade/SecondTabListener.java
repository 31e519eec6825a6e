package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

/**
 * Touch handler for the second upgrade badge: it plays the click sound, sets the panel's
 * selectedTab to 1, calls selectTab and then passes the touch to the base ClickListener.
 */
final class SecondTabListener extends ClickListener {
	UpgradePanel panel;
	SecondTabListener(UpgradePanel p) {
		super();
		panel = p;
	}		
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		panel.gameLogic.getAudio().onButtonPressed();
		SoundManager.play(panel.profile.clickSound, Tuning.slideFactor);
    	// Tab 1 maps to the lives stat in both selectTab and DenominationClickListener.
    	panel.selectedTab =1;
    	panel.selectTab(panel.selectedTab);
		return super.touchDown(event, x, y, pointer, button);
	}				
};

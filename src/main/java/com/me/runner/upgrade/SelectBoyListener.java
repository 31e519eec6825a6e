/*
 * Selects the boy pack. It plays the click sounds, stores 0 in selectedOption, and turns the boy
 * panel's background on and the other two off, matching the state SaleDialog starts in.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class SelectBoyListener extends ClickListener {
	final SaleDialog sale;
	
	SelectBoyListener(SaleDialog nawSaleDialog) {
		sale = nawSaleDialog;
	}

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        sale.game.getAudio().onButtonPressed();
        SoundManager.play(sale.parentScreen.clickSound, Tuning.slideFactor);

        sale.selectedOption = 0;
        sale.boyButton.background.setState(true);
        sale.girlButton.background.setState(false);
        sale.allPlayerButton.background.setState(false);
    }
}

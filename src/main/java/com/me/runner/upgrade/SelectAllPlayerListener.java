/*
 * Selects the all-players pack. It plays the click sounds, stores 2 in selectedOption for
 * BuyButtonListener, and turns on only the allPlayer panel's background, so exactly one of the
 * three panels looks chosen.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class SelectAllPlayerListener extends ClickListener {
	final SaleDialog sale;
	SelectAllPlayerListener(SaleDialog sale) {
		this.sale = sale;
	}

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        sale.game.getAudio().onButtonPressed();
        SoundManager.play(sale.parentScreen.clickSound, Tuning.slideFactor);
        sale.selectedOption = 2;
        sale.boyButton.background.setState(false);
        sale.girlButton.background.setState(false);
        sale.allPlayerButton.background.setState(true);
    }
}

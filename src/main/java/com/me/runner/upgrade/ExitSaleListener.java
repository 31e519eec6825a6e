/*
 * On click, asks the carrier select panel's screen to show info 2 through its mainStage.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ExitSaleListener extends ClickListener {
    final CarrierSelectPanel screen;

    ExitSaleListener(CarrierSelectPanel outerScreen) {
        screen = outerScreen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        screen.screen.mainStage.showInfo(2);
    }
}

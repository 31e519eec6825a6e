/*
 * Starts a 15,000G top-up from the carrier select panel. It sets GameController.selectedIndex,
 * passes price 15000 and id tdk_15k to buildChargingUrl, and opens the charging page with
 * chargeSignature as both transid and signature. It then places a centred image from loadingImage
 * on the stage.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.gamelogic.GameController;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

final class BuyGold15kListener extends ClickListener {
    final CarrierSelectPanel screen;

    BuyGold15kListener(CarrierSelectPanel outerScreen) {
        screen = outerScreen;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // Stores defaultLevel, where the 10k listener stores stateNone.
        GameController.selectedIndex = GameController.defaultLevel;
        // The description starts with a space, here and in the URL below, so both carry the same
        // text.
        GameController.buildChargingUrl(" de mua 15.000G", "15000", "tdk_15k");

        // the transaction id is sent both as transid and as signature
        GameController.platform.open("http://api.1pay.vn/wap-charging/charging?access_key=YOUR_ACCESS_KEY&action=charging&backurl=http://api2.studio.example/wap/ok?game=tdk&cid=tdk_15k&cinfo= de mua 15.000G&errurl=http://api2.studio.example/wap/error?game=tdk&price=15000&transid=" + GameController.chargeSignature + "&signature=" + GameController.chargeSignature);
        // The indicator is created only when none exists yet, so a repeated click uses the one
        // from before.
        if (GameController.loadingImage == null) {
            screen.gameState.createLoadingIndicator();
        }
        TextureRegion topupNotice = GameController.loadingImage.getRegion();
        screen.headerLabel = new ImageActor(topupNotice.m(), topupNotice.n(), false);
        screen.headerLabel.setRegion(topupNotice, true);
        // Centres the image: with a height of 480 and an m() of 100, y is 240 - 50 = 190.
        screen.headerLabel.a(AppSettings.screenWidth / 2.0F - screen.headerLabel.l() / 2.0F, AppSettings.screenHeight / 2.0F - screen.headerLabel.m() / 2.0F);
        UtilsOrigin.setOrigin(screen.headerLabel, Origin.CENTER);
        screen.headerLabel.a(Actions.b(Actions.c(-360.0F, 3.0F)));
        screen.screen.getStage().a(screen.headerLabel);
    }
}

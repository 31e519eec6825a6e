/*
 * Click handler that shows a CardTopupPopup covering the whole screen: the popup is built on the
 * first click, stored in the owner's rewardPopup and reused afterwards, and each click adds it to
 * the stage and then disables touch on the stage root.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.popup.CardTopupPopup;

import vn.mtx.settings.AppSettings;

final class SettingsButtonListener extends ClickListener {

    final MapScreen owner;

    SettingsButtonListener(MapScreen owner) { this.owner = owner; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.owner.rewardPopup == null) {
            this.owner.rewardPopup = new CardTopupPopup(0, 0, AppSettings.screenWidth, AppSettings.screenHeight, this.owner.popupAtlas, com.me.runner.gamelogic.GameController.smallFont, com.me.runner.gamelogic.GameController.smallFont, this.owner.game);
        }
        this.owner.stage.a(this.owner.rewardPopup);
        this.owner.getStage().getRoot().a(Touchable.disabled);
    }
}

/*
 * Runs when the player accepts the not-enough-money popup for option 1, the girl pack. Each click
 * plays the button sounds. While parentScreen.openTopUpRequested is false, it stops all audio,
 * copies mode and the panel's currentTab into the game, and sets selectedChapter to 0. It then
 * sends the top-up asset paths for small or large screens to the asset manager, and finally raises
 * openTopUpRequested and buttonsLocked so a second click does nothing more.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;

final class ConfirmPackTwoListener extends ClickListener {
    final BuyButtonListener owner;

    ConfirmPackTwoListener(BuyButtonListener buyButtonListener) {
        owner = buyButtonListener;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.owner.game.getAudio().onButtonPressed();
        SoundManager.play(owner.owner.parentScreen.clickSound, Tuning.slideFactor);

        if (!owner.owner.parentScreen.openTopUpRequested) {
            owner.owner.f().j().a(Touchable.disabled);

            owner.owner.game.getAudio().stopAll();
            owner.owner.game.levelCount = owner.owner.parentScreen.mode;

            // Guarded because the screen may have no panel; in that case starsB is left as it was.
            if (owner.owner.parentScreen.panel != null) {
                owner.owner.game.starsB = owner.owner.parentScreen.panel.currentTab;
            }

            owner.owner.game.selectedChapter = 0;
            // GameController.largeScreen false selects the outputSD paths and the loading overlay;
            // true selects the output atlas and an AlphaAction on the parent stage.
            if (!GameController.largeScreen) {
                owner.owner.game.drawLoadingOverlay(owner.owner.f());
                owner.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/MoTa.txt");
                owner.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);
            } else {
                AlphaAction fadeouta = Actions.a(1.0F);
                owner.owner.parentScreen.getStage().j().a(Touchable.disabled);
                owner.owner.parentScreen.getStage().a(fadeouta);
                owner.owner.game.getAssets().getManager().b("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
            }

            owner.owner.parentScreen.openTopUpRequested = true;
            owner.owner.parentScreen.buttonsLocked = true;
        }
    }
}

/*
 * Listener given to the popup that buyAvatar shows when the balance is too low. It always plays
 * the button feedback. Only while parentScreen.openTopUpRequested is false, it locks input, stops
 * all audio, copies mode and the panel's currentTab into the game, resets selectedChapter to 0 and
 * passes atlas paths to the asset manager's b. Setting openTopUpRequested and buttonsLocked at the
 * end means later clicks produce only the sound.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import vn.mtx.managers.SoundManager;

final class StartGameListener extends ClickListener {
    final CharacterSelectScreen screen;

    StartGameListener(CharacterSelectScreen charScreen) {
        this.screen = charScreen;
    }

    @Override
    public final void a(InputEvent event, float x, float y) {
        super.a(event, x, y);
        this.screen.game.getAudio().onButtonPressed();
        SoundManager.play(this.screen.parentScreen.clickSound, Tuning.slideFactor);
        if (!this.screen.parentScreen.openTopUpRequested) {
            this.screen.f().j().a(Touchable.disabled);
            this.screen.game.getAudio().stopAll();

            screen.game.levelCount = this.screen.parentScreen.mode;
            // When panel is null, starsB keeps its previous value.
            if (this.screen.parentScreen.panel != null) {
                this.screen.game.starsB = this.screen.parentScreen.panel.currentTab;
            }
            this.screen.game.selectedChapter = 0;

            // Small screens draw a loading overlay and pass both outputSD paths; large screens
            // instead apply an AlphaAction to the stage and pass only the output atlas path.
            if (!GameController.largeScreen) {
                this.screen.game.drawLoadingOverlay(this.screen.f());
                this.screen.game.getAssets().getManager().b("MyDataPacker/outputSD/MoTa.txt");

                this.screen.game.getAssets().getManager().b("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);

            } else {
                AlphaAction action = Actions.a(1.0f);
                this.screen.parentScreen.getStage().j().a(Touchable.disabled);
                this.screen.parentScreen.getStage().a(action);
                this.screen.game.getAssets().getManager().b("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
            }
            this.screen.parentScreen.openTopUpRequested = true;
            this.screen.parentScreen.buttonsLocked = true;
        }
    }
}

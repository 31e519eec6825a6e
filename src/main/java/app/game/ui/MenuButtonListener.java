/*
 * Click handler on the map screen that stops the background image pass, then queues the menu atlas
 * and a button sound with the app's asset manager. It sets loadCancelled, waits for imagesLoaded,
 * calls finishLoading, resets the selected chapter to 0 and disables touch on the stage root
 * before queuing anything.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MenuButtonListener extends ClickListener {

    final MapScreen owner;

    MenuButtonListener(MapScreen owner) { this.owner = owner; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // A click does nothing while menuRequested is true.
        if (!this.owner.menuRequested) {

            // SpriteUpdater checks loadCancelled before each slot and item, so it skips its
            // remaining work and reaches the point where it sets imagesLoaded sooner.
            this.owner.loadCancelled = true;
            // wait until the background image loader has stopped
            while (!this.owner.imagesLoaded) {
            }
            this.owner.finishLoading();

            ((com.me.runner.gamelogic.GameController) this.owner.getApp()).selectedChapter = 0;
            this.owner.getStage().getRoot().a(Touchable.disabled);

            if (!com.me.runner.gamelogic.GameController.largeScreen) {
                ((com.me.runner.gamelogic.GameController) this.owner.getApp()).drawLoadingOverlay(this.owner.stage);
                // The small-screen path also queues mapsaga.txt, which the large-screen path does
                // not.
                this.owner.getApp().getAssets().getManager().b("MyDataPacker/outputSD/mapsaga.txt");
                this.owner.getApp().getAssets().getManager().b("MyDataPacker/outputSD/Menu.txt", TextureAtlas.class);
            } else {
                // The large-screen path adds an alpha action to the stage where the small-screen
                // path draws the loading overlay.
                AlphaAction action = Actions.a(1.0F);

                this.owner.getStage().getRoot().a(Touchable.disabled);
                this.owner.getStage().a(action);


                this.owner.getApp().getAssets().getManager().b("MyDataPacker/output/Menu.txt", TextureAtlas.class);
            }
            // Queued in both paths.
            this.owner.getApp().getAssets().getManager().b("sound/btnNangCapDo.ogg");

        }
    }

}

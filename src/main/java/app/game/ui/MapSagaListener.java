/*
 * Click listener that starts the move to the upgrade view. The first tap sets
 * screen.upgradeRequested, hands the upgrade atlas and a button sound to the asset manager, and
 * prepares the screen while they load. This listener never clears the flag, so later taps do
 * nothing.
 */
package app.game.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

final class MapSagaListener extends ClickListener
{
    final MapScreen screen;

    MapSagaListener(MapScreen screen)
    {
        this.screen = screen;
    }
    @Override
    public final void a(InputEvent arg0, float arg1, float arg2) {
        super.a(arg0, arg1, arg2);
        if (!screen.upgradeRequested) {
            screen.upgradeRequested = true;
            // Small screens load the SD atlases and draw on the map stage; large screens fade the
            // other stage and load the output atlas instead.
            if (!GameController.largeScreen) {
                screen.game.getAssets().getManager().b("MyDataPacker/outputSD/mapsaga.txt");
                screen.game.getAssets().getManager().b("MyDataPacker/outputSD/MoTa.txt", TextureAtlas.class);
                screen.game.drawLoadingOverlay(screen.stage);
            }
            else {
                // The AlphaAction built with 1.0 goes to getStage() after that stage's touch has
                // been turned off, so the stage takes no taps in the meantime.
                final AlphaAction transitionAction = Actions.a(1.0f);
                screen.getStage().j().a(Touchable.disabled);
                screen.getStage().a(transitionAction);
                screen.game.getAssets().getManager().b("MyDataPacker/output/MoTa.txt", TextureAtlas.class);
            }
            // Both branches reach this call, so the sound is requested whatever the screen size.
            screen.game.getAssets().getManager().b("sound/btnNangCapDo.ogg", Sound.class);
        }        
    }

}

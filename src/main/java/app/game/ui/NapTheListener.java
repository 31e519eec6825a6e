/*
 * Click listener that starts the move to the top-up view. On the first tap it turns off touch on
 * getStage(), stops all audio, saves the bonus popup's tab and resets the selected chapter on the
 * game controller. It then hands the top-up atlas to the asset manager in a small-screen or
 * large-screen form.
 */
package app.game.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

final class NapTheListener extends ClickListener
{
    final MapScreen screen;

    NapTheListener(MapScreen screen)
    {
        this.screen = screen;
    }
    @Override
    public final void a(InputEvent arg0, float arg1, float arg2) {
        super.a(arg0, arg1, arg2);
        if (!screen.topUpRequested) {
            screen.getStage().j().a(Touchable.disabled);
            screen.getApp().getAudio().stopAll();
            // starsB takes the popup's current tab only when the popup exists; otherwise it keeps
            // its old value.
            if (screen.bonusPopup != null) {
                ((GameController) screen.getApp()).starsB = screen.bonusPopup.currentTab;
            }
            ((GameController) screen.getApp()).selectedChapter = 0;
            // Small screens draw a loading overlay and load SD assets; large screens fade the
            // other stage and load the output atlas.
            if (!GameController.largeScreen) {
                ((GameController) screen.getApp()).drawLoadingOverlay(screen.stage);
                screen.getApp().getAssets().getManager().b("MyDataPacker/outputSD/mapsaga.txt");
                screen.getApp().getAssets().getManager().b("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);
            }
            else {
                final AlphaAction transitionAction = Actions.a(1.0f);
                screen.getStage().j().a(Touchable.disabled);
                screen.getStage().a(transitionAction);
                screen.getApp().getAssets().getManager().b("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
            }
            // These flags are set after the asset calls. While topUpRequested stays true, the
            // guard above turns later taps into no-ops.
            screen.topUpRequested = true;
            screen.flagT = true;
        }
    }
}

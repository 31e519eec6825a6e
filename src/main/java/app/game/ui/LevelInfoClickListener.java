/*
 * Handles a tap on a level slot by checking the progress item at the slot's index for a title, a
 * subtitle and an icon path. If a lockable slot is missing any of the three, an invite popup opens
 * over the map and the slot pulses. If all three are set, the slot toggles expanded. Slots that
 * are not lockable ignore the tap.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.SlotPanel;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.InvitePopup;

import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

/**
 * Click listener for a level slot panel
 */
final class LevelInfoClickListener extends ClickListener
{
    final MapScreen screen;
    private final SlotPanel info;

    LevelInfoClickListener(MapScreen screen, SlotPanel info)
    {
        this.screen = screen;
        this.info = info;
    }
    @Override
    public final void a(InputEvent arg0, float arg1, float arg2) {
        super.a(arg0, arg1, arg2);
        if (info.lockable && 
                ((GameController.instance.progressItems.a(info.index).title == null) || 
                        (GameController.instance.progressItems.a(info.index).subtitle == null) || 
                        (GameController.instance.progressItems.a(info.index).iconPath == null))) {
            // The popup is built once and cached on the screen, so later taps reuse the same
            // instance.
            if (screen.shopPopup == null) {                        
                screen.shopPopup = new InvitePopup(AppSettings.screenWidth, 
                        AppSettings.screenHeight,
                        screen.popupAtlas, 
                        GameController.smallFont,
                        GameController.smallFont,
                        screen.game
                        );
            }
            // The map stage is disabled while the popup shows; when clientRunning is false it is
            // re-enabled right after the not-connected message.
            screen.stage.j().a(Touchable.disabled);
            screen.game.addLoadingToGroup(screen.shopPopup);
              if (!GameController.clientRunning) {
                screen.shopPopup.showNotConnected();
                screen.stage.j().a(Touchable.enabled);    
            }
            // The limit scales with the slot: index 0 gives 1000 and index 2 gives 3000.
            screen.shopPopup.maxInvites = 1000 * (info.index + 1);
            screen.stage.a(screen.shopPopup);
            // Touch on the screen's other stage is also turned off while the popup sits on the map
            // stage.
            screen.getStage().j().a(Touchable.disabled);
            GameController.platform.record(0);

            UtilsOrigin.setOrigin(info, UtilsOrigin.Origin.CENTER);
            // Nested calls with scale 0.6 and then 1.0, each with 0.3, run on the slot after its
            // origin has been centred above.
            Action grow = Actions.a(Actions.a(0.6f, 0.6f, 0.3f), 
                    Actions.a(1.0f, 1.0f, 0.3f));
            info.a(grow);
        }
        else if (info.lockable && 
                ((GameController.instance.progressItems.a(info.index).title != null) && 
                        (GameController.instance.progressItems.a(info.index).subtitle != null) && 
                        (GameController.instance.progressItems.a(info.index).iconPath != null))) {
            // The two branches test opposite null checks, so every lockable slot takes exactly one
            // of them.
            info.toggleExpanded();
        }
    }

}

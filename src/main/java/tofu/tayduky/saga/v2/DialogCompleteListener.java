/*
 * Handles the end of a Facebook web dialog: on success it sends the ids through PacketSender in a
 * form chosen by mode, then in every case raises GameController.connectionError and re-enables
 * touch on the current MapScreen stage.
 */
package tofu.tayduky.saga.v2;

import android.os.Bundle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.me.runner.gamelogic.GameController;
import app.command.PacketSender;
import app.game.ui.MapScreen;

final class DialogCompleteListener implements WebDialog.OnCompleteListener{

	final FacebookMain owner;

	private final int mode, actionType;
	private final String[] ids;
	
	DialogCompleteListener(FacebookMain owner, int mode, int actionType,
			String[] ids) {
		this.owner = owner;
		this.mode = mode;
		this.actionType = actionType;
		this.ids = ids;
	}

	@Override
	public final void onComplete(Bundle values,
			FacebookException error) {
		// An error or cancel skips the send but still reaches the shared steps after the switch.
		if (error != null) {

		} else {
			// Mode 1 sends actionType with 4, mode 2 sends 0 with actionType, and any other mode
			// sends nothing.
			switch(mode){
				case 1: 
					PacketSender.sendStrings(actionType, 4, ids);
					break;
				case 2: 
					PacketSender.sendStrings(0, actionType, ids);
					if(GameController.instance.getScreen() instanceof MapScreen){
						if(((MapScreen)GameController.instance.getScreen()).giftPopup != null){
							((MapScreen)GameController.instance.getScreen()).giftPopup.sendGift();
						}
					}
					break;
			}
		}
		// Raised on an error or cancel too, or FacebookShareListener waits for it forever.
		GameController.connectionError = true;
		
		((MapScreen) GameController.instance.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
	}
}

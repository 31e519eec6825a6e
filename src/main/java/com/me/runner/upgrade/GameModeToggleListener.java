/*
 * Click handler that chooses a platform call from the static GameController.signedIn flag: signIn
 * when the flag is false, signOut when it is true. Both branches pass Touchable.disabled to
 * screen.a before the platform call and Touchable.enabled after it.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

// dang nhap hoac dang xuat tuy theo trang thai phien
final class GameModeToggleListener extends ClickListener {
	MainMenuScreen screen;
	GameModeToggleListener(MainMenuScreen s) {
		super();
		screen = s;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (!GameController.signedIn) {
			screen.a(Touchable.disabled);
			GameController.platform.signIn();
			screen.a(Touchable.enabled);
		}
		else {
			screen.a(Touchable.disabled);
			GameController.platform.signOut();
			screen.a(Touchable.enabled);
		}
	}			
}

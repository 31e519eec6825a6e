/*
 * Click handler on MoreGameScreen that builds a new MenuScreen named "MenuScreen" and passes it,
 * the current screen and two alpha actions to the app's switchScreen.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GoToMenuListener extends ClickListener {
	final MoreGameScreen screen;

	GoToMenuListener(MoreGameScreen moreGameScreen) {
		super();

		this.screen = moreGameScreen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		MenuScreen menuScreen = new MenuScreen(this.screen.getApp(),
				"MenuScreen");

		// actionFadeIn is passed in the slot after the current screen and actionFadeOut in the
		// slot after menuScreen; swapping the arguments swaps which screen gets which.
		AlphaAction actionFadeIn = Actions.a(1.0F);
		AlphaAction actionFadeOut = Actions.b(0.5F);

		this.screen
				.getApp().switchScreen(this.screen, actionFadeIn, menuScreen,
						actionFadeOut);
	}
}

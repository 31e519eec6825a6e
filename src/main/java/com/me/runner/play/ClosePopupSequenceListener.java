/*
 * Release handler on the PlayScreen3 tutorial that triggers the controller's click and gives
 * tutorialSprite and nextSprite each an Actions.a(0.5F) action. The nextSprite action is a
 * sequence that ends by running ClosePopupRunnable, which moves the tutorial on via
 * showTutorialStep2.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ClosePopupSequenceListener extends ClickListener {
	final PlayScreen3 screen;

	ClosePopupSequenceListener(PlayScreen3 screen) {
		super();

		this.screen = screen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		this.screen.controller.playButtonClick();
		// Only nextSprite's sequence carries the follow-up runnable, so the next step is tied to
		// that actor's actions.
		SequenceAction fadeOutImage = Actions.sequence(Actions.a(0.5F),
				Actions.run(new ClosePopupRunnable(this)));

		// tutorialSprite gets a separate Actions.a instance because a scene2d Action belongs to a
		// single actor at a time.
		this.screen.tutorialSprite.a(Actions.a(0.5F));
		this.screen.nextSprite.a(fadeOutImage);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		return super.touchDown(event, x, y, pointer, button);
	}

}

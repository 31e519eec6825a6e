/*
 * Release handler on the PlayScreen2 tutorial that triggers the controller's click and gives
 * tutorialImage and nextButton each an Actions.a(0.5F) action. The nextButton action is a sequence
 * that ends by running ResetPanelsRunnable, which resets the panel actors and rebuilds the
 * overlay.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PanelTransitionListener extends ClickListener {
	final PlayScreen2 screen;

	PanelTransitionListener(PlayScreen2 screen) {
		super();

		this.screen = screen;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		this.screen.controller.playButtonClick();
		// Only nextButton's sequence carries the runnable, so the reset is tied to that actor's
		// actions.
		SequenceAction actionFadeImage = Actions.sequence(Actions.a(0.5F),
				Actions.run(new ResetPanelsRunnable(this)));
		// tutorialImage gets its own instance because a scene2d Action belongs to a single actor
		// at a time.
		this.screen.tutorialImage.a(Actions.a(0.5F));
		this.screen.nextButton.a(actionFadeImage);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		return super.touchDown(event, x, y, pointer, button);
	}

}

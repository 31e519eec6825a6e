/*
 * Drives a ToggleButton's pressed look from touch input. A touch down switches it on. A drag
 * switches it on only while the local pointer position lies strictly inside the owner's width and
 * height, and off otherwise. A touch up switches it off. The ClickListener base methods are still
 * called, so normal click detection keeps working.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ButtonPressListener extends ClickListener {
	final ToggleButton owner;

	ButtonPressListener(final ToggleButton owner) {
		this.owner = owner;
	}

	@Override
	public final boolean touchDown(final InputEvent event, final float x, final float y,
			final int pointer, final int button) {
		this.owner.setState(true);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchDragged(final InputEvent event, final float x, final float y,
			final int pointer) {
		super.touchDragged(event, x, y, pointer);
		// Pressed look only while the pointer stays over the button
		if (x > 0.0f && x < this.owner.getWidth() && y > 0.0f
				&& y < this.owner.getHeight()) {
			this.owner.setState(true);
		} else {
			this.owner.setState(false);
		}
	}

	@Override
	public final void touchUp(final InputEvent event, final float x, final float y,
			final int pointer, final int button) {
		// The base touchUp runs first, so any click it reports still sees the button drawn as
		// pressed; the off state is set only afterwards.
		super.touchUp(event, x, y, pointer, button);
		this.owner.setState(false);
	}
}

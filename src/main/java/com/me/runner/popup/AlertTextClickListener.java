/*
 * Reveals the second half of a split alert message. A touch inside firstLine's box (j() to j()+l()
 * across, k()-m() to k() up) adds thirdLine to messageGroup and sets firstLine to
 * Touchable.disabled. It relies on setMessage having created both labels.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class AlertTextClickListener extends ClickListener {
	final AlertPopup owner;

	AlertTextClickListener(AlertPopup owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
		if (x >= owner.firstLine.j() && x <= owner.firstLine.j() + owner.firstLine.l()) {
			if (y >= owner.firstLine.k() - owner.firstLine.m() && y <= owner.firstLine.k()) {
				owner.messageGroup.c(owner.thirdLine);
				owner.firstLine.a(Touchable.disabled);
			}
		}
		return super.touchDown(e, x, y, pointer, button);
	}
}

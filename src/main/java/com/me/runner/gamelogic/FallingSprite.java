/*
 * Sprite built from any given frame, placed at x, y with degree passed to h. It starts with v().s
 * at 0.75 and queues a FallingRemoveRunnable after a 0.75f step.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import vn.mtx.actors.GameSprite;
import vn.mtx.utils.UtilsOrigin;

public final class FallingSprite extends GameSprite {
	float fallTime = 0.0f;

	public FallingSprite(final TextureRegion frame, final float x, final float y, final float degree) {
		super(frame.m(), frame.n(), false);
		this.setRegion(frame, true);
		this.a(x, y);
		this.resetState();
		this.v().s = 0.75f;
		UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
		this.h(degree);
		this.a(Actions.a(Actions.a(0.75f), Actions.a(new FallingRemoveRunnable(this))));
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		fallTime += delta;
		// Negative of BongEffect's curve: fallTime 0.5 gives -5, and 0.75 gives -11.25.
		this.b(0, (float) -Math.pow(fallTime, 2) * 20.0f);
	}
}

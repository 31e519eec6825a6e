/*
 * Sprite drawn from the "play/bongbong" region at a given x, y, with degree passed to h after the
 * origin is set. A BongRemoveRunnable is queued through Actions after a 1.0f step.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import vn.mtx.actors.GameSprite;
import vn.mtx.utils.UtilsOrigin;

public final class BongEffect extends GameSprite {
	float elapsed = 0.0f;

	public BongEffect(final float x, final float y, final float degree) {
		super(GameController.getMainAtlas().a("play/bongbong").m(), GameController.getMainAtlas().a("play/bongbong").n(), false); //$NON-NLS-1$ //$NON-NLS-2$
		this.setRegion(GameController.getMainAtlas().a("play/bongbong"), true); //$NON-NLS-1$
		this.a(x, y);
		UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
		this.h(degree);
		this.a(Actions.a(Actions.a(1.0f), Actions.a(new BongRemoveRunnable(this))));
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		elapsed += delta;
		// b gets 0 and 20 times elapsed squared, so the second value grows with time: 0.5 s gives
		// 5 and 1 s gives 20.
		this.b(0, (float) Math.pow(elapsed, 2) * 20.0f);
	}
}

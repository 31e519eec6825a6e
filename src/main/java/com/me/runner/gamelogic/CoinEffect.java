/*
 * Sprite placed at x, y that starts on the "play/coin-0" region and then loops a four-frame
 * "play/coin-" animation at 0.015 s per frame. h gets -0.3f, and a CoinRemoveRunnable is queued
 * after a 0.4f step.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.animation.AnimationLoader;

import vn.mtx.actors.GameSprite;
import vn.mtx.utils.UtilsOrigin;

public final class CoinEffect extends GameSprite {
	float stateTime = 0.0f;
	Animation animation;

	public CoinEffect(final float x, final float y) {
		super(GameController.getMainAtlas().a("play/coin-0").m(), GameController.getMainAtlas().a("play/coin-0").n(), false); //$NON-NLS-1$ //$NON-NLS-2$
		this.setRegion(GameController.getMainAtlas().a("play/coin-0"), true); //$NON-NLS-1$
		this.a(x, y);
		this.animation = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/coin-", 4, 0.015f); //$NON-NLS-1$
		UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
		this.h(-0.3f);
		this.a(Actions.a(Actions.a(0.4f), Actions.a(new CoinRemoveRunnable(this))));
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		stateTime += delta;
		// Four frames at 0.015 s cycle every 0.06 s: stateTime 0.1 gives frame index 6, which
		// loops to frame 2.
		final TextureRegion frame = animation.a(stateTime, true);
		this.setRegion(frame, true);
		// Same curve as BongEffect with factor 40: stateTime 0.4 gives 6.4.
		this.b(0, (float) Math.pow(stateTime, 2) * 40.0f);
	}
}

/*
 * Sprite tied to a RunnerPlayer owner that loops a nine-frame animation named from char_str at 0.1
 * s per frame. The constructor sizes it from frame 0, sets the "play/bullet-" region and calls
 * a(false). launch calls a(true), restarts stateTime, passes maxDistance to g and queues a
 * BulletHideRunnable with 0.5f. a(delta) does nothing unless the owner's screen is running and i()
 * is true.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.animation.AnimationLoader;

import vn.mtx.actors.GameSprite;
import vn.mtx.utils.UtilsOrigin;

public final class BulletActor extends GameSprite {
	float stateTime = 0.0f;
	RunnerPlayer owner;
	Animation animation;
	TextureRegion frame;

	public BulletActor(RunnerPlayer owner, String char_str) {
		super(AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + char_str, 9, 0.1f).a(0.0f, true).m(), AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + char_str, 9, 0.1f).a(0.0f, true).n(), false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		this.setRegion(GameController.getMainAtlas().a("play/bullet-" + char_str), true); //$NON-NLS-1$
		this.owner = owner;
		this.animation = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/" + char_str, 9, 0.1f); //$NON-NLS-1$
		this.frame = this.animation.a(0.0f, true);
		UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
		this.a(false);
	}

	@Override
	public final void a(float delta) {
		if (this.owner.screen.running && this.i() == true) {
			super.a(delta);
			this.stateTime += delta;
			this.frame = this.animation.a(this.stateTime, true);
			this.setRegion(this.frame, true);
			
			// Set position.
			this.b(this.owner.j() + this.owner.l() / 2.0f - this.l() / 2.0f);
			// Recomputed each tick from the owner, so the values track the owner: its j() plus
			// half of its l() minus half of this l(), and its k() minus 35.
			this.c(this.owner.k() - 35.0f);
		}
	}
	
	public final void launch(float maxDistance) {
		this.a(true);
		// Starting at 0.3 with 0.1 s frames makes the next lookup land on frame 3 or later rather
		// than frame 0.
		this.stateTime = 0.3f;
		this.g(maxDistance);
		this.a(Actions.a(Actions.a(0.5f, Actions.a(new BulletHideRunnable(this)))));
	}
}

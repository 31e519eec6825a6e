/*
 * Short-lived sprite that plays the four-frame "play/birddie-" animation over an Item. Its size
 * comes from frame 0 of a fresh animation. Its coordinates come from the item's position and
 * texture. A BirdieRemoveRunnable is wrapped in Actions calls with 0.6f. Each a(delta) adds delta
 * to stateTime and shows the matching looped frame.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.animation.AnimationLoader;

import vn.mtx.actors.GameSprite;

public final class BirdieEffect extends GameSprite {
	float stateTime = 0.0f;
	Animation animation;
	TextureRegion frame;
	
	public BirdieEffect(Item item) {
		super(AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/birddie-", 4, 0.15f).a(0.0f, true).m(), AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/birddie-", 4, 0.15f).a(0.0f, true).n(), false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		this.setRegion(AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/birddie-", 4, 0.15f).a(0.0f, true), true); //$NON-NLS-1$
		this.animation = AnimationLoader.createAnimation(GameController.getMainAtlas(), "play/birddie-", 4, 0.15f); //$NON-NLS-1$
		this.animation.a(0);
		this.frame = animation.a(0.0f, true);
		// Arguments are item.x plus half of item.texture.m() minus half of l(), and the same on y:
		// a 40-wide texture and a 20-wide sprite give item.x + 10.
		this.a(item.x + item.texture.m() / 2 - this.l() / 2.0f, item.y + item.texture.n() / 2 - this.m() / 2.0f);
		this.a(Actions.a(0.6f, Actions.a(new BirdieRemoveRunnable(this))));
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		this.stateTime += delta;
		this.frame = this.animation.a(this.stateTime, true);
		this.setRegion(this.frame, true);
	}
}

/*
 * Label that follows a RunnerPlayer and shows a second-atlas region chosen by setText. While i()
 * is true it counts timeLeft down from the owner's jumpDuration. During the last second before
 * zero, v().s follows timeLeft. At zero, reset restores the countdown, puts v().s back to 1 and
 * calls a(false). a(delta) does nothing unless the owner's screen is running.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.runner.data.MapLoader;

import vn.mtx.actors.GameSprite;
import vn.mtx.settings.AppSettings;

public final class FloatingLabel extends GameSprite {
	public TextureRegion labelRegion;
	float elapsed = 0.0f;
	float timeLeft;
	RunnerPlayer owner;

	public FloatingLabel(final RunnerPlayer owner) {
		this.a(owner.j() + owner.l() / 2.0f - this.l() / 2.0f - 10, owner.k() - this.m() + 15.0f);
		this.owner = owner;
		this.timeLeft = owner.jumpDuration;
		this.a(false);
	}

	@Override
	public final void a(float delta) {
		if (this.owner.screen.running == true) {
			super.a(delta);
			
			// Set position.
			this.b(this.owner.j() + this.owner.l() / 2.0f - this.l() / 2.0f - 10);
			this.c(this.owner.k() - this.m() + 15.0f);

			if (this.i()) {
				this.timeLeft -= delta;
			}
			
			if (this.timeLeft <= 0.0f) {
				// reset runs before the alpha step, so on the tick the countdown ends timeLeft is
				// already back at jumpDuration, and v().s keeps the 1.0 from reset unless
				// jumpDuration is under 1.
				this.reset();
			}
			// Set alpha.
			if (this.timeLeft >= 0.0f && this.timeLeft < 1.0f) {
				this.v().s = this.timeLeft;
			}
			
			// On character level 0 the label drifts back by 1.5 times the owner's speed.
			if (MapLoader.charLevel == 0)
				this.j(-(1.5f * this.owner.getCurrentSpeed()) * delta);
		}
	}
	
	public final void setText(final String texName) {
		this.labelRegion = GameController.getSecondAtlas().a("play/" + MapLoader.getTypePrefix() + "/" + texName); //$NON-NLS-1$ //$NON-NLS-2$
		this.setRegion(this.labelRegion, true);
		this.d(this.labelRegion.m());
		this.e(this.labelRegion.n());
		
		// Special for small resolution.
		if (AppSettings.screenWidth <= 400.0f) {
			this.d(this.l() * 2.0f);
			this.e(this.m() * 2.0f);
		}

		// Set position.
		this.a(this.owner.j() + this.owner.l() / 2.0f - this.l() / 2.0f, this.owner.k() - this.m() + 15.0f);
	}
	
	public final void reset() {
		this.timeLeft = this.owner.jumpDuration;
		this.v().s = 1.0f;
		this.a(false);
		this.c(this.owner.k() - 2.0f);
	}
}

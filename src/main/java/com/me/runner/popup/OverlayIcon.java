/*
 * Groups a base image with an overlay image. The overlay's visibility can be switched and queried;
 * those calls leave the base untouched.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import vn.mtx.actors.image.ImageActor;

public final class OverlayIcon extends Group {
	ImageActor base;
	ImageActor overlay;

	public OverlayIcon(TextureRegion baseTexture, TextureRegion overlayTexture) {
		base = new ImageActor(baseTexture.m(), baseTexture.n(), true);
		base.setRegion(baseTexture, true);
		overlay = new ImageActor(overlayTexture.m(),
				overlayTexture.n(), true);
		overlay.setRegion(overlayTexture, false);
		c(overlay.l(), overlay.m());
		// Offsets the base by half the difference of the overlay's and the base's l and m values;
		// 100 against 60 gives 20.
		base.a(overlay.l() / 2 - base.l() / 2, overlay.m() / 2
				- base.m() / 2);
		c(overlay);
		c(base);
		base.setTouchable(Touchable.disabled);
		base.setTouchable(Touchable.disabled);
	}

	public final void hideOverlay(){
		overlay.setVisible(false);
	}
	public final void showOverlay(){
		overlay.setVisible(true);
	}
	/**
	 * Reports the overlay's visibility only; the base is not considered.
	 */
	public final boolean isOverlayShown(){
		return overlay.isVisible();
	}
}

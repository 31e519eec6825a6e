/*
 * Two-state image button: setState(true) shows onRegion and clears isOff, and setState(false)
 * shows offRegion and sets isOff. The regions are read when setState runs, so set them first.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;

public final class ToggleButton2 extends Group {

	boolean isOff = false;
	private boolean isLocked = false;
	public ImageActor image;
	private TextureRegion offRegion, onRegion;

	public ToggleButton2(float width, float height) {
		super();
		// The group gets width and height scaled by AppSettings.getScale(), while the ImageActor
		// below gets them unscaled.
		this.c(AppSettings.getScale() * width, AppSettings.getScale() * height);
		image = new ImageActor(width, height, true);
		c(image);
	}

	public final void setOnRegion(TextureRegion onRegion) {
		this.onRegion = onRegion;
	}

	public final void setOffRegion(TextureRegion offRegion) {
		this.offRegion = offRegion;
	}

	public final void setState(boolean state) {
		if (state) {
			image.setRegion(onRegion, true);
			isOff = false;
		} else {
			isOff = true;
			image.setRegion(offRegion, true);
		}
	}
}

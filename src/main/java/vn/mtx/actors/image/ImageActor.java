package vn.mtx.actors.image;

import vn.mtx.actors.GameSprite;

/** A plain image: a GameSprite used as is. */
public class ImageActor extends GameSprite {
	public ImageActor(float width, float height, boolean useFbo) {
		super(width, height, useFbo);
	}
}

package vn.mtx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Places an actor's origin (the point it scales and turns about) from its current size. */
public final class UtilsOrigin {
	public enum Origin {
		CENTER, BOTTOM_CENTER, BOTTOM_LEFT
	}

	private UtilsOrigin() {
	}

	public static void setOrigin(Actor actor, Origin origin) {
		// Computed from the current size; after a resize the origin must be set again. A null
		// origin throws.
		switch (origin) {
		case CENTER:
			actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
			break;
		case BOTTOM_CENTER:
			actor.setOrigin(actor.getWidth() / 2f, 0f);
			break;
		case BOTTOM_LEFT:
			actor.setOrigin(0f, 0f);
			break;
		}
	}
}

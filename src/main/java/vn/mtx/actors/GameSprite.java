package vn.mtx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture region over its bounds, tinted by its colour and scaled and
 * turned about its origin.
 */
public class GameSprite extends Actor {
	private TextureRegion region;

	public GameSprite() {
	}

	/** useFbo is accepted for the callers' sake; drawing does not depend on it. */
	public GameSprite(float width, float height, boolean useFbo) {
		setSize(width, height);
	}

	/** Sets the region to draw; with fitSize the actor takes the region's size. */
	public void setRegion(TextureRegion region, boolean fitSize) {
		this.region = region;
		if (fitSize && region != null)
			setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public TextureRegion getRegion() {
		return region;
	}

	/** Stops the running actions and restores the plain opaque colour, ready for a new animation. */
	public void resetState() {
		clearActions();
		// getColor() is the actor's own instance, so setting it in place changes the tint.
		getColor().set(1f, 1f, 1f, 1f);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Without a region nothing is drawn.
		if (region == null)
			return;
		Color color = getColor();
		// The alpha is multiplied by the parent's, so a group fade reaches this sprite: 0.5 under
		// a 0.5 parent draws at 0.25.
		batch.setColor(color.p, color.q, color.r, color.s * parentAlpha);
		// Scale and rotation turn about the origin, so place the origin after sizing.
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
	}
}

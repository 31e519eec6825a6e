package vn.mtx.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

/** A group with its bounds set at construction and a per-frame update hook. */
public class BaseGroup extends Group {
	public BaseGroup() {
	}

	public BaseGroup(float x, float y, float width, float height) {
		setPosition(x, y);
		setSize(width, height);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// update() runs after super.act(), so it sees this frame's action and child results.
		update(delta);
	}

	/** Adds the region over the group's bounds, fitted by the scaling; added first, it stays behind. */
	public void addBackground(TextureRegion region, Scaling scaling) {
		Image background = new Image(new TextureRegionDrawable(region), scaling);
		// Sized from the group's bounds as they are now; a later resize does not carry over to the
		// background.
		background.setSize(getWidth(), getHeight());
		addActor(background);
	}

	/** Called once per frame after the actions and children have acted. */
	public void update(float delta) {
	}
}

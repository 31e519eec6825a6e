package vn.mtx.scene;

import com.badlogic.gdx.scenes.scene2d.Group;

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
		update(delta);
	}

	/** Called once per frame after the actions and children have acted. */
	public void update(float delta) {
	}
}

/*
 * Empties a scene2d Group by removing its children from the end of the child array backward, so
 * each step takes the current last actor.
 */
package com.me.runner.codec;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ClearableGroup extends Group
{
	public final void removeAllChildren()
	{
		for ( int index = getChildren().size ; index > 0 ; --index )
		{
			Actor child = (Actor) getChildren().get(index - 1);
			getChildren().removeValue(child, false);
		}
	}
}

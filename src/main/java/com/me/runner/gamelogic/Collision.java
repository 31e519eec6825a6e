/*
 * A rectangle with an extra typeEnd flag, which UnitPlane adds to the play screen's collision list
 * and later widens through setWithEnd.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.math.Rectangle;

public class Collision extends Rectangle{
	boolean typeEnd=false;
	public Collision(float x, float y, float width, float height,Boolean typeEnd) {
		super(x, y, width, height);
		this.typeEnd=typeEnd;
	}
	public final void setWithEnd(float x, float y, float width, float height,Boolean typeEnd){
		set(x, y,width,height);
		this.typeEnd=typeEnd;
	}

}

/*
 * A position with an integer ID and a scale; the one-argument form sets y 0, ID 8 and scale 1.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.math.Vector2;

public class ObjectStage extends Vector2 {
	public ObjectStage(float x, float y,int ID) {
		super(x, y);
		this.ID=ID;
	}
	int ID;
	public ObjectStage(float x){
		super(x,0f);
		this.ID=8;
		this.scale=1;
	}
	float scale;
	

}

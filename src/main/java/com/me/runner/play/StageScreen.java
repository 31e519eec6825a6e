/*
 * AppScreen base whose show() creates a new SpriteBatch and caches the stage and its
 * OrthographicCamera. Subclasses find batch, stage and camera null until show has run, and each
 * show replaces the batch.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

import vn.mtx.b.GameApp;
import vn.mtx.screen.AppScreen;

public class StageScreen extends AppScreen {
	public OrthographicCamera camera;
    public Stage stage;
    
	protected SpriteBatch batch;

	public StageScreen(GameApp aApp, String aName)
	{
		super(aApp, aName);
	}
	
	@Override
	public void show() {
		super.show();

		batch = new SpriteBatch();

		stage = getStage();
		// the stage receives the input
        Gdx.d.a(stage);
       camera=(OrthographicCamera)getStage().i();
	}
}

/*
 * Top-up screen with three option buttons, their buy labels and a back button, all drawn from an
 * atlas chosen by device width. The constructor picks the atlas, and show builds a fresh stage and
 * routes input to it. render draws each frame and, once startLoading has queued the next screen's
 * assets, polls the asset manager until they are done. mode picks the destination: 0 loads the map
 * atlas and opens MapScreen, 1 loads another atlas and opens UpgradeScreen, and 2 loads the menu
 * atlas and opens MenuScreen. The closing flag ties startLoading to render, so loading is queued
 * once and the switch waits until it finishes.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.ToggleButton;
import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

public final class TopUpScreen extends StageScreen{
	
	/**
	 * Virtual stage size in world units; show sizes the stage to it, and startLoading centers the
	 * loading images in it.
	 */
	public static float screenWidth = 800, screenHeight = 480;
	private TextureAtlas atlas;
	/**
	 * scale divides the loading-image sizes: it is 2 when the device is 400 wide or less,
	 * otherwise 1. mode picks the screen that startLoading and render move to.
	 */
	public int scale = 1, mode = 0;
	public boolean ready = false;
	protected GameController gameCore;
	/**
	 * closing is set once loading has been queued and makes render poll the asset manager;
	 * pendingSwitch is set on every back request, repeats included.
	 */
	boolean closing = false, pendingSwitch = false, paused = false;
	
	
	public TopUpScreen(GameApp g, String name){
		super(g, name);
		initialize();
		gameCore = (GameController) getApp();
		GameController.onEndEvent();
		GameController.onResumeEvent();
		
		// Example: a 320-wide display takes this branch, so scale becomes 2 and the SD atlas is
		// used; an 800-wide display keeps scale 1 and the full-size atlas.
		if (AppSettings.screenWidth <= 400){
		scale = 2;
		atlas = (TextureAtlas) getAssets().get("MyDataPacker/outputSD/NapThe.txt");
		}
		else
			atlas = (TextureAtlas) getAssets().get("MyDataPacker/output/NapThe.txt");
	}
	
	
	@Override
	public void show(){
		super.show();
		getStage().c();
		// The new stage replaces the inherited one, and both input and the camera come from it, so
		// later touches and drawing go through this stage.
		stage = new Stage(screenWidth, screenHeight);
	
		Gdx.input.setInputProcessor(stage);
		camera = (OrthographicCamera)stage.getCamera();
		
		
		//bg
		TextureRegion tex = atlas.findRegion("NapThe/naptien-bg");
		ImageActor ia = new ImageActor( tex.getRegionWidth(),tex.getRegionHeight(),false);
		ia.setRegion(tex, true);
		ia.setPosition(0,0);
		stage.addActor(ia); //bg added
		
		//title
		tex = atlas.findRegion("NapThe/naptien-tt-" + GameController.langCode );
		ia = new ImageActor( tex.getRegionWidth(),tex.getRegionHeight(),false);
		ia.setRegion(tex, true);
		// Centered horizontally: a 300-wide title lands at x = 400 - 150 = 250, at a fixed height
		// near the top of the 480-high stage.
		ia.setPosition(screenWidth/2-ia.getWidth()/2,398);
		stage.addActor(ia); 
		//title added
		
		//first option button
		tex = atlas.findRegion("NapThe/naptien-bt-0");
		ToggleButton button = new ToggleButton( tex.getRegionWidth(),tex.getRegionHeight(),false);
		button.setOffRegion(tex);
		button.setState(false);
		button.attachClickListener();
		button.addListener(new FirstOptionListener(this));
		// The option buttons sit at x 23, 283 and 543, 260 apart, all at y 180.
		button.setX(23);
		button.setY(180);
		stage.addActor(button);
		//first option button added
		
		//buy label
		tex = atlas.findRegion("NapThe/naptien-buy-" + GameController.langCode);
		ia = new ImageActor( tex.getRegionWidth(),tex.getRegionHeight(),false);
		ia.setRegion(tex, true);
		// Each buy label sits 135 right of and 14 above its button's corner.
		ia.setPosition(158,194);
		// Not touchable, so a tap on the label falls through to the button beneath it instead of
		// being caught by the label.
		ia.setTouchable(Touchable.disabled);
		stage.addActor(ia); 
		//buy label added
		
		//second option button
		tex = atlas.findRegion("NapThe/naptien-bt-1");
		button = new ToggleButton( tex.getRegionWidth(),tex.getRegionHeight(),false);
		button.setOffRegion(tex);
		button.setState(false);
		button.attachClickListener();
		button.addListener(new SecondOptionListener(this));
		button.setX(283);
		button.setY(180);
		stage.addActor(button);
		//second option button added
		
		//buy label
		tex = atlas.findRegion("NapThe/naptien-buy-" + GameController.langCode);
		ia = new ImageActor( tex.getRegionWidth(),tex.getRegionHeight(),false);
		ia.setRegion(tex, true);
		ia.setPosition(418,194);
		ia.setTouchable(Touchable.disabled); 
		stage.addActor(ia);
		//buy label added
		
		//third option button
		tex = atlas.findRegion("NapThe/naptien-bt-2");
		button = new ToggleButton( tex.getRegionWidth(),tex.getRegionHeight(),false);
		button.setOffRegion(tex);
		button.setState(false);
		button.attachClickListener();
		button.addListener(new PauseClickListener(this));
		button.setX(543);
		button.setY(180);
		stage.addActor(button);
		//third option button added
		
		//buy label
		tex = atlas.findRegion("NapThe/naptien-buy-" + GameController.langCode);
		ia = new ImageActor( tex.getRegionWidth(),tex.getRegionHeight(),false);
		ia.setRegion(tex, true);
		ia.setPosition(678,194);
		ia.setTouchable(Touchable.disabled); 
		stage.addActor(ia);
		//buy label added
		
		//backbutton
		tex = atlas.findRegion("NapThe/back-on-" + GameController.langCode);
		button = new ToggleButton( tex.getRegionWidth(),tex.getRegionHeight(),false);
		button.setOffRegion(tex);
		// Only the back button gets a second region for its other state.
		button.setOnRegion(atlas.findRegion("NapThe/back-off-" + GameController.langCode));
		button.setState(false);
		button.attachClickListener();
		button.addListener(new RetryClickListener(this));
		button.setX(20);
		button.setY(18);
		stage.addActor(button);
		//backbutton button added
		
	}
	
	@Override
	public void hide() {
		
	}

	/**
	 * Called from onBack. Because of the closing guard, only the first call builds the loading
	 * images and queues assets; later calls only set pendingSwitch.
	 */
	public void startLoading()
	{
		pendingSwitch = true;
		if (!closing)
		{
			GameController.screen = null;
			closing  = true;
			
			// The shared indicator is created on demand if the controller has none yet.
			if (GameController.loadingImage == null)
				gameCore.createLoadingIndicator();
			TextureRegion load = GameController.loadingImage.getRegion();
			// Shrunk by scale: a 128-pixel region becomes 64 wide when scale is 2.
			ImageActor ia = new ImageActor(
					load.getRegionWidth()/scale, load.getRegionHeight()/scale, false);
			ia.setRegion(load, true);
			ia.setPosition(screenWidth/2 - ia.getWidth()/2,
					 screenHeight/2 - ia.getHeight()/2);
			// The origin is centered before the action is attached, so any rotation or scaling it
			// applies pivots on the middle of the image.
			UtilsOrigin.setOrigin(ia, UtilsOrigin.Origin.CENTER);
			ia.addAction(Actions.b(Actions.c(-360, 3)));
			stage.addActor(ia);
			
			load = GameController.loadingTextImage.getRegion();
			ImageActor label = new ImageActor(
					load.getRegionWidth()/scale, load.getRegionHeight()/scale, false);
			label.setRegion(load, true);
			// placed below the spinner, using the spinner's size
			label.setPosition(screenWidth/2 - ia.getWidth()/2,
					 screenHeight/2 - ia.getHeight()/2-50);
			stage.addActor(label);
			
			//LOAD
			if (mode == 0){
				if (!GameController.largeScreen){
					gameCore.getAssets().getManager().unload("MyDataPacker/outputSD/NapThe.txt");
					gameCore.getAssets().getManager().load("MyDataPacker/outputSD/mapsaga.txt",
							TextureAtlas.class);
				}
				else{
					gameCore.getAssets().getManager().unload("MyDataPacker/output/NapThe.txt");
					gameCore.getAssets().getManager().load("MyDataPacker/output/mapsaga.txt",
							TextureAtlas.class);
				}}
				else if (mode == 1){
					// Mode 1 queues one more atlas and keeps this screen's atlas loaded.
					if (!GameController.largeScreen)
					gameCore.getAssets().getManager().load("MyDataPacker/outputSD/MoTa.txt",
							TextureAtlas.class);
          else
          gameCore.getAssets().getManager().load("MyDataPacker/output/MoTa.txt",
          TextureAtlas.class);
				}
				else if (mode == 2)
				{
					// Mode 2 also locks this screen's input while the menu atlas loads.
					getStage().getRoot().setTouchable(Touchable.disabled);
					closing = true;
					if (!GameController.largeScreen)
						getApp().getAssets().getManager().load("MyDataPacker/outputSD/Menu.txt", TextureAtlas.class);
					else
					{
						AlphaAction in = Actions.a(1);
						getStage().getRoot().setTouchable(Touchable.disabled);
						getStage().addAction(in);
						getApp().getAssets().getManager().load("MyDataPacker/output/Menu.txt", TextureAtlas.class);
					}
				}
			// The menu music is queued in every mode, so render waits for it too before switching.
			gameCore.getAssets().getManager().load("sound/nhacMenu.ogg",Music.class);
		}}
	
	
	@Override
	public void render(float delta){
		super.render(delta);
		// Each frame clears to a fixed background color, then updates the camera and advances and
		// draws the stage.
		Gdx.g.glClearColor(207/255f, 225/255f, 185/255f,
				1);
		Gdx.g.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
        camera.update();
        
        stage.act(delta);
        stage.draw();
          
                
      // While closing, each frame advances the asset manager. update returns true only once every
      // queued asset is loaded, and only then is the next screen built.
      if (closing)
      {
      	if(getApp().getAssets().getManager().update())
      	{
      		// This screen's actors are removed before the next screen is created.
      		dispose();
      		if (mode==0)
		     	{
		     		// get the loaded atlas and switch screen
		     		TextureAtlas atlases;
					// The path must match the one startLoading queued, or get fails because that
					// atlas was never loaded.
					if (!GameController.largeScreen)
					atlases = (TextureAtlas)getApp().getAssets().getManager().get("MyDataPacker/outputSD/mapsaga.txt");
          else
          atlases = (TextureAtlas)getApp().getAssets().getManager().get("MyDataPacker/output/mapsaga.txt");
          MapScreen MapSaga =  new MapScreen((GameController)getApp(), "MapSaga", atlases);        
		     		getApp().setScreen(MapSaga);
                    
		     	    // Cleared, then an early return, so the back-key check below is skipped on the
		     	    // frame the screen switches.
		     	    closing = false;
		     	    return;
		       }
		       else if (mode==1) {
		       	UpgradeScreen cardUp	= new UpgradeScreen(getApp(), "UpgradeScreen");
		       	cardUp.resumeMenu();
		       	// On large screens the new screen starts transparent and untouchable, fades in,
		       	// then EnableTouchAction restores input.
		       	if (GameController.largeScreen){
              	   cardUp.getStage().getRoot().setTouchable(Touchable.disabled);
              	   AlphaAction in = Actions.b(1);
               	   cardUp.getStage().addAction(Actions.a(0));
            	   cardUp.getStage().addAction(Actions.a(in, new EnableTouchAction(this, cardUp)));}
	           getApp().setScreen(cardUp);}
		       else if (mode==2) 
		         {
		       	if (closing==true)
		       	if(getApp().getAssets().getManager().update())
		       	{
		       	MenuScreen menuScreen= new MenuScreen(getApp(), "Menu Screen");
		       		if (GameController.largeScreen){
		       			// On large screens the full-size top-up atlas is unloaded at this point;
		       			// on small screens mode 2 keeps the SD atlas loaded.
		       			getApp().getAssets().getManager().unload("MyDataPacker/output/NapThe.txt");
		       			menuScreen.getStage().getRoot().setTouchable(Touchable.disabled);
		       			AlphaAction in = Actions.b(1);
		       			menuScreen.getStage().addAction(Actions.a(0));
		       			// EnableTouchAction3 turns the menu root back on, undoing the lock set a
		       			// few lines above.
		       			menuScreen.getStage().addAction(Actions.a(in, new EnableTouchAction3(this, menuScreen)));}
		       		getApp().setScreen(menuScreen);
		     		closing = false;
		     		return;
		       		}
		       }
      	}
      }
        // BACK is polled every frame while it is held, so onBack can run many times; the closing
        // guard in startLoading stops the switch from being queued twice.
        if (isBackKeyEnabled())
			if (Gdx.input.isKeyPressed(Keys.BACK))
				onBack();
		
	}
	
	@Override
	public void onBack(){
		super.onBack();
		startLoading();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		// The loop walks backward because remove shrinks the actor array; going forward would skip
		// every other actor.
		for (int i = stage.getActors().size -1; i >= 0; i--)
	    {
	    	Actor actor = stage.getActors().get(i);
	        actor.remove();
	    }
		stage.getActors().clear();
	    stage.c();
	}
	

}

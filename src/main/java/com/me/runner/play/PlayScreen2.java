/*
 * Runs a side-scrolling race over five stages, chosen by the static MapLoader.charLevel, between
 * five computer runners and the player. show resets the stage counters, places the HUD actors,
 * creates the runners and calls loadLayers. loadLayers fills the parallax layers and decoration
 * regions, then either builds the track from UnitPlane segments or restarts the race on it. Track
 * building and item spawning read and reset UnitPlane's static counters, so the order of their
 * calls matters. Each render moves the camera and HUD and raises difficulty, while state moves 0
 * running, 1 fading out, 2 waiting for the next stage's atlas.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.me.runner.data.GameBalance;
import com.me.runner.data.MapLoader;
import com.me.runner.gamelogic.GameController;
import com.me.runner.gamelogic.GamePopup;
import com.me.runner.gamelogic.Item;
import com.me.runner.gamelogic.ItemBar;
import com.me.runner.gamelogic.LevelRenderer;
import com.me.runner.gamelogic.ObjectStage;
import com.me.runner.gamelogic.ParallaxLayer;
import com.me.runner.gamelogic.ProgressBarHud;
import com.me.runner.gamelogic.ResultPopup;
import com.me.runner.gamelogic.RunnerPlayer;
import com.me.runner.gamelogic.UnitPlane;

import java.util.ArrayList;
import java.util.Random;

import vn.mtx.b.GameApp;
import vn.mtx.screen.AppScreen;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.utils.UtilsAssets;

@SuppressWarnings("rawtypes")
public final class PlayScreen2 extends PlayScreen{
/* ---- Biến môi trường game screen----*/
	public TextLabel scoreLabelStatic,timeLabelStatic,levelLabelStatic, coinLabelStatic;
	
	/**
	 * Created in show when game.savedRank is not 0, or later by createOverlay after the tutorial;
	 * render's top-up branch and dispose both dereference it.
	 */
	public ResultPopup intro;
	/**
	 * Rebuilt by pause and by onLoadComplete each time a run stops, and taken down again in
	 * startGame.
	 */
	public GamePopup resultPanel;

	/**
	 * These tutorial actors are only created when game.savedRank is 0; showTutorialStepTwo
	 * replaces tutorialImage and nextButton with second-step versions.
	 */
	ImageActor tutorialImage, overlayImage, nextButton;
	/**
	 * Only one fade image is kept: fadeOutScreen replaces any earlier one, and the state 2 branch
	 * of render reuses the same image for the reveal.
	 */
	Image fadeImage; // ảnh chuyển cảnh
	
	/**
	 * Only stages 0 and 3 assign a background in loadLayers. updateBackground places it at the
	 * camera position less half of camera.j and camera.k, plus offsetBg and offsetBgY, so it moves
	 * with the camera instead of scrolling.
	 */
	ImageActor background;
	/**
	 * Only assigned when buildTrack runs for stage 0.
	 */
	ImageActor treeSprite;	
	/**
	 * Loaded in show from the same font file with different settings, and disposed in dispose.
	 */
	BitmapFont f10a, f12a, f14a;
	
	/**
	 * lives starts at 3, matching the three heart icons; loseLife sets it to -1 on the final loss,
	 * and onBack only acts while it is above 0.
	 */
	public int lives = 3;
	public ImageActor[] heartIcons = new ImageActor[3];
	/**
	 * Besides the fade sequence, render skips camera following while state is 1, and loseLife
	 * ignores hits unless state is 0.
	 */
	public int state = 0; // trang thai chuyen canh: 0 dang chay, 1 dang mo dan, 2 dang tai man moi
	/* ---- Biến môi trường và thiết đặt người chơi----*/
	float offsetBg = 0;
	/**
	 * Added to the camera-based background position; stage 0 sets both to 0, stage 3 to values
	 * near the screen centre.
	 */
	float offsetBgY = 0;	
	/**
	 * Holds the gameTime of the last difficulty step; upgradeItems acts again once gameTime is
	 * more than 4 above it.
	 */
	float lastMapx = 0;	
	
	/**
	 * Equipment levels recomputed by upgradeItems on every step; the player gets them as they are
	 * and each eligible AI runner gets every value minus one.
	 */
	int hatLevel = 0;
	int shirtLevel = 0;
	int shoesLevel = 0;
	
	int doubleJumpLevel = 0;	
	int flyingLevel = 0;
	int bootSpeedLevel = 0;
	int superJumpLevel = 0;
	/**
	 * Set when charLevel wraps past stage 4; render then stops calling upgradeItems.
	 */
	boolean levelcomplete = false;
	/**
	 * render checks this each frame and, once set, opens the top-up screen and clears it again.
	 */
	public boolean quangCao = false;//boolean popup quảng cáo khởi chạy
	/* ---- Các đối tượng vật phẩm ----*/
	float lastItemX1 = 1500; 
	/**
	 * x positions of the last flyType and namchamType items. With these start values the first
	 * flyType needs a trap beyond x 6000 and the first namchamType one beyond x 13000.
	 */
	float lastItemX2 = 6000;
	FPSLogger fpsLogger = new FPSLogger();
	
	/**
	 * Every layer in bgViens scrolls on frames when the camera advances; topBgViens only gets the
	 * extra stage 4 layer that startRace adds.
	 */
	ArrayList<ParallaxLayer> bgViens = new ArrayList<ParallaxLayer>();
	ArrayList<ParallaxLayer> topBgViens = new ArrayList<ParallaxLayer>();
	
	/* ---- Khởi tạo đối tượng ----*/
	public PlayScreen2(GameApp app, String s) {
		super(app, s, PlayScreen.SCREEN_MENU);	
	}
	@Override
	public void show() { //khi màn mở ra
		// Both counters are reset before super.show(), so loadLayers, the AI levels and the
		// difficulty steps all start from stage 0 and step 0.
		MapLoader.charLevel = 0;
		MapLoader.mapVariant = 0;			
		super.show();		
		
		/* ---- Đường chạy và cờ đích ----*/
		TextureRegion wayTex = GameController.getMainAtlas().a("play/way100");		
		ImageActor way = new ImageActor(wayTex.m(), wayTex.n(), false);
		way.setRegion(wayTex, true);
		way.a(VIEW_WIDTH / 2 - way.l() / 2,
				DESIGN_HEIGHT- way.m() - 13);
		moveGroup.c(way);
		
		TextureRegion wayTex2 = GameController.getMainAtlas().a("play/flag");		
		ImageActor wayF = new ImageActor(wayTex2.m(), wayTex2.n(), false);
		wayF.setRegion(wayTex2, true);
		// The flag's x is computed from the track's width, not its own, so its left edge sits one
		// unit left of the track's.
		wayF.a(VIEW_WIDTH / 2 - way.l() / 2-1,
				DESIGN_HEIGHT- wayF.m() - 6);
		moveGroup.c(wayF);
				
		// loadLayers runs before the runners are made because the spawn height just below reads
		// collisions.get(0), which has to exist by then.
		loadLayers(MapLoader.charLevel);
		int lvChar = MapLoader.charLevel;
		int lvMap = MapLoader.mapVariant;
		/* ---- tạo các đối tượng nhân vật người chơi-đối thủ----*/
		float mc = collisions.get(0).b() + collisions.get(0).d();
		Random rand = new Random();
		
		// Refilled for each AI runner in the loop below and passed to RunnerPlayer in this order.
		int aii[] = new int[8];//mảng cấp độ thiết bị của AI
		
		ArrayList<String> aiTypes = new ArrayList<String>();
		aiTypes.add("male");
		aiTypes.add("female");
		aiTypes.add("bachcottinh");
		aiTypes.add("duongtang");
		aiTypes.add("ngokhong");
		aiTypes.add("batgioi");
		aiTypes.add("satang");
		aiTypes.add("holytinh");
		aiTypes.add("thongoc");
		
		// The player's type comes from the number of tries in the settings, and the AI pool is
		// built around it.
		String aiTYPE = MapLoader.getTypeName(game.settingsData.getTries());
		
		// Walks backwards so that removing an entry does not shift the ones still to be checked;
		// every entry equal to the player's type leaves the pool.
		for(int i = aiTypes.size()-1; i>=0; i--) if(aiTypes.get(i).equals(aiTYPE)) aiTypes.remove(i); 
		
		rand.nextInt(2);
		
		for (int i = 0; i < 5; i++) { //so luong AI
			
			// Each of the five runners draws its type from the pool on its own, so two AI runners
			// can share a type.
			String aitype1 = aiTypes.get(rand.nextInt(aiTypes.size()-1));
			
			// On the first show charLevel and mapVariant are both 0; only the bullet level uses
			// the fixed inputs 3 and 7 instead.
			aii[0] = scaleLevel(GameBalance.energyMaxLevel, lvChar, lvMap); 
			aii[1] = scaleLevel(GameBalance.bulletMaxLevel,  3, 7); 	
			aii[2] = scaleLevel(GameBalance.dieBlockMaxLevel, lvChar, lvMap); 
			aii[3] = scaleLevel(GameBalance.speedMaxLevel, lvChar, lvMap); 
			aii[4] = scaleLevel(GameBalance.doubleJumpMaxLevel, lvChar, lvMap); 
			aii[5] = scaleLevel(GameBalance.flyMaxLevel, lvChar, lvMap); 
			aii[6] = scaleLevel(GameBalance.bootSpeedMaxLevel, lvChar, lvMap); 
			aii[7] = scaleLevel(GameBalance.superJumpMaxLevel, lvChar, lvMap); 				
			
			//giam di tung xuong
			for (int j = 0; j <aii.length-i; j++) {
				aii[j] -= 1;
			}									
			// The last argument to the runner goes 5, 4, 3, 2, 1 for runners 0 to 4.
			int maxMucLv = 5 - i;
			if(maxMucLv<=0) maxMucLv = 1;					
			System.out.println("hatLevel "+aii[0]+" glovesLevel "+aii[1]+" shirtLevel "+aii[2]+" shoesLevel "+aii[3] +" doubleJumpLevel "+ aii[4] +" flyingLevel "+aii[5] +" bootSpeedLevel "+aii[6] +" superJumpLevel "+aii[7] + " " + maxMucLv +" "+aitype1);
			
			// Start x is 215 + (4 - i) * 65, giving 475, 410, 345, 280 and 215; the player starts
			// at 150, behind every AI runner.
			RunnerPlayer player2 = new RunnerPlayer(this, 215+(5 - i -1)*65, mc, 
					true, 					
					aitype1,
					aii[0],aii[1],aii[2],aii[3],aii[4],aii[5],aii[6],aii[7],maxMucLv);
					
			// The players list holds the five AI runners first and the player last; upgradeItems
			// and startRace tell the player apart by identity, not by position.
			players.add(player2);				
		}		
		 
		/* ---- tạo char!----*/
		player = new RunnerPlayer(this, 150, mc,false, aiTYPE, 
				0, 12,0,0,0,0,0,0,2);
		// The player is built with fixed equipment values instead of scaleLevel results;
		// upgradeItems replaces them at the first difficulty step.
		players.add(player);		
		
		// Camera height follows a quarter of player.k() above 230, and is clamped to at least half
		// the design height; for example player.k() of 100 gives 255.
		camera.a.y =  230 + player.k() * 0.25f; 
		// giới hạn theo chiều cao màn hình
		if(camera.a.y < DESIGN_HEIGHT / 2.0f) camera.a.y = DESIGN_HEIGHT / 2.0f;
		
		// Placing the background now means it already matches the camera on the first frame,
		// before render calls updateBackground.
		if (background != null) {
			background.b(camera.a.x - camera.j / 2 + offsetBg);
			background.c(camera.a.y - camera.k / 2 + offsetBgY);
		}

		/* ---- Font và nhãn HUD ---- */
		f10a = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
		f10a.a(Color.b);
		f10a.b(0.85f);
		// The two fonts get different values here, and larger ones when scaleDivisor is 2: 0.85
		// becomes 1.65 and 1.25 becomes 2.
		if(scaleDivisor==2) f10a.b(1.65f);
				
		f12a = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
		f12a.a(Color.b);
		f12a.b(1.25f); // tang len
		if(scaleDivisor==2) f12a.b(2);
		
		
		// The time and speed labels start at "0" and are rewritten and re-centred on every running
		// frame in render.
		timeLabelStatic = new TextLabel(f10a, 0, f10a.i(), false);
		timeLabelStatic.setText("0");
		timeLabelStatic.a(VIEW_WIDTH / 2 - 225 - timeLabelStatic.l() / 2,
				DESIGN_HEIGHT- 72);
		moveGroup.c(timeLabelStatic);

		
		scoreLabelStatic = new TextLabel(f10a, 0, f10a.i(), false);
		scoreLabelStatic.setText("0");
		scoreLabelStatic.a(VIEW_WIDTH / 2 - 120 - scoreLabelStatic.l() / 2,
				DESIGN_HEIGHT- 72);
		moveGroup.c(scoreLabelStatic);
		
		levelLabelStatic = new TextLabel(f10a, 0, f10a.i(), false);
		// Shows game.timeRemaining once; render does not rewrite this label.
		levelLabelStatic.setText(game.timeRemaining + "");
		levelLabelStatic.a(VIEW_WIDTH / 2 + 91 - levelLabelStatic.l() / 2,
				DESIGN_HEIGHT- 65);
		moveGroup.c(levelLabelStatic);
		
		coinLabelStatic = new TextLabel(f10a, 0, f10a.i(), false);

		// The coin count is rewritten on every running frame in render.
		coinLabelStatic.setText("x " + player.coins);
		coinLabelStatic.a(VIEW_WIDTH / 2 + 330 - levelLabelStatic.l() / 2,
				DESIGN_HEIGHT - 32);
		moveGroup.c(coinLabelStatic);
		
		TextureRegion coinTex = GameController.getMainAtlas().a("play/coin-0");
		ImageActor coinA = new ImageActor(coinTex.m(), coinTex.n(), false);
		coinA.setRegion(coinTex, true);
		// With scaleDivisor 2 the coin icon moves 10 left and 10 down; with 1 both terms are zero.
		coinA.a(VIEW_WIDTH / 2 + 285-(scaleDivisor-1)*10,
				DESIGN_HEIGHT-coinA.m()-28 -(scaleDivisor-1)*10);
		moveGroup.c(coinA);
		
		
		// An empty label placed at the right side, halfway up the screen, and kept in the
		// inherited fadeActor field.
		fadeActor = new TextLabel(f10a, 0, f10a.i(), false);
		fadeActor.a(VIEW_WIDTH - 150 - fadeActor.l() / 2,
				DESIGN_HEIGHT / 2 + 30);		
		moveGroup.c(fadeActor);
			
		//HUD Label
		f14a = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
		f14a.a(Color.n);
		
		// Gives 0.85 at scaleDivisor 1 and 1.45 at 2; the label y offsets below grow the same way,
		// by 3 or 8 per step.
		f14a.b(0.85f+(scaleDivisor-1)*0.6f);
		TextLabel charLabelStatic = new TextLabel(f14a, 0, f14a.i(), false);
		// Every caption text comes from languageBundle keys, so their widths, and with them the
		// centred x positions, depend on the language.
		charLabelStatic.setText(GameController.languageBundle.get("char.lives"));		
		charLabelStatic.a(VIEW_WIDTH / 2 - 325 - charLabelStatic.l() / 2,
				DESIGN_HEIGHT - 5 + (scaleDivisor-1)*3);		
		moveGroup.c(charLabelStatic);
		
		TextLabel levelLabelStatic2 = new TextLabel(f14a, 0, f14a.i(), false);		
		levelLabelStatic2.setText(GameController.languageBundle.get("char.time"));
		levelLabelStatic2.a(VIEW_WIDTH / 2 - 215 - levelLabelStatic2.l() / 2,
				DESIGN_HEIGHT - 42+(scaleDivisor-1)*8);
		moveGroup.c(levelLabelStatic2);
		
		TextLabel scoreLabelStatic2 = new TextLabel(f14a, 0, f14a.i(), false);
		scoreLabelStatic2.setText(GameController.languageBundle.get("char.speed"));
		scoreLabelStatic2.a(VIEW_WIDTH / 2 - 90 - scoreLabelStatic2.l() / 2,
				DESIGN_HEIGHT - 42+(scaleDivisor-1)*8);
		moveGroup.c(scoreLabelStatic2);
		
		TextLabel levelLabelStatic3 = new TextLabel(f14a, 0, f14a.i(), false);
		levelLabelStatic3.setText(GameController.languageBundle.get("char.turn"));
		levelLabelStatic3.a(VIEW_WIDTH / 2 + 95 - levelLabelStatic3.l() / 2,
				DESIGN_HEIGHT - 42+(scaleDivisor-1)*8);
		moveGroup.c(levelLabelStatic3);
		
		TextLabel coinLabelStatic2 = new TextLabel(f14a, 0, f14a.i(), false);
		coinLabelStatic2.setText(GameController.languageBundle.get("char.coin"));
		coinLabelStatic2.a(VIEW_WIDTH / 2 + 320 - coinLabelStatic2.l() / 2,
				DESIGN_HEIGHT - 5+(scaleDivisor-1)*3);
		moveGroup.c(coinLabelStatic2);
		
		TextureRegion heartTex = GameController.getMainAtlas().a("play/heart");
		ImageActor heartA = new ImageActor(heartTex.m(), heartTex.n(), false);
		heartA.setRegion(heartTex, true);
		heartA.a(VIEW_WIDTH / 2 + 100,
				DESIGN_HEIGHT-84);
		// At scaleDivisor 2 the heart icon is moved 13 lower and given 1.75.
		if(scaleDivisor==2){
			heartA.a(VIEW_WIDTH / 2 + 100,
					DESIGN_HEIGHT-97);
			heartA.g(1.75f);
		}
		moveGroup.c(heartA);
		
		TextLabel levelLabelStatic4 = new TextLabel(f14a, 0, f14a.i(), false);
		levelLabelStatic4.setText(GameController.languageBundle.get("char.item"));
		levelLabelStatic4.a(VIEW_WIDTH / 2 + 230 - levelLabelStatic4.l() / 2,
				DESIGN_HEIGHT - 42+(scaleDivisor-1)*8);
		moveGroup.c(levelLabelStatic4);
				
		TextureRegion pause = GameController.getMainAtlas().a("play/pause");
		ImageActor pauseButton = new ImageActor(pause.m(), pause.n(), false);
		pauseButton.setRegion(pause, true);
		pauseButton.a(VIEW_WIDTH / 2 + 230,
				DESIGN_HEIGHT-pauseButton.m() -7);
		moveGroup.c(pauseButton);
		
		// The pause button acts through CloseClickListener, which is given this screen.
		pauseButton.a(new CloseClickListener(this));
        
		moveGroup.c(moveGroup.k() + 200);
		
		// Tạo Progress Bar (thanh trạng thái chạy)
		levelLayer = new ProgressBarHud(this);    	
    	
    	uiLayer = new ItemBar(this);		    	
		
    	// A savedRank of 0 shows the two-step tutorial before the intro popup; any other value
    	// opens the intro popup straight away.
    	if(game.savedRank == 0){
			//overlay đục lên
			TextureRegion m = GameController.getMainAtlas().a("play/null-white");
			overlayImage = new ImageActor(m.m(),m.n(), false);
			overlayImage.setRegion(m, true);		
			overlayImage.a(0,0);
			overlayImage.d(VIEW_WIDTH);
			overlayImage.e(DESIGN_HEIGHT);
			overlayImage.a(Color.c);			
			rootGroup.c(overlayImage);
			
			//tutorialStep1
			TextureRegion nt = GameController.getMainAtlas().a("play/tutorial-0-"+GameController.langCode);
			tutorialImage = new ImageActor(nt.m(),nt.n(), false);
			tutorialImage.setRegion(nt, true);		
			tutorialImage.a(0,0);
			tutorialImage.resetState();
			tutorialImage.v().s = 0;
			rootGroup.c(tutorialImage);
			tutorialImage.a(Actions.b(0.5f));
						
			//next button
			TextureRegion w = GameController.getMainAtlas().a("play/next-"+GameController.langCode);
			nextButton = new ImageActor(w.m(),w.n(), false);
			nextButton.setRegion(w, true);		
			nextButton.a(VIEW_WIDTH-nextButton.l()-30,20);			
			nextButton.resetState();
			nextButton.v().s = 0;
			rootGroup.c(nextButton);
			nextButton.a(Actions.b(0.5f));
			
			// The first step's button gets ClosePanelListener, while the second step's button from
			// showTutorialStepTwo gets PanelTransitionListener.
			nextButton.a(new ClosePanelListener(this));
		}else{		
			//popup info
			intro = new ResultPopup(this);
		}
		
		// Called last, once the runners, HUD, track and intro or tutorial exist.
		finishSetup();
	}	
	
	/**
	 * Calls a() on the first-step actors before the fields are pointed at new second-step ones;
	 * after this the old actors can no longer be reached through the fields.
	 */
	void showTutorialStepTwo(){
		tutorialImage.a();
		nextButton.a();
		
		//tutorialStep2
		TextureRegion nt = GameController.getMainAtlas().a("play/tutorial-1-"+GameController.langCode);
		tutorialImage = new ImageActor(nt.m(),nt.n(), false);
		tutorialImage.setRegion(nt, true);		
		tutorialImage.a(0,0);
		tutorialImage.resetState();
		tutorialImage.v().s = 0;
		rootGroup.c(tutorialImage);
		tutorialImage.a(Actions.b(0.5f));
				
		//new next button
		TextureRegion w = GameController.getMainAtlas().a("play/next-"+GameController.langCode);
		nextButton = new ImageActor(w.m(),w.n(), false);
		nextButton.setRegion(w, true);		
		nextButton.a(VIEW_WIDTH-nextButton.l()-30,20);			
		nextButton.resetState();
		nextButton.v().s = 0;
		rootGroup.c(nextButton);
		nextButton.a(Actions.b(0.5f));
		
		nextButton.a(new PanelTransitionListener(this));
	}
	
	/**
	 * Builds the intro popup in the same way as the non-tutorial branch of show.
	 */
	void createOverlay(){
		//popup info
		intro = new ResultPopup(this);
	}
	
	/**
	 * Moves on to the next stage: charLevel goes 0, 1, 2, 3, 4 and then back to 0, which also sets
	 * levelcomplete; mapVariant drops to 0, so difficulty steps start again.
	 */
	void advanceStage(){
		if(MapLoader.charLevel<4) MapLoader.charLevel++;
		else{
			MapLoader.charLevel = 0;		
			levelcomplete = true;
		}
		MapLoader.mapVariant = 0;
		// state 2 makes render wait on the asset manager before swapping atlases and rebuilding
		// the layers.
		state = 2;
		// The atlas path for each stage here has to match the path render reads back in its state
		// 2 branch, including the outputSD folder used when scaleDivisor is 2.
		if(scaleDivisor==2){			
			switch (MapLoader.charLevel) {
			case 0:				
				game.getAssets().getManager().b("MyDataPacker/outputSD/Playddl.txt",TextureAtlas.class);				
				break;
			case 1:				
				game.getAssets().getManager().b("MyDataPacker/outputSD/Playthv.txt",TextureAtlas.class);				
				break;
			case 2:				
				game.getAssets().getManager().b("MyDataPacker/outputSD/Playhds.txt",TextureAtlas.class);				
				break;
			case 3:				
				game.getAssets().getManager().b("MyDataPacker/outputSD/Playbbc.txt",TextureAtlas.class);				
				break;
			case 4:				
				game.getAssets().getManager().b("MyDataPacker/outputSD/Playdtt.txt",TextureAtlas.class);				
				break;
			}	
		}else{			
			switch (MapLoader.charLevel) {
			case 0:				
				game.getAssets().getManager().b("MyDataPacker/output/Playddl.txt",TextureAtlas.class);				
				break;
			case 1:				
				game.getAssets().getManager().b("MyDataPacker/output/Playthv.txt",TextureAtlas.class);				
				break;
			case 2:				
				game.getAssets().getManager().b("MyDataPacker/output/Playhds.txt",TextureAtlas.class);				
				break;
			case 3:				
				game.getAssets().getManager().b("MyDataPacker/output/Playbbc.txt",TextureAtlas.class);				
				break;
			case 4:				
				game.getAssets().getManager().b("MyDataPacker/output/Playdtt.txt",TextureAtlas.class);				
				break;
			}	
		}		
	}
	
	/* hiệu ứng sequence fade in-out*/
	@SuppressWarnings("unchecked")
	public void fadeOutScreen(){
		//1.0 fadeIn (tối dần) > xử lí màn mới > 0.75 fadeout (sáng dần lên)
		
		if(running){					
			// From here until render's state 2 branch resets it, the camera stops following the
			// player and the parallax layers stop scrolling.
			state = 1;
			if(fadeImage!=null) fadeImage.a();
			fadeImage = new Image(GameController.getMainAtlas().a("play/null-white"));
			fadeImage.b(0);
			fadeImage.c(0);
			fadeImage.d(VIEW_WIDTH);
			fadeImage.e(DESIGN_HEIGHT);
			fadeImage.v().s = 0;
			// Touchable.disabled keeps the full-screen fade image from receiving touch events.
			fadeImage.a(Touchable.disabled);
			rootGroup.c(fadeImage);
			
			// Runs a one-second action on the image, then ClearScreenRunnable; the matching 0.75
			// reveal is started later in render.
			SequenceAction fade = Actions.a(Actions.b(1.0f), Actions.a(new ClearScreenRunnable(this)));
			
			fadeImage.a(fade);
			
		}
	}
	
	/* ---- Xem và đặt màn chơi theo level ----*/
	private void loadLayers(int level) {
		// Sets up the scenery for a stage and then the track. level 0 and 3 also set offsetBg,
		// offsetBgY and the background actor; levels outside 0 to 4 add no scenery at all.
		ParallaxLayer l;
		if (level == 0){ 			
			// Set background
			offsetBg = 0;
			offsetBgY  = 0;
			
			TextureRegion bgTex = GameController.getSecondAtlas().a(
					"play/ddl/sky");
			background = new ImageActor(bgTex.m(), bgTex.n(),
					false);
			background.setRegion(bgTex, true);
			background.a(offsetBg, offsetBgY);

			background.d(VIEW_WIDTH);
			background.e(DESIGN_HEIGHT);

			hudGroup.c(background);
			
			// Add parallax background layers
			l = new ParallaxLayer(this, 300, 0.95f,"play/ddl/ddl-bg-2", 3,8, true,0);
			bgViens.add(l);
			l = new ParallaxLayer(this, 160, 0.7f, "play/ddl/ddl-bg-1", 3, 6,false,0);
			bgViens.add(l);
			l = new ParallaxLayer(this, 40, 0.2f, "play/ddl/ddl-bg-0", 3, 6, false,0);
			bgViens.add(l);
			
			// trees and further decor
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-rock-1"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-temple-1"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-temple-2"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-tree-1"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-tree-2"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-tree-3"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-tree-4"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-tree-5"));
			regions.add(GameController.getSecondAtlas().a("play/ddl/ddl-tree-6"));			
			
			// A new TextureRegion copy of rock-1 with a(true, false) applied, added after the
			// originals so that it does not change their indices.
			TextureRegion derp = new TextureRegion(GameController.getSecondAtlas().a("play/ddl/ddl-rock-1"));
			derp.a(true, false);
			regions.add(derp);	
			
			TextureRegion derp2 = new TextureRegion(GameController.getSecondAtlas().a("play/ddl/ddl-tree-1"));
			derp2.a(true, false);
			regions.add(derp2);	
		}else if(level == 1){
			l = new ParallaxLayer(this, 300, 0.95f, "play/thv/thv-bg-2", 1, 3, false,0);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 270, 0.8f, "play/thv/thv-bg-1", 1, 3, false,0);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 120, 0.65f, "play/thv/thv-bg-0", 6, 10, true,0);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 70, 0.35f, "play/thv/thv-bg-0", 6, 10, true,0);
			bgViens.add(l);			
			
			// Five regions and then five copies of the same five; spawnObjects for stage 1 picks
			// type or type + 5 to choose between the two halves.
			for(int i=0;i<5;i++){
				regions.add(GameController.getSecondAtlas().a("play/thv/thv-tree-"+(i+1)));
			}
			for(int i=0;i<5;i++){
				TextureRegion derp = new TextureRegion(GameController.getSecondAtlas().a("play/thv/thv-tree-"+(i+1)));
				derp.a(true, false);
				regions.add(derp);	
			}
		}else if(level == 2){
			l = new ParallaxLayer(this, 310, 0.9f, "play/hds/hds-bg-1", 1, 3, false,1);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 160, 1.0f, "play/hds/hds-bg-0", 4, 4, true,0);
			bgViens.add(l);			
			
			// Eight regions and then eight copies, matching the type or type + 8 choice in
			// spawnObjects for stage 2.
			for(int i=0;i<8;i++){
				regions.add(GameController.getSecondAtlas().a("play/hds/hds-object-"+i));
			}
			for(int i=0;i<8;i++){
				TextureRegion derp = new TextureRegion(GameController.getSecondAtlas().a("play/hds/hds-object-"+i));
				derp.a(true, false);
				regions.add(derp);	
			}
		}else if(level == 3){			
			// Stage 3 puts its background near the middle of the view instead of the corner, and
			// does not stretch it to the view size as stage 0 does.
			offsetBg = VIEW_WIDTH/2 - 100;
			offsetBgY  = DESIGN_HEIGHT/2+30;
			TextureRegion bgTex2 = GameController.getSecondAtlas().a(
					"play/bbc/bbc-bg-20");
			background = new ImageActor(bgTex2.m(), bgTex2.n(),
					false);
			background.setRegion(bgTex2, true);
			background.a(offsetBg, offsetBgY);

			hudGroup.c(background);
			
			l = new ParallaxLayer(this, 300, 0.95f, "play/bbc/bbc-bg-1", 1, 2, false,0);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 170, 0.55f, "play/bbc/bbc-bg-0", 2, 4, true,0);
			bgViens.add(l);			
			
			// Three regions and three copies, matching type or type + 3 in spawnObjects for stage
			// 3.
			for(int i=0;i<3;i++){
				regions.add(GameController.getSecondAtlas().a("play/bbc/bbc-object-"+i));
			}
			for(int i=0;i<3;i++){
				TextureRegion derp = new TextureRegion(GameController.getSecondAtlas().a("play/bbc/bbc-object-"+i));
				derp.a(true, false);
				regions.add(derp);	
			}
		}else if(level == 4){
			l = new ParallaxLayer(this, 340, 0.9f, "play/dtt/dtt-bg-2", 1, 1, false,2);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 320, 0.75f, "play/dtt/dtt-bg-1", 1, 2, false,0);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 300, 0.65f, "play/dtt/dtt-bg-3", 1, 1, false,0);
			bgViens.add(l);
			
			l = new ParallaxLayer(this, 170, 0.55f, "play/dtt/dtt-bg-0", 1, 2, true,0);
			bgViens.add(l);			
			
			// object
			for(int oi=0;oi<9;oi++){
				regions.add(GameController.getSecondAtlas().a("play/dtt/dtt-object-"+oi));
			}
		}
		// The regions filled above have to be in place before buildTrack, which hands them to
		// LevelRenderer and reads their widths through spawnObjects.
		if(!ready) buildTrack(level);
		else		
			startRace();
	}
	
	/**
	 * Returns a level of at least 1 that grows with mapLv and with totalwin, capped at maxLevel.
	 * With maxLevel 5, mapLv 2 and totalwin 3: 10/5 = 2, 15/(5/5) = 15, 3/15 truncates to 0, so 2
	 * + 0 + 1 = 3. With maxLevel 10, mapLv 4 and totalwin 14: 8, then 15/2.0 = 7.5 truncates to 7,
	 * 14/7 = 2, giving 11, capped to 10.
	 */
	private static int scaleLevel(float maxLevel, float mapLv, float totalwin){
		int mucLevel = (int)((maxLevel*mapLv)/5) + (int)(totalwin/(int)(15/(maxLevel/5))) + 1;
		if(mucLevel <= maxLevel) return mucLevel;
		else return (int)maxLevel; 
	}
	
	/**
	 * Raises difficulty at most once every 4 seconds of gameTime, and only while the player is
	 * running, not at the end, with player.dustEffect.i() false and negative vertical velocity.
	 */
	private void upgradeItems(){
		/* ---- Mỗi 4s nâng cấp thiết bị ----*/
		if(gameTime > lastMapx+4 && player.state == RunnerPlayer.STATE_RUN && !player.reachedEnd && !player.dustEffect.i() && player.verticalVelocity<0){
			lastMapx = gameTime;
			/* ---- tinh lại khó khăn dần dần----*/
			if(MapLoader.mapVariant<14) MapLoader.mapVariant++;
			hatLevel = scaleLevel(GameBalance.energyMaxLevel, MapLoader.charLevel, MapLoader.mapVariant);  
			shirtLevel = scaleLevel(GameBalance.dieBlockMaxLevel, MapLoader.charLevel, MapLoader.mapVariant); 
			shoesLevel = scaleLevel(GameBalance.speedMaxLevel, MapLoader.charLevel, MapLoader.mapVariant); 
			doubleJumpLevel = scaleLevel(GameBalance.doubleJumpMaxLevel, MapLoader.charLevel, MapLoader.mapVariant); 
			flyingLevel = scaleLevel(GameBalance.flyMaxLevel, MapLoader.charLevel, MapLoader.mapVariant); 
			bootSpeedLevel = scaleLevel(GameBalance.bootSpeedMaxLevel, MapLoader.charLevel, MapLoader.mapVariant); 
			superJumpLevel = scaleLevel(GameBalance.superJumpMaxLevel, MapLoader.charLevel, MapLoader.mapVariant); 

			
			for(RunnerPlayer rp: players){
				
				// The player gets the full levels. An AI runner only gets the levels minus one if
				// it meets the same running conditions at this moment, so one that does not waits
				// until a later step.
				if(rp == player)
					rp.updateStats(hatLevel,shirtLevel,shoesLevel,doubleJumpLevel,flyingLevel,bootSpeedLevel,superJumpLevel);
				else if((rp.state == RunnerPlayer.STATE_RUN 
						&& !rp.reachedEnd && !rp.dustEffect.i() && rp.verticalVelocity<0))
					rp.updateStats(hatLevel - 1,shirtLevel - 1,shoesLevel -1,doubleJumpLevel -1,flyingLevel -1,bootSpeedLevel -1,superJumpLevel -1);
			}
			System.out.println(hatLevel+" "+shirtLevel+" "+shoesLevel +" "+ doubleJumpLevel +" "+ flyingLevel +" "+ bootSpeedLevel + " " + superJumpLevel);			
		}
	}

	/**
	 * Places two coins, 40 apart, stacked above the middle of plane, 15 left of its centre. Each
	 * coin's range runs from the segment segmentCount entries before plane to plane's right edge,
	 * so plane's index in array must be at least UnitPlane.segmentCount.
	 */
	public void spawnItemPair(
			ArrayList<UnitPlane> array, UnitPlane plane) {		
		Item ja = new Item(plane.x + plane.texture.m()*scaleDivisor / 2 - 15, 
				plane.y + plane.texture.n()*scaleDivisor , Item.coinType, 4, 
				Item.fallSpeed, 
				array.get(array.indexOf(plane)-UnitPlane.segmentCount).x, plane.x + plane.texture.m()*scaleDivisor);
		items.add(ja);
		
		Item ja2 = new Item(plane.x + plane.texture.m()*scaleDivisor / 2 - 15, 
				plane.y + plane.texture.n()*scaleDivisor + 40, Item.coinType, 4, 
				Item.fallSpeed, 
				array.get(array.indexOf(plane)-UnitPlane.segmentCount).x, plane.x + plane.texture.m()*scaleDivisor);
		items.add(ja2);
	}
	
	/**
	 * Picks one of three coin layouts for the stretch that ends at the trap segment. Each coin's
	 * range runs from the segment segmentCount entries earlier to segment's scaled right edge, so
	 * segment's index must be at least segmentCount.
	 */
	private void spawnItemPattern(
			ArrayList<UnitPlane> array, UnitPlane segment) {
		Random rand = new Random();
		
		// Each of the three layouts has a one in three chance.
		int type = rand.nextInt(3);
		if(type == 0){ // huong thang giua
			boolean drawTwo = rand.nextBoolean();
			// Counts i down from segmentCount to 1, placing one coin over the centre of each
			// earlier segment, 16 left of it, at the trap's top height; half of the time a second
			// row goes 40 higher.
			for (int i = UnitPlane.segmentCount; i > 0; i--) {
				float mid = array.get(array.indexOf(segment)-i).x
						+ array.get(array.indexOf(segment)-i).texture.m()*scaleDivisor/2 - 32/2;
				Item ja = new Item(mid,segment.y + segment.texture.n()*scaleDivisor,Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja);
				
				if(drawTwo){
					float mid2 = array.get(array.indexOf(segment)-i).x
							+ array.get(array.indexOf(segment)-i).texture.m()*scaleDivisor/2 - 32/2;
					Item ja2 = new Item(mid2,
							segment.y + segment.texture.n()*scaleDivisor + 40, 
							Item.coinType, 4, 
							Item.fallSpeed, 
							array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
							segment.x + segment.texture.m()*scaleDivisor);
					items.add(ja2);
				}
			}
			
		}else if(type == 1){ 
			// Starts 130 left of the point midway between the run-up segment and the trap. A row
			// of three at +120 and a column of three at start + 40 come first. Then start moves
			// 100 right for a column of four at its own +40, and 80 further for pairs at +120 and
			// +40. That makes 14 coins in all.
			float mid = (array.get(array.indexOf(segment)-UnitPlane.segmentCount).x + segment.x)/2;
			float start = mid -130;
			
			for (int i = 0; i < 3; i++) { // cot ngang
				float cot = start + i*40;
				
				Item ja2 = new Item(cot,
						segment.y + segment.texture.n()*scaleDivisor + 120, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja2);
			}
			for (int i = 0; i < 3; i++) { // cot doc
				float cot = start + 40;
				
				Item ja2 = new Item(cot,
						segment.y + segment.texture.n()*scaleDivisor + i*40, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja2);
			}
				start += 100;
			for (int i = 0; i < 4; i++) { 
				float cot = 40;
				
				Item ja2 = new Item(cot + start,
						segment.y + segment.texture.n()*scaleDivisor + i*40, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja2);
			}
				start = start+80;
			for (int i = 0; i < 2; i++) { 
				float cot = i*40;				
				Item ja2 = new Item(cot + start,
						segment.y + segment.texture.n()*scaleDivisor + 120, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja2);
			}
			for (int i = 0; i < 2; i++) { 
				float cot = i*40;				
				Item ja2 = new Item(cot + start,
						segment.y + segment.texture.n()*scaleDivisor + 40, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja2);
			}
		}else if(type == 2){ 
			// Places nine coins from 100 left of the midway point, at x offsets 0, 40, 40, 40, 80,
			// 120, 120, 120 and 160. The heights mirror around offset 80, for example 100 and 140
			// above the ground at both 40 and 120.
			float mid = (array.get(array.indexOf(segment)-UnitPlane.segmentCount).x + segment.x)/2;
			float start = mid -100;
			
				Item ja2 = new Item(start,
						segment.y + segment.texture.n()*scaleDivisor + 40, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja2);
				
				Item ja3 = new Item(start + 40,
						segment.y + segment.texture.n()*scaleDivisor + 100, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja3);
				Item ja5 = new Item(start + 40,
						segment.y + segment.texture.n()*scaleDivisor + 140, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja5);
				
				Item ja6 = new Item(start + 40,
						segment.y + segment.texture.n()*scaleDivisor + 5, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja6);
				
				Item ja8 = new Item(start + 80,
						segment.y + segment.texture.n()*scaleDivisor, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja8);
				
				Item ja10 = new Item(start + 120,
						segment.y + segment.texture.n()*scaleDivisor + 5, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja10);
				
				Item ja11 = new Item(start + 120,
						segment.y + segment.texture.n()*scaleDivisor + 100, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja11);
				
				Item ja12 = new Item(start + 120,
						segment.y + segment.texture.n()*scaleDivisor + 140, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja12);
				
				Item ja13 = new Item(start + 160,
						segment.y + segment.texture.n()*scaleDivisor + 40, 
						Item.coinType, 4, 
						Item.fallSpeed, 
						array.get(array.indexOf(segment)-UnitPlane.segmentCount).x, 
						segment.x + segment.texture.m()*scaleDivisor);
				items.add(ja13);
		}
		
		
	}
	
	// Spawn item at the trap segment pr, positioned between its run-up and the segment itself
	float lastCoinX = 0;
	/**
	 * Adds at most one special item, or one coin pattern, for a trap segment with at least three
	 * segments before it. The item goes at a random x near the midpoint between the run-up segment
	 * and the trap.
	 */
	public void spawnRandomItem(ArrayList<UnitPlane> array, UnitPlane pr) {
		int count = 3;
		
		if(pr.type == UnitPlane.typeTrap && UnitPlane.segmentCount >=3){
			Random rand = new Random();
			float mid = (array.get(array.indexOf(pr)-UnitPlane.segmentCount).x+pr.x)/2;
			float start = mid-120;
		 
			int maxW = 140;
			
			// mid - 120 plus 0 to 139, so from 120 left of the midpoint to 19 right of it.
			float xMod = start + rand.nextInt(maxW); 
			
			// The checks are in priority order: a daotienType item once x is 50000 past the last
			// one, else a flyType once x is 4500 past, else a namchamType once x is 7000 past.
			// Each branch records its own x, and only when none is due do the random items below
			// get a chance.
			if (pr.x > lastCoinX + 50000) {
				Item ja = new Item(xMod,
						pr.y + pr.texture.n()*scaleDivisor, 
						Item.daotienType);
				items.add(ja);
				
				lastCoinX = pr.x;
			}else if (pr.x > lastItemX1 + 4500) {
				Item ja = new Item(xMod,
						pr.y + pr.texture.n()*scaleDivisor, 
						Item.flyType);
				items.add(ja);
				
				lastItemX1 = pr.x;
			}else if (pr.x > lastItemX2 + 7000) {				
				Item ja = new Item(xMod,
						pr.y + pr.texture.n()*scaleDivisor, 
						Item.namchamType);
				items.add(ja);
				
				lastItemX2 = pr.x;
			} 
			else {
				int maxC = 7;
				// Over seven outcomes: 0 is bootJumpType, 1 is bootSpeedType, 2 is a bird, and 3
				// to 6 are a spawnItemPattern layout, so patterns come four times in seven.
				int uDie = rand.nextInt(maxC);
	    	
		    	if(uDie == 0) { 
		    		Item ja = new Item(xMod,
							pr.y + pr.texture.n()*scaleDivisor, 
							Item.bootJumpType);
					items.add(ja);
		    	}
		    	else if(uDie==1){
		    		Item ja = new Item(xMod,
							pr.y + pr.texture.n()*scaleDivisor, 
							Item.bootSpeedType);
					items.add(ja);
		    	}			    	
		    	else if(uDie==2){
		    		// On stage 0 outcome 2 adds nothing. Stages 2 and 4 raise the bird by the
		    		// trap's scaled height plus 80 to 199 and set count to 4 or 6; stages 1 and 3
		    		// leave it at trap height with count 3.
		    		if(MapLoader.charLevel > 0){
		    			float yMod;		    			
		    			switch (MapLoader.charLevel) {
		    			case 1:
		    				yMod = 0;
		    				break;
		    			case 2:
		    				count = 4;
		    				yMod = pr.texture.n()*scaleDivisor + 80 + rand.nextInt(120);
		    				break;
		    			case 3:
		    				yMod = 0;
		    				break;
		    			case 4:
		    				count = 6;
		    				yMod = pr.texture.n()*scaleDivisor + 80 + rand.nextInt(120);
		    				break;
		    			default:
		    				count = 0;
		    				yMod = 0;
		    				break;
						}
			    		// The bird's range starts one segment further back than the coin ranges,
			    		// at segmentCount + 1 entries before pr, and ends at pr.x plus its
			    		// unscaled width.
			    		Item ja = new Item(xMod,
								yMod + (pr.y + pr.texture.n()*scaleDivisor), 
								Item.birdType, 
								count, 
								Item.stateOffset,
								array.get(array.indexOf(pr)-UnitPlane.segmentCount-1).x,
								pr.x + pr.texture.m());
						items.add(ja);
		    		}
		    	}
		    	else{					
		    		spawnItemPattern(array, pr);		    		
		    	}	    	
			}		
		}
	}

    /* ---- Khởi tạo màn chơi và sự xuất hiện vật cản, xác minh vật thể ----*/
	private void startRace() {
		
		// Restarts on the track already built: UnitPlane.segmentCount goes back to 0 and the next
		// segment is placed 250 behind the player's x.
		UnitPlane.segmentCount = 0;
		UnitPlane.nextX = player.j()-250;
		
		// The number of link segments between block and trap shrinks with the stage: 14, 14, 9, 7
		// and 6 for stages 0 to 4, or 12 for any other value.
		int left = 12;
					
		if(MapLoader.charLevel==0){
			left = 14;
		}else if(MapLoader.charLevel==1){
			left = 14;
		}else if(MapLoader.charLevel==2){
			left = 9;
		}else if(MapLoader.charLevel==3){
			left = 7;
		}else if(MapLoader.charLevel==4){
			left = 6;
		}
		
		// Every start segment here uses lane 2, the same lane backgroundGroup is set to below.
		UnitPlane pr = new UnitPlane(this, UnitPlane.typeBlock, 2, MapLoader.charLevel);
		unitPlanes.add(pr);
		
		for(int i=0; i<left;i++){
			UnitPlane pr2 = new UnitPlane(this, UnitPlane.typeLink, 2, MapLoader.charLevel);
			unitPlanes.add(pr2);
		}
		
		UnitPlane pr3 = new UnitPlane(this, UnitPlane.typeTrap, 2, MapLoader.charLevel);
		unitPlanes.add(pr3);
						
		UnitPlane.spawnNext();
		
		backgroundGroup.lane = 2;
		
		// Only stage 4 gets the extra top parallax layer; it is added to topBgViens, which render
		// scrolls with the others.
		if(MapLoader.charLevel == 4){
			ParallaxLayer l = new ParallaxLayer(this, 20, 0.9f, "play/dtt/dtt-bg-4", 1, 4, true,3);
			topBgViens.add(l);
		}
			
		float mc = collisions.get(0).b() + collisions.get(0).d();		
		// The player goes back to its current x at the ground height mc; every other runner is
		// reset to running through resetToRun.
		player.respawnAt(player.j(), mc);
		/* ---- thiet lap chuyen dong ----*/
		for (RunnerPlayer rp : players) {
			if (rp == player) continue;
			rp.resetToRun();
		}
	}
	
	/**
	 * Generates the first stretch of track for a stage, from x 0, then hands all shared lists to a
	 * new LevelRenderer. Its UnitPlane static settings are set per stage before any segment is
	 * built, because the segments read them.
	 */
	private void buildTrack(int cLevel) {
		UnitPlane.segmentCount = 0;
		UnitPlane.nextX = 0; 
		UnitPlane.baseY = 0;
		UnitPlane.lastColumn = 0;
		
		// Any stage outside 0 to 4 keeps whatever UnitPlane spacing settings are already set, and
		// uses only the counts below.
		int left, blocks, linkMin;
		
		if(cLevel==0){
			
			UnitPlane.spawnRange = 100;
			UnitPlane.rowHeight = 60;
			UnitPlane.spawnGap = 80;
			UnitPlane.variantStep = 5;
			UnitPlane.maxVariants = 2;
			
			left = 5;			
			blocks = 8;
			linkMin = 4;
		}else if(cLevel==1){
			UnitPlane.spawnRange = 80;
			UnitPlane.rowHeight = 50;
			UnitPlane.spawnGap = 80;
			UnitPlane.variantStep = 5;
			UnitPlane.maxVariants = 2;
			
			left=11;			
			blocks = 14;
			linkMin = 5;
		}else if(cLevel==2||cLevel==3){
			UnitPlane.spawnRange = 80;
			UnitPlane.rowHeight = 50;
			UnitPlane.spawnGap = 80;
			UnitPlane.variantStep = 5;
			UnitPlane.maxVariants = 2;
			left = 4;
			blocks = 7;
			linkMin = 2;
		}else if(cLevel==4){
			UnitPlane.spawnRange = 10;
			UnitPlane.rowHeight = 50;
			UnitPlane.spawnGap = 90;
			UnitPlane.variantStep = 5;
			UnitPlane.maxVariants = 0;
			
			left = 6;			
			blocks = 8;
			linkMin = 3;
		}else{
			left = 6;
			blocks = 7;
			linkMin = 2;
		}
		
		UnitPlane pr = new UnitPlane(this, UnitPlane.typeBlock, 0, cLevel);
		unitPlanes.add(pr);	
		// pos counts the segments added in this method and is read as unitPlanes.get(pos - 1), so
		// it points at the last segment only if unitPlanes starts out empty.
		int pos = 1;// vi tri
		
		for(int i=0; i<left;i++){
			UnitPlane pr2 = new UnitPlane(this, UnitPlane.typeLink, 0, cLevel);
			unitPlanes.add(pr2);
			pos++;
		}
		
		UnitPlane pr3 = new UnitPlane(this, UnitPlane.typeTrap, 0, cLevel);
		unitPlanes.add(pr3);
						
		UnitPlane.spawnNext();
		pos++;
		
		UnitPlane segment = new UnitPlane(this, UnitPlane.typeBlock, 1, cLevel);
		unitPlanes.add(segment);
		
		pos++;
		
		int prevLane = 1;
		Random rand = new Random();
		// The chance of a hazard over a plain block is 1 in challenge: at mapVariant 0 it is 1 in
		// 15, and from mapVariant 13 on the clamp keeps it at 1 in 2.
		int challenge = 15-MapLoader.mapVariant;
		if(challenge <2) challenge = 2;
		
		// Keeps adding segments until the newest one starts at x 2000 or beyond.
		while (unitPlanes.get(unitPlanes.size()-1).x < 2000) {									
		    if((unitPlanes.get(pos - 1).type != UnitPlane.typeBlock && unitPlanes.get(pos - 1).type != UnitPlane.typeLink)){
		    	if((unitPlanes.get(pos - 1).type != UnitPlane.typeDttC && unitPlanes.get(pos - 1).type != UnitPlane.typeDttE)){
		    		
		    		// Right after a trap or hazard, either the stretch ends with its decorations
		    		// and items, or, on the other branch, a new run of segments starts on a
		    		// changed lane.
		    		if((unitPlanes.get(pos - 1).type == UnitPlane.typeTrap || unitPlanes.get(pos - 1).type == UnitPlane.typeHazard)){
		    			if(UnitPlane.segmentCount >=0){
		    				// Decorations go first, then the item, both placed from the same
		    				// segment variable.
		    				spawnObjects(unitPlanes, segment);
		    				spawnRandomItem(unitPlanes, segment);
		    				
		    				UnitPlane.spawnNext();
		    			}else{
		    				if(cLevel == 4){
			    				if(prevLane >= 0 && prevLane <= 1){
			    					segment = new UnitPlane(this, UnitPlane.typeDttA, prevLane, cLevel);
				    				unitPlanes.add(segment);
				    				++pos;
				    				
				    				// Stage 4 chains 2 or 4 segments after typeDttA. Each one is
				    				// shifted by UnitPlane.scroll(68) and has a type one above the
				    				// segment before it.
				    				int leg= rand.nextBoolean() ? 2 : 4;
				    				
									for(int i=0; i<leg;i++){
										UnitPlane.scroll(68);
										segment = new UnitPlane(this, unitPlanes.get(pos - 1).type + 1, prevLane, cLevel);				    				
										unitPlanes.add(segment);
										++pos;
									}
			    				}else{
			    					// Lanes above 1 drop by two and start a typeDttC chain of
			    					// three segments instead.
			    					prevLane-=2;
			    					 segment = new UnitPlane(this, UnitPlane.typeDttC, prevLane, cLevel);				    				
					    				unitPlanes.add(segment);
					    				++pos;
					    				for(int i=0; i<2;i++){
											UnitPlane.scroll(68);
											segment = new UnitPlane(this, unitPlanes.get(pos - 1).type + 1, prevLane, cLevel);				    				
											unitPlanes.add(segment);
											++pos;
										}
			    				}
			    			}else{
			    					    			
								// A random walk of one lane up or down, then clamped between
								// UnitPlane.maxVariants and UnitPlane.variantStep; on stage 0 that
								// keeps prevLane from 2 to 5.
								if(rand.nextInt(2) == 1){
									prevLane++;
								}else{
									prevLane--;	
								}
								
			    				// giu lan trong gioi han
								if(prevLane > UnitPlane.variantStep){
									prevLane = UnitPlane.variantStep;
								}
								if(prevLane < UnitPlane.maxVariants){
									prevLane = UnitPlane.maxVariants;
								}								
			    				
								
								if(rand.nextInt(challenge) != 0){				    			
									segment = new UnitPlane(this, UnitPlane.typeBlock, prevLane, cLevel);				    				
									unitPlanes.add(segment);
									++pos;
				    			}else{
			    					segment = new UnitPlane(this, UnitPlane.typeHazard, prevLane, cLevel);				    				
				    				unitPlanes.add(segment);
				    				++pos;
				    			}
			    			}
		    			}
		    		}
		    	}else{
		    		// After a typeDttC or typeDttE segment, either the track is shifted by 70 or a
		    		// new block or hazard follows.
		    		if(UnitPlane.segmentCount >= 0){
		    			UnitPlane.scroll(70);
	    			}else{
	    				if(rand.nextInt(challenge) != 0){
	    					// After typeDttE the lane moves one step either way; otherwise, after
	    					// typeDttC, it rises by two. In both cases it is clamped to the same
	    					// range.
	    					if(unitPlanes.get(pos - 1).type == UnitPlane.typeDttE){
	    						if(rand.nextBoolean()){
									prevLane++;
								}else{
									prevLane--;	
								}	    					
	    					}else{
	    						prevLane+=2;				    
	    					}
	    					
		    				// giu lan trong gioi han
							if(prevLane > UnitPlane.variantStep)
								prevLane = UnitPlane.variantStep;					    				
							if(prevLane < UnitPlane.maxVariants)
								prevLane = UnitPlane.maxVariants;
							
							segment = new UnitPlane(this, UnitPlane.typeBlock, prevLane, cLevel);				    				
		    				unitPlanes.add(segment);
		    				++pos;
	    				}else{
	    					if(unitPlanes.get(pos - 1).type == UnitPlane.typeDttE){
	    						if(rand.nextBoolean()){
									prevLane++;
								}else{
									prevLane--;	
								}	    					
	    					}else{
	    						prevLane+=2;				    
	    					}
	    					
		    				// giu lan trong gioi han
							if(prevLane > UnitPlane.variantStep)
								prevLane = UnitPlane.variantStep;					    				
							if(prevLane < UnitPlane.maxVariants)
								prevLane = UnitPlane.maxVariants;
							segment = new UnitPlane(this, UnitPlane.typeHazard, prevLane, cLevel);				    				
		    				unitPlanes.add(segment);
		    				++pos;
	    				}
	    			}
		    	}
		    }else{
		    	// On stage 4 a block whose temp is 2 is followed by one or more links and then a
		    	// trap, closing the stretch.
		    	if(cLevel == 4 && unitPlanes.get(pos - 1).type == UnitPlane.typeBlock && unitPlanes.get(pos - 1).temp == 2){
		    		// so doan noi duoc rut lai moi vong
		    		for(int i=0; i<rand.nextInt(2)+1;i++){
		    			UnitPlane pr2 = new UnitPlane(this, UnitPlane.typeLink, prevLane, cLevel);
						unitPlanes.add(pr2);
						++pos;
		    		}
		    		
		    		UnitPlane pr4 = new UnitPlane(this, UnitPlane.typeTrap, prevLane, cLevel);
					unitPlanes.add(pr4);
					++pos;
		    		
		    	}else{
			    	// The segment type depends on segmentCount. On stage 0 (linkMin 4, blocks 8)
			    	// counts 0 to 3 give a link, 4 to 7 give type 2 or 3 at random, and 8 or more
			    	// give a trap.
			    	if(UnitPlane.segmentCount < blocks && UnitPlane.segmentCount >= linkMin){
			    		segment = new UnitPlane(this, 
			    				rand.nextInt(2)+2, 
			    				prevLane, cLevel);
			    	}else if(UnitPlane.segmentCount >= blocks){
			    		segment = new UnitPlane(this, 
			    				UnitPlane.typeTrap, 
			    				prevLane, cLevel);
			    	}else if(UnitPlane.segmentCount < linkMin){
			    		segment = new UnitPlane(this, UnitPlane.typeLink, prevLane, cLevel);
			    	}
			    	unitPlanes.add(segment);
			    	++pos;
		    	}
		    }									
		}	
		
		// If the loop ended on a link or block, a trap is added so that the last stretch also ends
		// in a trap.
		if(unitPlanes.get(pos - 1).type == UnitPlane.typeLink || unitPlanes.get(pos - 1).type == UnitPlane.typeBlock){
			UnitPlane pr4 = new UnitPlane(this, UnitPlane.typeTrap, prevLane, cLevel);
			unitPlanes.add(pr4);
		}
		
		// Stage 0 places one tree at x 160 on the ground height mc, in overlayGroup.
		if(MapLoader.charLevel==0){
			float mc = collisions.get(0).b() + collisions.get(0).d();	
			TextureRegion goldDecor = GameController.getSecondAtlas().a("play/ddl/ddl-tree-1");
			treeSprite = new ImageActor(goldDecor.m(), goldDecor.n(), false);
			treeSprite.setRegion(goldDecor, true);
			treeSprite.a(160, mc);	
			overlayGroup.c(treeSprite);
		}
		
		/* ---- thiet lap chuyen dong ----*/
		backgroundGroup = new LevelRenderer(this, pendingObjects, objects, regions, unitPlanes, items);
		overlayGroup.c(backgroundGroup);
	}


    /* ---- Khởi tạo và xuất hiện các vật trang trí theo màn ----*/
	public void spawnObjects(ArrayList<UnitPlane> array, UnitPlane segment) {
		  
		// Only trap segments get decorations. groundY is the top of the trap, from its texture
		// height times scaleDivisor.
		if (segment.type == UnitPlane.typeTrap) {
			Random rand = new Random();
			float groundY = segment.y + segment.texture.n()*scaleDivisor ;
			
			if(MapLoader.charLevel==0){
				// Stage 0 leaves short stretches bare: nothing below 4 preceding segments, and the
				// extra group only from 6.
				if(UnitPlane.segmentCount >= 4){
				    if(UnitPlane.segmentCount >= 6){
				    	
					    if(rand.nextBoolean()) 
					    	spawnRandomObject(segment.x - 470, 50, groundY, 3);
						//mix and match					
						int mix = rand.nextInt(3) + 4;
						if(mix == 4) 
							spawnRandomObject(segment.x - 200, 30, groundY, 6);
						else if(mix == 5) 
							spawnRandomObject(segment.x - 200, 30, groundY, 7);
						else if(mix == 6) 
							spawnRandomObject(segment.x - 200, 30, groundY, 8);
		
							
						    if(rand.nextBoolean()) 
						    	spawnRandomObject(segment.x - 300, 30, groundY, 0);
						    else
						    	spawnRandomObject(segment.x - 300, 30, groundY, 9);
				    }
				    	
					// Type 10 only appears with at least five preceding segments; type 4 gets
					// jitter, and type 5 a fixed spot 130 left of the trap.
					int type = rand.nextInt(3);
					if(type == 0){ // single
						if(UnitPlane.segmentCount >= 5)
							spawnObject(segment.x - 330, groundY, 10);
					}else if(type == 1){ // single random
						spawnRandomObject(segment.x - 200, 30, groundY, 4);
					}else if(type == 2){
						spawnObject(segment.x - 130, groundY, 5);
					}			    
					
					//mix
					int mix = rand.nextInt(3) + 4;
					if(mix == 4) 
						spawnRandomObject(segment.x - 120, 10, groundY, 6);
					else if(mix == 5) 
						spawnRandomObject(segment.x - 120, 10, groundY, 7);
					else if(mix == 6) 
						spawnRandomObject(segment.x - 120, 10, groundY, 8);
					
					int mix2 = rand.nextInt(3) + 4;
					if(mix2 == 4) 
						spawnRandomObject(segment.x - 190, 20, groundY, 6);
					else if(mix2 == 5) 
						spawnRandomObject(segment.x - 190, 10, groundY, 7);
					else if(mix2 == 6) 
						spawnRandomObject(segment.x - 190, 10, groundY, 8);
					
					
					// The nested checks add a type 1 or type 2 object at the start of the stretch
					// only half of the time, so each type has a one in four chance.
					if(rand.nextBoolean())
					if(rand.nextBoolean()){
						spawnRandomObject(array.get(array.indexOf(segment)-UnitPlane.segmentCount).x + 30, 
								60, groundY, 1);
					}else{
						spawnRandomObject(array.get(array.indexOf(segment)-UnitPlane.segmentCount).x + 30, 
								60, groundY, 2);
					}
				}
			}else if(MapLoader.charLevel==1){
				// type is 0 to 3, and adding 5 selects the second half of the stage 1 regions.
				int type = rand.nextInt(4);
					
				if(rand.nextBoolean())
					spawnObject(segment.x - 95, groundY, type);
				else
					spawnObject(segment.x - 95, groundY, type+5);
						
				// Medium stretches of 3 to 7 segments add up to three more objects, and long ones
				// of 8 to 14 add three at other offsets; longer stretches get only the first
				// object.
				if(UnitPlane.segmentCount >2 && UnitPlane.segmentCount <=7){
					type = rand.nextInt(4);
					
					if(rand.nextBoolean())
						spawnObject(segment.x - 220, groundY, type);
					else
						spawnObject(segment.x - 220, groundY, type+5);
					
					if(rand.nextBoolean()){
						if(rand.nextBoolean())
							spawnObject(segment.x - 180, groundY, 3);
						else
							spawnObject(segment.x - 180, groundY, 8);
					}
					
					if(rand.nextBoolean())
						spawnObject(segment.x - 270, groundY, type);
					else
						spawnObject(segment.x - 270, groundY, type+5);
				}else if(UnitPlane.segmentCount >7 && UnitPlane.segmentCount <=14){
					if(rand.nextBoolean())
							spawnObject(segment.x - 320, groundY, 4);
						else
							spawnObject(segment.x - 320, groundY, 9);
						
						type = rand.nextInt(4);
						if(rand.nextBoolean())
							spawnObject(segment.x - 290, groundY, type);
						else
							spawnObject(segment.x - 290, groundY, type+5);
						
						if(rand.nextBoolean())
							spawnObject(segment.x - 430, groundY, type);
						else
							spawnObject(segment.x - 430, groundY, type+5);
				}
			}else if(MapLoader.charLevel==2){
				// Stage 2 adds one jittered object 160 left of the trap, chosen from types 0 to
				// 15.
				int type = rand.nextInt(8);
					
				if(rand.nextBoolean())
					spawnRandomObject(segment.x - 160, 100, groundY, type);
				else
					spawnRandomObject(segment.x - 160, 100, groundY, type+8);				
			}else if(MapLoader.charLevel==3){
				int type = rand.nextInt(3);
				if(rand.nextBoolean())
					spawnRandomObject(segment.x - 160, 100, groundY, type);
				else
					spawnRandomObject(segment.x - 160, 100, groundY, type+3);					
			}else if (MapLoader.charLevel==4){
				// On stage 4 the layout depends on the trap's temp value; any other temp adds
				// nothing.
				if(segment.temp == 1){
					if(UnitPlane.segmentCount >4){
						spawnObject(array.get(array.indexOf(segment)-UnitPlane.segmentCount-1).x, groundY, 6);
						spawnObject(segment.x-60, groundY, 7);
					}else{
						// Starts at the segment before the stretch, 40 further right when
						// segmentCount is odd.
						float startX = array.get(array.indexOf(segment)-UnitPlane.segmentCount-1).x + UnitPlane.segmentCount%2*40;
	
						spawnObject(startX, groundY, 0);
						
						// temp is 1 in this branch, so halfer is segmentCount / 2 - 1; with
						// segmentCount 4 that is one middle piece between the end pieces.
						int halfer = segment.temp == 1 ? UnitPlane.segmentCount/2 -1 : UnitPlane.segmentCount/2;
						int iCounter = 0;
						
						if(halfer>0){
							for(int i=0;i<halfer;i++){
								// Each step moves by the scaled width of regions entry 0 on the
								// first pass and entry 1 after that, because iCounter becomes 1
								// once the first middle piece is placed.
								startX+=regions.get(iCounter).m()*scaleDivisor;					
								spawnObject(startX, groundY, 1);					
								iCounter = 1;
							}
						}						
						spawnObject(regions.get(iCounter).m()*scaleDivisor + startX, groundY, 2);
					}
				}else if(segment.temp == 0){
					// The temp 0 layout shifts 10 right on odd counts and uses (segmentCount - 1)
					// / 2 middle pieces; with segmentCount 5 that is two.
					float startX = array.get(array.indexOf(segment)-UnitPlane.segmentCount-1).x + UnitPlane.segmentCount%2*10;
					
					spawnObject(startX, groundY, 0);					
					int halfer = (UnitPlane.segmentCount-1)/2;
					int iCounter = 0;
					if(halfer>0){
						for(int i=0;i<halfer;i++){
							startX+=regions.get(iCounter).m()*scaleDivisor;					
							spawnObject(startX, groundY, 1);					
							iCounter = 1;
						}					
					}
					
					spawnObject(regions.get(iCounter).m()*scaleDivisor + startX, groundY, 2);
				}else if(segment.temp == 2){
					// The temp 2 layout puts type 3 at the start, type 4 on the segment just
					// before the trap, another type 4 before that when segmentCount is 2, and type
					// 5 on the trap.
					spawnObject(array.get(array.indexOf(segment)-UnitPlane.segmentCount-1).x, groundY, 3);
					
					if(UnitPlane.segmentCount==2) spawnObject(array.get(array.indexOf(segment)-2).x, groundY, 4);
					spawnObject(array.get(array.indexOf(segment)-1).x, groundY, 4);
					
					spawnObject(segment.x, groundY, 5);
				}else if(segment.temp == 3 || segment.temp == 4){
					// temp 3 or 4 adds an ObjectStage straight to objects, 450 left of the
					// stretch's midpoint, instead of queuing one through spawnObject.
					float mid = (array.get(array.indexOf(segment)-UnitPlane.segmentCount+1).x + segment.x)/2;
					float start = mid-450;
					
					ObjectStage stage = new ObjectStage(start);
					objects.add(stage);						
				}
			}
		}
	}
	
	/**
	 * Jitters x around xPadding: the result is xPadding + origWidth/2 minus 0 to origWidth - 1.
	 * With 30 that is 14 left to 15 right, and origWidth must be positive or nextInt throws
	 * IllegalArgumentException.
	 */
	private void spawnRandomObject(float xPadding, int origWidth, float y, int type) {
		spawnObject(xPadding - new Random().nextInt(origWidth)+origWidth/2, y, type);
	}
	
	/**
	 * Objects are queued in pendingObjects, the list LevelRenderer also holds.
	 */
	private void spawnObject(float x, float y, int type){
		ObjectStage al2 = new ObjectStage(x, y, type);
		pendingObjects.add(al2);
	}
	
	
	@Override
	public void startGame() {
		super.startGame();
		// resultPanel is null until the first pause or run end; once it exists it is taken down
		// and GameController.onResumeEvent is raised.
		if(resultPanel != null){ 
			resultPanel.a();
			resultPanel.e();
			GameController.onResumeEvent();
		}
	}
	
	@Override
	public void pause() {
		super.pause();
		// Setting running to false means a repeated pause, or a run end straight after, does not
		// stack a second popup.
		if(running){		
			moveGroup.a(Actions.b(0, 200));
			levelLayer.slideOut();
			uiLayer.moveRight();			
			
			running = false;
			
			// The pause popup gets the whole seconds of gameTime, 0 coins and true; onLoadComplete
			// passes the player's coins and false instead.
			resultPanel = new GamePopup(this, (int)gameTime, 0, true);
		}
	}
	
	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		// Ends a run in the same way as pause, reached from loseLife when the last life is lost.
		if(running){		
			moveGroup.a(Actions.b(0, 200));
			levelLayer.slideOut();
			uiLayer.moveRight();
			
			running = false;
			resultPanel = new GamePopup(this, (int)gameTime, player.coins, false);			
		}		
	}
	
	@Override
	public void loadAssets() {
		super.loadAssets();		
	}
	
	// dat lai nen theo vi tri camera
	public void updateBackground() {
		if (background != null) {
			background.b(camera.a.x - camera.j / 2 + offsetBg);
			background.c(camera.a.y - camera.k / 2 + offsetBgY);
		}
	}
	
	@Override
	public void render(float delta) {		
		super.render(delta);
		// Stages 0 and 1 share the same clear colour; any charLevel outside 1 to 4 also falls back
		// to it.
		if (MapLoader.charLevel == 1)
			Gdx.g.glClearColor(207 / 255f, 225 / 255f, 185 / 255f, 1f);
		else if (MapLoader.charLevel == 2)
			Gdx.g.glClearColor(180 / 255f, 125 / 255f, 84 / 255f, 1f);
		else if (MapLoader.charLevel == 3)
			Gdx.g.glClearColor(115 / 255f, 187 / 255f, 209 / 255f, 1f);
		else if (MapLoader.charLevel == 4)
			Gdx.g.glClearColor(247 / 255f, 202 / 255f, 155 / 255f, 1f);
		else 
			Gdx.g.glClearColor(207 / 255f, 225 / 255f, 185 / 255f, 1f);
		
		Gdx.g.glClear(16384); // GL_COLOR_BUFFER_BIT
					
		// The camera and stage are stepped before the HUD text changes below, so this frame draws
		// last frame's labels.
		batch.a(camera.f);
		camera.a();
		
		stage.a(delta);
		stage.a();
		
		if(running){			
			
			// Whole seconds split into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
			// 1"2"5.
			int elap = (int) gameTime;
			int hrs = elap / 3600;
			int min = (elap % 3600) / 60;
			int sec = elap % 60;

			String timerName = hrs + "\"" + min + "\"" + sec;
			timeLabelStatic.setText(timerName);
			timeLabelStatic.a(VIEW_WIDTH / 2 - 212 - timeLabelStatic.l() / 2,
					DESIGN_HEIGHT- 65);
			
			String timerName2 = String.format("%.0f", player.getCurrentSpeed()); // 0 so le
			scoreLabelStatic.setText(timerName2);
			scoreLabelStatic.a(VIEW_WIDTH / 2 - 89 - scoreLabelStatic.l() / 2,
					DESIGN_HEIGHT- 65);			
			
			coinLabelStatic.setText("x " + player.coins);
			
			// The camera only moves forward, to 200 ahead of player.j(), and never backwards; the
			// parallax layers scroll only on frames when it moved, and not at all while state is
			// 1.
			if (camera.a.x < player.j() + 200 && state!=1) {
				camera.a.x = player.j() + 200;
				
				// offset bgr sau
				for (ParallaxLayer p : bgViens) {
					p.scroll(delta);
				}
				
				for (ParallaxLayer p : topBgViens) {
					p.scroll(delta);
				}				
			}
			camera.a.y = 230 + player.k() * 0.25f;
			if(camera.a.y < DESIGN_HEIGHT / 2.0f) camera.a.y = DESIGN_HEIGHT / 2.0f;
			
			updateBackground();
			
			// Once levelcomplete is set, difficulty stops rising until it is cleared again.
			if(!levelcomplete) upgradeItems();
		}
		
		/* hiệu ứng chuyển cảnh*/
		if(state == 2	&& game.getAssets().getManager().a()){
			if(fadeImage!=null){
				if(scaleDivisor==2){
					switch (MapLoader.charLevel) {
					case 0:			
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/outputSD/Playddl.txt"));				
						break;
					case 1:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/outputSD/Playthv.txt"));				
						break;
					case 2:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/outputSD/Playhds.txt"));			
						break;
					case 3:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/outputSD/Playbbc.txt"));					
						break;
					case 4:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/outputSD/Playdtt.txt"));					
						break;
					}	
				}else{			
					switch (MapLoader.charLevel) {
					case 0:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/output/Playddl.txt"));				
						break;
					case 1:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/output/Playthv.txt"));				
						break;
					case 2:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/output/Playhds.txt"));			
						break;
					case  3:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/output/Playbbc.txt"));					
						break;
					case  4:				
						GameController.setSecondAtlas((TextureAtlas) game.getAssets().getManager().a("MyDataPacker/output/Playdtt.txt"));					
						break;
					}	
				}
				// loadLayers rebuilds the parallax layers and regions for the new charLevel, and
				// its ready check picks buildTrack or startRace.
				int lvChar = MapLoader.charLevel;
				int lvMap = MapLoader.mapVariant;
				loadLayers(lvChar);	
				
				state = 0;
				fadeImage.v().s = 1;
				// The camera jumps to 500 ahead of the player, past the usual 200, and its y is
				// reset by the same formula show uses.
				camera.a.x = player.j() + 500;
				camera.a.y = 230+player.k()*0.25f;
				// Runs a 0.75 action on the same fade image, then HideRunnable, after state has
				// already gone back to 0.
				SequenceAction reveal = Actions.a(Actions.a(0.75f), Actions.a(new HideRunnable(this)));				
				fadeImage.a(reveal);
			}
		}
		
		// Runs once per quangCao request, and only when the asset manager check passes and
		// getStage().j().b().b is 0.
		if(quangCao && getGame().getAssets().getManager().a()){
			if(getStage().j().b().b==0){
				getGame().clearPopup(); //HIDE DIALOG POPUP INAPP PACKAGE
				
				AppScreen s;
				
				// The primary language opens NapTheScreen with nextScreen 2; any other language
				// opens TopUpScreen with mode 2.
				if(GameController.langCode.equals(GameController.langPrimary)){
					s = new NapTheScreen(getGame(), "NapTien");
					((NapTheScreen) s).nextScreen = 2;
				}else{
					s = new TopUpScreen(getGame(), "NapTien");
					((TopUpScreen) s).mode = 2;
				}
				
				// The new screen's root is set to Touchable.disabled and only gets touch back
				// through EnableTouchDialogAction, which runs after the one-second action.
				s.getStage().j().a(Touchable.disabled);
				AlphaAction hideMe = Actions.b(1.0f);
				
				s.getStage().a(Actions.a(0f));
				
				s.getStage().a(
						Actions.a(
								hideMe,
								new EnableTouchDialogAction(this,s)
								)
						);
				
				// Touch on the intro popup's stats table is restored before the switch, so it is
				// usable when this screen is shown again.
				intro.statsTable.restoreTouch();
				super.loadAssets();
				
				getGame().a(s);							
				
				// Cleared so the screen switch happens once per request.
				quangCao = false;
			}
		}	
	}
	
		
	/**
	 * Ignores hits unless state is 0. With 3 lives a hit leaves 2, and the icons at index 0 and 1
	 * get true while the last gets false. The last life sets lives to -1 and ends the run through
	 * onLoadComplete.
	 */
	public void loseLife(){
		if(state == 0){
			if(lives > 1){
				lives--;
				for (int i = 0; i < heartIcons.length; i++) {
					heartIcons[i].resetState();
					if(i<lives) heartIcons[i].a(true);
					else heartIcons[i].a(false);				
				}
			}else{
				lives = -1;
				onLoadComplete();
			}	
		}
	}
	
	/**
	 * Sets lives to 2, not 3, so the third heart icon gets false.
	 */
	public void resetHearts(){
		lives = 2;
		for (int i = 0; i < heartIcons.length; i++) {
			heartIcons[i].resetState();
			if(i<lives) heartIcons[i].a(true);
			else heartIcons[i].a(false);				
		}
	}
	
	/**
	 * Adds a life up to the cap of 3, then refreshes every icon; at 3 only the refresh happens.
	 */
	public void addLife(){
		if(lives+1<=3) lives++;
		
		for (int i = 0; i < heartIcons.length; i++) {
			heartIcons[i].resetState();
			if(i<lives) heartIcons[i].a(true);
			else heartIcons[i].a(false);				
		}
	}
	
	/**
	 * Compared with totalTime in onBack; a back press within half a second of the last recorded
	 * one is ignored.
	 */
	float elapsedTime=0;
	
	/**
	 * Only acts while not disposing, after setup is ready, with lives left, and outside the
	 * half-second window. A running game is paused; otherwise the open result popup's goHome is
	 * called.
	 */
	@Override
	public void onBack() {		
		super.onBack();
		if(!disposing && ready && lives>0 && !(totalTime<=elapsedTime+0.5f)){
			totalTime = elapsedTime;
			
			if(lives>0){
				if(running){
					pause();
				}else{
					resultPanel.goHome();
				}
			}else{
				resultPanel.resumeGame();
			}						
		}	
	}
	

	/* ---- Xóa bộ nhớ sau khi unload và hủy đối tượng ----*/
	@Override
	public void dispose() {
		// Takes down each parallax layer in reverse order, first the actors reached through B()
		// and then the layer itself, before the lists are cleared.
		for(int i = bgViens.size()-1;i>=0;i--){
			for(int j=0;j<bgViens.get(i).B().b;j++){
				((Actor)bgViens.get(i).B().a(j)).e();
			}
			bgViens.get(i).e();
		}
		bgViens.clear();
		
		for(int i = topBgViens.size()-1;i>=0;i--){
			for(int j=0;j<topBgViens.get(i).B().b;j++){
				((Actor)topBgViens.get(i).B().a(j)).e();
			}
			topBgViens.get(i).e();
		}
		topBgViens.clear();
		
		// The intro and result popups are taken down with their fonts, when present, and then the
		// three HUD fonts, all before super.dispose().
		if(intro.font!=null) intro.font.c();
		for(int i = intro.B().b-1;i>=0;i--){
			((Actor)intro.B().a(i)).e();
		}
		intro.e();
		
		if(resultPanel.font!=null) resultPanel.font.c();
		for(int i = resultPanel.B().b-1;i>=0;i--){
			((Actor)resultPanel.B().a(i)).e();
		}
		resultPanel.e();
		
		f10a.c();
		f14a.c();
		f12a.c();
		
		super.dispose();
	}
		
}

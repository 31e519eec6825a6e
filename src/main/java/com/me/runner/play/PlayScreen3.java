/*
 * Builds and runs one race level. show() picks parallax layers and decoration regions by
 * MapLoader.charLevel, then either loads a fixed map through MapLoader.loadMapUnits or generates
 * one with buildLevel. buildLevel chains UnitPlane segments and calls spawnDecorationsFor and
 * spawnItems to fill pendingObjects, objects and items. show() then places opponents, whose skills
 * come from computeUpgradeLevel, adds the local player and lays out the HUD labels. render() steps
 * the stage and, while running is set, refreshes rank, time, speed and coins and moves the camera
 * and parallax layers. pause(), onLoadComplete() and retry() hide the HUD and open a
 * LevelResultPopup2, and dispose() frees layers, popups and fonts.
 */
package com.me.runner.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.data.GameBalance;
import com.me.runner.data.MapLoader;
import com.me.runner.data.StageParser;
import com.me.runner.gamelogic.GameController;
import com.me.runner.gamelogic.Item;
import com.me.runner.gamelogic.ObjectStage;
import com.me.runner.gamelogic.UnitPlane;
import com.me.runner.gamelogic.RunnerPlayer;
import com.me.runner.gamelogic.LevelResultPopup;

import java.util.ArrayList;
import java.util.Random;

import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;

public final class PlayScreen3 extends PlayScreen
{
  /**
   * Only created for charLevel 0 and 3. For other worlds it stays null, which is why every method
   * that moves it checks for null first.
   */
  ImageActor background;
  ImageActor ground;

  public TextLabel levelLabel;
  public TextLabel distanceLabel;
  public TextLabel timeLabel;

  public TextLabel coinLabel;
  public TextLabel itemLabel;
  /**
   * Created in show() except on the tutorial map (charLevel 0, mapVariant 0), where createHud()
   * must assign it later.
   */
  LevelResultPopup hud;
  /**
   * Assigned by pause(), onLoadComplete() or retry(). onBack() calls resumeGame() on it whenever
   * running is false, so it must exist by then.
   */
  com.me.runner.gamelogic.LevelResultPopup2 gameOverPanel;
  /**
   * Set by buildLevel from the first generated plane. The fixed-map path in show() does not assign
   * it here.
   */
  public float startX;
  /**
   * Set by buildLevel to the x of the 15th plane from the end. show() reads it to place the finish
   * bar and its caption.
   */
  public float finishX;
  
  BitmapFont smallFont, mediumFont;
  BitmapFont largeFont;
  
  /**
   * Loaded from StageParser by the combined level index. Its playerCount gives the number of
   * opponents, and its type selects the coin patterns in spawnItems.
   */
  public com.me.runner.data.LevelData levelData;
  ImageActor tutorialSprite, tutorialBackdrop;
  ImageActor nextSprite;

  /**
   * Recomputed every running frame in render(), and passed to MapLoader.calcPower when the run
   * completes.
   */
  public int rank;
  
  /**
   * Filled in show() per world. render() scrolls these layers while the camera advances, and
   * followPlayer() calls wrapLeft on them.
   */
  ArrayList<com.me.runner.gamelogic.ParallaxLayer> backLayers = new ArrayList<com.me.runner.gamelogic.ParallaxLayer>();
  /**
   * Only charLevel 4 adds a layer here. It is scrolled, wrapped and disposed together with
   * backLayers.
   */
  ArrayList<com.me.runner.gamelogic.ParallaxLayer> frontLayers = new ArrayList<com.me.runner.gamelogic.ParallaxLayer>();
  
  /**
   * Added to the camera's left and bottom edge to place background. Both offsets are non-zero only
   * for charLevel 3.
   */
  float cameraOffsetX = 0;
  float cameraOffsetY = 0;
  
  /**
   * onBack() ignores back presses until totalTime exceeds this value by 0.5, and then resets
   * totalTime to it.
   */
  float progressThreshold = 0;

  /**
   * The base screen receives the SCREEN_MAP mode; the name and app are passed through unchanged.
   */
  public PlayScreen3(GameApp app, String screenName) {
    super(app, screenName, PlayScreen.SCREEN_MAP);
  }

  @Override
  public final void show()
  {
    // Runs the base setup before this method adds actors to moveGroup, hudGroup, overlayGroup and
    // rootGroup.
    super.show();

    int i;
    TextureAtlas.AtlasRegion region = GameController.getMainAtlas().a("play/way100");
    ImageActor temp2 = new ImageActor(region.m(), region.n(), false);
    temp2.setRegion(region, true);
    // Centres the way100 bar horizontally, with its upper edge 13 units below DESIGN_HEIGHT.
    temp2.setPosition(VIEW_WIDTH / 2.0F - temp2.getWidth() / 2.0F, DESIGN_HEIGHT - temp2.getHeight() - 13.0F);
    moveGroup.addActor(temp2);
        
    region = GameController.getMainAtlas().a("play/flag");
    ImageActor flag = new ImageActor(region.m(), region.n(), false);
    flag.setRegion(region, true);
    // Uses temp2's width, not its own, so the flag starts one unit left of the bar's left edge.
    flag.setPosition(VIEW_WIDTH / 2.0F - temp2.getWidth() / 2.0F - 1, DESIGN_HEIGHT - flag.getHeight() - 6.0F);
    moveGroup.addActor(flag);

    // Twenty variants per world: charLevel 2 with mapVariant 7 gives stage 47.
    int level = com.me.runner.data.MapLoader.charLevel * 20 + com.me.runner.data.MapLoader.mapVariant;

    levelData = com.me.runner.data.StageParser.loadStage(level);
    // Both lists are recreated before the per-world branch, because spawnDecorationsFor and
    // LevelRenderer read them.
    pendingObjects = new ArrayList<com.me.runner.gamelogic.ObjectStage>();
    // Append order matters. The stage indices used in spawnDecorationsFor line up with positions
    // in this list; for charLevel 0, index 9 is the second rock-1 copy and index 10 is the second
    // tree-1 copy.
    regions = new ArrayList<TextureRegion>();
    
    if (com.me.runner.data.MapLoader.charLevel == 0) {
	      region = GameController.getSecondAtlas().a("play/ddl/sky");
	      background = new ImageActor(region.m(), region.n(), false);
	      background.setRegion(region, true);
	      background.setPosition(cameraOffsetX, cameraOffsetY);
	      background.setWidth(VIEW_WIDTH);
	      background.setHeight(DESIGN_HEIGHT);
	      hudGroup.addActor(background);
	
	      com.me.runner.gamelogic.ParallaxLayer layer;
	      // charLevel 0 gets a sky image pinned to the camera plus three layers. Their second
	      // arguments drop from 300 to 40 and their factors from .95 to .2.
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 300, .95f, "play/ddl/ddl-bg-2", 3, 8, true, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 160, .7f, "play/ddl/ddl-bg-1", 3, 6, false, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 40, .2f, "play/ddl/ddl-bg-0", 3, 6, false, 0);
	      backLayers.add(layer);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-rock-1");
	      regions.add(region);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-temple-1");
	      regions.add(region);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-temple-2");
	      regions.add(region);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-tree-1");
	      regions.add(region);
	
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-tree-2");
	      regions.add(region);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-tree-3");
	      regions.add(region);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-tree-4");
	      regions.add(region);
	
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-tree-5");
	      regions.add(region);
	      
	      region = GameController.getSecondAtlas().a("play/ddl/ddl-tree-6");
	      regions.add(region);
	            
	      // A new TextureRegion is built around the same atlas entry, so calling a(true, false)
	      // changes only this copy and leaves entry 0 untouched.
	      TextureRegion region2 = new TextureRegion(GameController.getSecondAtlas().a("play/ddl/ddl-rock-1"));
	      region2.a(true, false);
	      regions.add(region2);
	      
	      region2 = new TextureRegion(GameController.getSecondAtlas().a("play/ddl/ddl-tree-1"));
	      region2.a(true, false);
	      regions.add(region2);
	       
    } else if (com.me.runner.data.MapLoader.charLevel == 1) {
	      com.me.runner.gamelogic.ParallaxLayer layer;
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 300, .95f, "play/thv/thv-bg-2", 1, 3, false, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 270, .8f, "play/thv/thv-bg-1", 1, 3, false, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 120, .65f, "play/thv/thv-bg-0", 6, 10, true, 0);
	      backLayers.add(layer);
	      
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 70, .35f, "play/thv/thv-bg-0", 6, 10, true, 0);
	      backLayers.add(layer);
	      
	      // Entries 0–4 are the five trees as loaded and entries 5–9 are the a(true, false)
	      // copies. spawnDecorationsFor relies on this by pairing index n with n + 5.
	      for (i = 0; i < 5; i++) {
	          region = GameController.getSecondAtlas().a("play/thv/thv-tree-" + (i + 1));
	          regions.add(region);
	      }
	      for (i = 0; i < 5; i++) {
	          TextureRegion region2 = new TextureRegion(GameController.getSecondAtlas().a("play/thv/thv-tree-" + (i + 1)));
	          region2.a(true, false);
	          regions.add(region2);
	      }        	
	} else if (com.me.runner.data.MapLoader.charLevel == 2) {
	      com.me.runner.gamelogic.ParallaxLayer layer;
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 310, .9f, "play/hds/hds-bg-1", 1, 3, false, 1);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 160, 1, "play/hds/hds-bg-0", 4, 4, true, 0);
	      backLayers.add(layer);
	      // Entries 0–7 are hds objects and 8–15 their copies; spawnDecorationsFor pairs n with n
	      // + 8.
	      for (i = 0; i < 8; i++) {
	          region = GameController.getSecondAtlas().a("play/hds/hds-object-" + i);
	          regions.add(region);
	      }
	      for (i = 0; i < 8; i++) {
	          TextureRegion region2 = new TextureRegion(GameController.getSecondAtlas().a("play/hds/hds-object-" + i));
	          region2.a(true, false);
	          regions.add(region2);
	      }
	}  else if (com.me.runner.data.MapLoader.charLevel == 3) {
	      // charLevel 3 is the only world that shifts its background from the camera corner: 100
	      // left of the horizontal centre and 30 above the vertical centre.
	      cameraOffsetX = VIEW_WIDTH / 2.0F - 100;
	      cameraOffsetY = DESIGN_HEIGHT / 2.0F + 30;
	      
	      region = GameController.getSecondAtlas().a("play/bbc/bbc-bg-20");
	      background = new ImageActor(region.m(), region.n(), false);
	      background.setRegion(region, true);
	      background.setPosition(cameraOffsetX, cameraOffsetY);
	      hudGroup.addActor(background);
	      com.me.runner.gamelogic.ParallaxLayer layer;
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 300, .95f, "play/bbc/bbc-bg-1", 1, 2, false, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 170, .55f, "play/bbc/bbc-bg-0", 2, 4, true, 0);
	      backLayers.add(layer);
	      // Entries 0–2 and their copies at 3–5, matched by the obstacle + 3 choice in
	      // spawnDecorationsFor.
	      for (i = 0; i < 3; i++) {
	          region = GameController.getSecondAtlas().a("play/bbc/bbc-object-" + i);
	          regions.add(region);
	      }
	      for (i = 0; i < 3; i++) {
	          TextureRegion region2 = new TextureRegion(GameController.getSecondAtlas().a("play/bbc/bbc-object-" + i));
	          region2.a(true, false);
	          regions.add(region2);
	      }        	
	} else if (com.me.runner.data.MapLoader.charLevel == 4) {
	      com.me.runner.gamelogic.ParallaxLayer layer;
	      // charLevel 4 uses four back layers; its 'temp'-driven decorations index entries 0–8
	      // loaded below, and no second copies are made.
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 340, .9f, "play/dtt/dtt-bg-2", 1, 1, false, 2);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 320, .75f, "play/dtt/dtt-bg-1", 1, 2, false, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 300, .65f, "play/dtt/dtt-bg-3", 1, 1, false, 0);
	      backLayers.add(layer);
	      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 170, .55f, "play/dtt/dtt-bg-0", 1, 2, true, 0);
	      backLayers.add(layer);

	      for (i = 0; i < 9; i++) {
	          region = GameController.getSecondAtlas().a("play/dtt/dtt-object-" + i);
	          regions.add(region);
	      }        	
	}

	// Uses the fixed map when charLevel is negative, or when charLevel is 0 with mapVariant at
	// most 2. For example, charLevel 0 with variant 3 goes to buildLevel(0).
	if (com.me.runner.data.MapLoader.charLevel <= 0 && (com.me.runner.data.MapLoader.charLevel != 0 || com.me.runner.data.MapLoader.mapVariant <= 2)) {  
	    ArrayList<UnitPlane> mapUnits = com.me.runner.data.MapLoader.loadMapUnits(this);
	    // addGroundTree only acts for charLevel 0 and reads collisions.get(0), so collisions must
	    // already hold an entry.
	    addGroundTree();
	    backgroundGroup = new com.me.runner.gamelogic.LevelRenderer(this, pendingObjects, objects, regions, mapUnits, items);
	    overlayGroup.addActor(backgroundGroup);
	  } else {
	    // Generates the track and creates backgroundGroup itself, so both branches finish with a
	    // LevelRenderer in overlayGroup.
	    buildLevel(com.me.runner.data.MapLoader.charLevel);
	  }
    
    region = GameController.getMainAtlas().a("play/finish-bar");
    ImageActor temp = new ImageActor(region.m(), region.n(), false);
    temp.setRegion(region, true);
    // The bar is stretched to twice DESIGN_HEIGHT, starting 5 below zero, so it spans the camera's
    // vertical follow range.
    temp.setPosition(finishX, -5);
    temp.setHeight(DESIGN_HEIGHT * 2);
    overlayGroup.addActor(temp);  
  
    region = GameController.getMainAtlas().a("play/finish-" + GameController.langCode);
  	temp = new ImageActor(region.m(), region.n(), false);
  	temp.setRegion(region, true);
  	temp.setPosition(finishX + 25, 300);
  	overlayGroup.addActor(temp);
    
    // Every racer starts on top of the first collision rectangle; an empty collisions list fails
    // here.
    float groundLevel = collisions.get(0).getY() + collisions.get(0).getHeight();
    players = new ArrayList<com.me.runner.gamelogic.RunnerPlayer>();
    int numberOfOpponents = levelData.playerCount;
    
    Random rand = new Random();
    int isEnemy;
    
	int hatLevel, glovesLevel, shirtLevel, shoesLevel, doubleJumpLevel, flyingLevel, bootSpeedLevel, superJumpLevel;
	
	int[] skills = new int[8];
    ArrayList<String> appearance = new ArrayList<String>();
    
    // Index 0 becomes the world-specific skin for charLevel 0–3. charLevel 4 adds none, so there
    // index 0 is "male".
    if (com.me.runner.data.MapLoader.charLevel == 0) {
	    appearance.add("ddl0");
    } else if (com.me.runner.data.MapLoader.charLevel == 1) {
    	appearance.add("thv0");
    } else if (com.me.runner.data.MapLoader.charLevel == 2) {
    	appearance.add("hds0");
   	} else if (com.me.runner.data.MapLoader.charLevel == 3) {
       	appearance.add("bbc0");
    }
    appearance.add("male");
    appearance.add("female");
    appearance.add("bachcottinh");
    appearance.add("duongtang");
    appearance.add("ngokhong");
    appearance.add("batgioi");
    appearance.add("satang");
    appearance.add("holytinh");
    appearance.add("thongoc");
    
    String myAppearance = MapLoader.getTypeName(game.settingsData.getTries());
    
    // Removes the player's own appearance so no opponent can share it. Walking backwards keeps the
    // indices of entries not yet checked unchanged after a removal.
    for (i = appearance.size() - 1; i >= 0; i--) {
    	if (appearance.get(i).equals(myAppearance)) {
    		appearance.remove(i);
    	}
    }
    
	// Chooses 0 or 1 to decide which opponent slots get the world skin: slots 1 and 3, or slots 2
	// and 4.
	isEnemy = rand.nextInt(2);
    
    for (i = 0; i < numberOfOpponents; i++) {
        // The draw nextInt(size - 1) + 1 covers 1 to size - 1, so index 0 appears only through the
        // forced slots below. With ten entries and none removed it yields 1–9.
        int index = rand.nextInt(appearance.size() - 1) + 1;
        if (i == 1 + isEnemy || i == 1 + isEnemy + 2) {
        	index = 0;
        }
        
	    String characterName = appearance.get(index);
		// All eight levels depend only on the world and variant, so every opponent starts from the
		// same values before the per-slot reduction below.
		hatLevel = computeUpgradeLevel(GameBalance.energyMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		glovesLevel = computeUpgradeLevel(GameBalance.bulletMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		shirtLevel = computeUpgradeLevel(GameBalance.dieBlockMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		shoesLevel = computeUpgradeLevel(GameBalance.speedMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		doubleJumpLevel = computeUpgradeLevel(GameBalance.doubleJumpMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		flyingLevel = computeUpgradeLevel(GameBalance.flyMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		bootSpeedLevel = computeUpgradeLevel(GameBalance.bootSpeedMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		superJumpLevel = computeUpgradeLevel(GameBalance.superJumpMaxLevel, com.me.runner.data.MapLoader.charLevel, com.me.runner.data.MapLoader.mapVariant);
		
		skills[0] = hatLevel;
		skills[1] = glovesLevel;
		skills[2] = shirtLevel;
		skills[3] = shoesLevel;
		skills[4] = doubleJumpLevel;
		skills[5] = flyingLevel;
		skills[6] = bootSpeedLevel;
		skills[7] = superJumpLevel;
		
        // Lowers the first 8 − i skills by one. Opponent 0 loses a level in all eight, opponent 3
        // in the first five, and opponents from slot 8 on keep them all. A computed level of 1
        // becomes 0.
        for (int j = 0; j < skills.length - i; j++) {
        	skills[j]--;
        }
        
        // Luck falls by one per slot, with a floor of 1. On charLevel 0 up to variant 4 it counts
        // down from the opponent count instead; three opponents get 3, 2, 1.
        int luck = 5 - i;
        if (MapLoader.charLevel == 0 && MapLoader.mapVariant <= 4) {
        	luck = numberOfOpponents - i;
        }
        if (luck <= 0) {
        	luck = 1;
        }
        // Console trace of the reduced skills and luck for each opponent.
        System.out.println("hatLevel " + skills[0] + " glovesLevel " + skills[1] + " shirtLevel " + skills[2] + " shoesLevel " 
	        	+ skills[3] + " doubleJumpLevel " + skills[4] + " flyingLevel " + skills[5] + " bootSpeedLevel " + skills[6] + " superJumpLevel " + skills[7] + " " + luck);
        // World-skin opponents use the constructor without the boolean. On charLevel 4 index 0 is
        // an ordinary skin, so it takes the other constructor.
        if (index == 0 && MapLoader.charLevel != 4) {
        	// Opponents line up 65 apart from right to left. With four opponents they start at x
        	// 340, 275, 210 and 145.
        	players.add(new com.me.runner.gamelogic.RunnerPlayer(this, numberOfOpponents * 55 + 120 - (65) * i, groundLevel, characterName, skills[0], skills[1], skills[2], skills[3], skills[4], skills[5], skills[6], skills[7], luck));
        } else {
        	players.add(new com.me.runner.gamelogic.RunnerPlayer(this, numberOfOpponents * 55 + 120 - (65) * i, groundLevel, true, characterName, skills[0], skills[1], skills[2], skills[3], skills[4], skills[5], skills[6], skills[7], luck));
        }
    }  

    // The same formula with i equal to the opponent count puts the player last; with four
    // opponents that is 4·55 + 120 − 260 = 80. The final 2 sits where opponents receive luck.
    player = new com.me.runner.gamelogic.RunnerPlayer(	this, numberOfOpponents * 55 + 120 - (65) * numberOfOpponents, groundLevel, false,
    								myAppearance, 
    								game.settingsData.getStage(), 
    								game.settingsData.getLives(), 
    								game.settingsData.getSpeed(), 
    								game.settingsData.getGold(), 
    								game.settingsData.getCombo(),
    								game.settingsData.getShield(),
    								game.settingsData.getMagnet(),
    								game.settingsData.getRank(),
    								2);
    // The player is appended to players too, so render's rank loop excludes it by identity rather
    // than by index.
    players.add(player);
    
    // Follows a quarter of the player's height above a base of 230 and is clamped at half
    // DESIGN_HEIGHT. render() repeats the same formula.
    camera.position.y = player.getY() * 0.25f + 230;
	if (camera.position.y < DESIGN_HEIGHT / 2.0F) {
		camera.position.y = DESIGN_HEIGHT / 2.0F;
	}
	
	// Pins the background to the camera's bottom-left corner plus cameraOffset, so it stays fixed
	// on screen.
	if (background != null) {
	    background.setX(camera.position.x - camera.viewportWidth / 2.0F + cameraOffsetX);
	    background.setY(camera.position.y - camera.viewportHeight / 2.0F + cameraOffsetY);
	}	    
    
	// The only foreground layer. It is built here after the players, whereas back layers are built
	// before the level.
	if (MapLoader.charLevel == 4) {
      com.me.runner.gamelogic.ParallaxLayer layer;
      layer = new com.me.runner.gamelogic.ParallaxLayer(this, 20, .9f, "play/dtt/dtt-bg-4", 1, 4, true, 3);
      frontLayers.add(layer);
	}
	
    // The same font file is loaded three times so each copy keeps its own scale and a(...) setting
    // and can be released separately in dispose().
    smallFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
    smallFont.a(Color.b);
    smallFont.b(0.85F);
    // When scaleDivisor is 2 the small and large fonts get fixed larger scales instead of the base
    // ones.
    if (scaleDivisor == 2) {
        smallFont.b(1.65F);
    }
    
    largeFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
    largeFont.a(Color.b);
    largeFont.b(1.5F);
    if (scaleDivisor == 2) {
        largeFont.b(2.25F);
    }
    
    float height = largeFont.i();
    levelLabel = new TextLabel(largeFont, 0, height, false);
    // Placeholder text; render() overwrites it with the live rank every running frame.
    levelLabel.setText("8");
	// Labels are centred on a fixed offset using their width after setText, so text must be set
	// before positioning.
	levelLabel.setPosition(VIEW_WIDTH / 2.0F - 347 - levelLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 32);
	moveGroup.addActor(levelLabel);
	  
	height = smallFont.i();
    timeLabel = new TextLabel(smallFont, 0, height, false);
    timeLabel.setText("0");
	timeLabel.setPosition(VIEW_WIDTH / 2.0F - 225 - timeLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 72);
	moveGroup.addActor(timeLabel);
  
	height = smallFont.i();
    distanceLabel = new TextLabel(smallFont, 0, height, false);
    distanceLabel.setText("0");
	distanceLabel.setPosition(VIEW_WIDTH / 2.0F - 120 - distanceLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 72);
	moveGroup.addActor(distanceLabel);
  
    height = smallFont.i();
    coinLabel = new TextLabel(smallFont, 0, height, false);
    // Starts from game.coins, while itemLabel shows the player's run coins.
    coinLabel.setText("" + game.coins);
	coinLabel.setPosition(VIEW_WIDTH / 2.0F + 91 - coinLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 65);
	moveGroup.addActor(coinLabel);
  
    mediumFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
    mediumFont.a(Color.n);
	// The scale grows 0.6 per step of scaleDivisor: 0.85 at 1 and 1.45 at 2.
	mediumFont.b(0.85F + (scaleDivisor - 1) * 0.6F);
	
	itemLabel = new TextLabel(smallFont, 0, height, false);
    itemLabel.setText("x " + player.coins);
	// Centred using coinLabel's width rather than its own.
	itemLabel.setPosition(VIEW_WIDTH / 2.0F + 330- coinLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 32);
	moveGroup.addActor(itemLabel);
    
    region = GameController.getMainAtlas().a("play/coin-0");
    ImageActor temp3 = new ImageActor(region.m(), region.n(), false);
    temp3.setRegion(region, true);
    // At scaleDivisor 2 the coin icon moves 10 units left and 10 down.
    temp3.setPosition(VIEW_WIDTH / 2.0F + 285 - (scaleDivisor - 1) * 10, DESIGN_HEIGHT - temp3.getHeight() - 28.0F - (scaleDivisor - 1) * 10);
    moveGroup.addActor(temp3);

    TextLabel temp4 = new TextLabel(mediumFont, 0, mediumFont.i(), false);
    // Captions come from languageBundle keys, so their widths depend on the current language and
    // are measured after setText.
    temp4.setText(GameController.languageBundle.get("char.coin"));
    temp4.setPosition(VIEW_WIDTH / 2.0F + 320 - temp4.getWidth() / 2.0F, DESIGN_HEIGHT - 5.0F + (scaleDivisor - 1) * 3);
    moveGroup.addActor(temp4);
    
    // Created with no text; other code sets its content.
    fadeActor = new TextLabel(smallFont, 0, smallFont.i(), false);
	fadeActor.setPosition(VIEW_WIDTH - 150 - fadeActor.getWidth() / 2.0F, DESIGN_HEIGHT / 2.0F + 30);
	moveGroup.addActor(fadeActor);
    
    temp4 = new TextLabel(mediumFont, 0, mediumFont.i(), false);
    temp4.setText(GameController.languageBundle.get("char.place"));
    temp4.setPosition(VIEW_WIDTH / 2.0F - 340 - temp4.getWidth() / 2.0F, DESIGN_HEIGHT - 5.0F + (scaleDivisor - 1) * 3);
    moveGroup.addActor(temp4);
    
    TextLabel temp5 = new TextLabel(mediumFont, 0, mediumFont.i(), false);
    temp5.setText(GameController.languageBundle.get("char.time"));
    temp5.setPosition(VIEW_WIDTH / 2.0F - 215 - temp5.getWidth() / 2.0F, DESIGN_HEIGHT - 42 + (scaleDivisor - 1) * 8);
    moveGroup.addActor(temp5);
    
    TextLabel temp51 = new TextLabel(mediumFont, 0, mediumFont.i(), false);
    temp51.setText(GameController.languageBundle.get("char.speed"));
    temp51.setPosition(VIEW_WIDTH / 2.0F - 90 - temp51.getWidth() / 2.0F, DESIGN_HEIGHT - 42 + (scaleDivisor - 1) * 8);
    moveGroup.addActor(temp51);

    TextLabel temp52 = new TextLabel(mediumFont, 0, mediumFont.i(), false);
    temp52.setText(GameController.languageBundle.get("char.turn"));
    temp52.setPosition(VIEW_WIDTH / 2.0F + 95 - temp52.getWidth() / 2.0F, DESIGN_HEIGHT - 42 + (scaleDivisor - 1) * 8);
    moveGroup.addActor(temp52);

    region = GameController.getMainAtlas().a("play/heart");
    temp3 = new ImageActor(region.m(), region.n(), false);
    temp3.setRegion(region, true);
    temp3.setPosition(VIEW_WIDTH / 2.0F + 100, DESIGN_HEIGHT - 84.0F);
    // At scaleDivisor 2 the heart moves 13 units lower and is scaled by 1.75.
    if (scaleDivisor == 2) {
        temp3.setPosition(VIEW_WIDTH / 2.0F + 100, DESIGN_HEIGHT - 97.0F);
        temp3.setScale(1.75F);
    }
    moveGroup.addActor(temp3);
    
    TextLabel temp6 = new TextLabel(mediumFont, 0, mediumFont.i(), false);
    temp6.setText(GameController.languageBundle.get("char.item"));
    temp6.setPosition(VIEW_WIDTH / 2.0F + 230 - temp6.getWidth() / 2.0F, DESIGN_HEIGHT - 42 + (scaleDivisor - 1) * 8);
    moveGroup.addActor(temp6);
    
    region = GameController.getMainAtlas().a("play/pause");
    temp2 = new ImageActor(region.m(), region.n(), false);
	temp2.setRegion(region, true);
	temp2.setPosition(VIEW_WIDTH / 2.0F + 230, DESIGN_HEIGHT - temp2.getHeight() - 7.0F);
	moveGroup.addActor(temp2);

	// The pause image is the only actor here given a listener.
	temp2.addListener(new ClosePopupListener(this));
    
    // The whole top HUD starts above the screen. pause(), onLoadComplete() and retry() act on
    // moveGroup again when a run stops.
    moveGroup.setY(moveGroup.getHeight() + 200);//set hidden
    
    // pause(), onLoadComplete() and retry() call slideOut() and moveRight() on these two.
    levelLayer = new com.me.runner.gamelogic.ProgressBarHud(this);
    uiLayer = new com.me.runner.gamelogic.ItemBar(this);
    
    // Only the first map of world 0 shows the two-page tutorial. There hud stays null until
    // createHud() runs.
    if (com.me.runner.data.MapLoader.charLevel == 0 && com.me.runner.data.MapLoader.mapVariant == 0) {
	    region = GameController.getMainAtlas().a("play/null-white");
	    tutorialBackdrop = new ImageActor(region.m(), region.n(), false);
	    tutorialBackdrop.setRegion(region, true);
	    tutorialBackdrop.setPosition(0, 0);
	    tutorialBackdrop.setWidth(VIEW_WIDTH);
	    tutorialBackdrop.setHeight(DESIGN_HEIGHT);
	    tutorialBackdrop.setColor(Color.c);
	    rootGroup.addActor(tutorialBackdrop);
	    
	    region = GameController.getMainAtlas().a("play/tutorial-0-" + GameController.langCode);
	    System.out.println(region.m() + " " + region.n());
	    tutorialSprite = new ImageActor(region.m(), region.n(), false);
	    tutorialSprite.setRegion(region, true);
	    tutorialSprite.setPosition(0, 0);
	    // Both sprites get the same sequence: resetState(), their colour's s field set to 0, then
	    // added to rootGroup before the 0.5f action is queued.
	    tutorialSprite.resetState();
	    
	    //set on our own
	    tutorialSprite.getColor().s = 0;
	    rootGroup.addActor(tutorialSprite);
	    
	    tutorialSprite.addAction(Actions.b(0.5f));
	
	    region = GameController.getMainAtlas().a("play/next-" + GameController.langCode);
	    System.out.println(region.m() + " " + region.n());
	    nextSprite = new ImageActor(region.m(), region.n(), false);
	    nextSprite.setRegion(region, true);
	    nextSprite.setPosition(VIEW_WIDTH - nextSprite.getWidth() - 30, 20);
	    nextSprite.resetState();
	    
	    //set on our own
	    nextSprite.getColor().s = 0;
	    rootGroup.addActor(nextSprite);
	    
	    nextSprite.addAction(Actions.b(0.5f));
	
	    // The first next button uses ClosePopupSequenceListener; the page built by
	    // showTutorialStep2 uses ResetPopupListener.
	    nextSprite.addListener(new ClosePopupSequenceListener(this));
	}else {
    	hud = new LevelResultPopup(this);
	}
    
    // Runs after the level, players, HUD and hud (when not on the tutorial) all exist.
    finishSetup();    
  }
  
  final void showTutorialStep2()
  {
    // Requires the tutorial branch of show() to have run; otherwise both sprites are null.
    tutorialSprite.remove();
    nextSprite.remove();
    
    TextureAtlas.AtlasRegion temp3 = GameController.getMainAtlas().a("play/tutorial-1-" + GameController.langCode);
    tutorialSprite = new ImageActor(temp3.m(), temp3.n(), false);
    tutorialSprite.setRegion(temp3, true);
    tutorialSprite.setPosition(0, 0);
    tutorialSprite.resetState();

    //set on our own
    tutorialSprite.getColor().s = 0;
    rootGroup.addActor(tutorialSprite);
    
    tutorialSprite.addAction(Actions.b(0.5f));

    temp3 = GameController.getMainAtlas().a("play/next-" + GameController.langCode);
    nextSprite = new ImageActor(temp3.m(), temp3.n(), false);
    nextSprite.setRegion(temp3, true);
    nextSprite.setPosition(VIEW_WIDTH - nextSprite.getWidth() - 30, 20);
    nextSprite.resetState();
    
    //set on our own
    nextSprite.getColor().s = 0;
    rootGroup.addActor(nextSprite);
    
    nextSprite.addAction(Actions.b(0.5f));

    // This page's button gets ResetPopupListener instead of the sequence listener used on the
    // first page.
    nextSprite.addListener(new ResetPopupListener(this));    
  }
  
  final void createHud()
  {
    // Used after the tutorial, since show() skips hud creation on that map.
    hud = new LevelResultPopup(this);
  }
  
  
  /**
   * Compute the upgrade level of an item from the current map, capped at maxLevel.
   */
  private static int computeUpgradeLevel(float maxLevel, float charLevel, float mapLevel) {
	  // Example with maxLevel 10, charLevel 2, mapLevel 7: (int)(10·2/5) = 4; the divisor is
	  // (int)(20/(10/5)) = 10; (int)(7/10) = 0; so the level is 4 + 0 + 1 = 5. With maxLevel 5 the
	  // divisor is 20, so every variant 0–19 gives charLevel + 1.
	  int level = (int)(maxLevel * charLevel / 5.0F) + (int)(mapLevel /  ((int)(20.0F / (maxLevel/ 5.0F)))) + 1;
	  // Caps the result. With maxLevel 5 and charLevel 5 the sum is 6, which returns 5.
	  if (level <= maxLevel) {
		  return level;
	  }
	  
	  return (int)maxLevel;
  }
  
  private void addCoinPair(ArrayList<UnitPlane> unitPlanes, UnitPlane unitPlane) {
	  // Two coins centred over the plane, the second 40 above the first, with 15 (30/2) subtracted
	  // from the centre. The last two arguments span from the plane segmentCount positions back to
	  // the plane's scaled right edge, so indexOf(unitPlane) must be at least segmentCount.
	  com.me.runner.gamelogic.Item item = new com.me.runner.gamelogic.Item(unitPlane.x + unitPlane.texture.m() * scaleDivisor / 2 - 30 / 2, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.coinType, 4, Item.fallSpeed, 
				unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, 
				unitPlane.x + unitPlane.texture.m() * scaleDivisor);
	  items.add(item);
	  item = new com.me.runner.gamelogic.Item(unitPlane.x + unitPlane.texture.m() * scaleDivisor / 2 - 30 / 2, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 40, Item.coinType, 4, Item.fallSpeed, 
			unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, 
			unitPlane.x + unitPlane.texture.m() * scaleDivisor);
	  items.add(item);
  }
  
  /**
   * Places one of three random coin patterns before the given trap plane.
   */
  private void spawnItemPattern(ArrayList<UnitPlane> unitPlanes, UnitPlane unitPlane) {
	  // A new Random is made per call, so the pattern choice is not reproducible from a seed.
	  Random rand = new Random();
      int pattern = rand.nextInt(3);
      if (pattern == 0) {
    	  // Pattern 0 puts one coin centred over each of the segmentCount planes before the trap,
    	  // at the trap's height. Half the time a second row goes 40 higher.
    	  boolean secondLine = rand.nextBoolean();  	  
    	  for (int k = UnitPlane.segmentCount; k > 0; k--) {
    		  Item item = new Item(unitPlanes.get(unitPlanes.indexOf(unitPlane) - k).x + unitPlanes.get(unitPlanes.indexOf(unitPlane) - k).texture.m() * scaleDivisor / 2 - 16, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.coinType, 4, Item.fallSpeed, 
       				unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, 
       				unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    		  items.add(item);
    		  if (secondLine) {
    			  item = new Item(unitPlanes.get(unitPlanes.indexOf(unitPlane) - k).x + unitPlanes.get(unitPlanes.indexOf(unitPlane) - k).texture.m() * scaleDivisor / 2 - 16, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 40, Item.coinType, 4, Item.fallSpeed, 
    	       				unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, 
    	       				unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    			  items.add(item);
    		  }
    	 }
      } else if (pattern == 1) {
    	  
    	 int k = 0;
    	  
     	 // Pattern 1 starts 130 left of the midpoint between the trap and the plane segmentCount
     	 // back. With a midpoint of 800: a row at 670, 710 and 750 at +120; a column at 710 (+0 to
     	 // +80); a column at 810 (+0 to +120); pairs at 850 and 890 at +120 and +40.
     	 float startX = (unitPlane.x + unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x) / 2 - 130;
     	 
     	 for (k = 0; k < 3; k++) {
     		Item item = new Item(startX + k * 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 120, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    		items.add(item);
     	 }
     	 
     	 for (k = 0; k < 3; k++) {
     		Item item = new Item(startX + 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + k * 40, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    		items.add(item);
     	 }
         
         // The offset moves right only after the first two groups are placed, so the columns and
         // pairs use the shifted value.
         startX += 100;
         for (k = 0; k < 4; k++) {
     		Item item = new Item(startX + 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + k * 40, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    		items.add(item);
     	 }
         
         startX += 80;
         
     	 for (k = 0; k < 2; k++) {
      		Item item = new Item(startX + k * 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 120, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
     		items.add(item);
      	 }
      	 for (k = 0; k < 2; k++) {
      		Item item = new Item(startX + k * 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 40, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
     		items.add(item);
      	 }
      } else if (pattern == 2) {
    	 // Pattern 2 places nine coins at fixed offsets from a point 100 left of the same
    	 // midpoint, with x steps of 40 from startX to startX + 160 and heights from +0 to +140.
    	 float startX = (unitPlane.x + unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x) / 2 - 100;
    	 Item item = new Item(startX, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 40, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 100, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 140, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 40, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 5, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 80, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 120, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 5, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 120, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 100, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 120, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 140, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
    	 item = new Item(startX + 160, unitPlane.y + unitPlane.texture.n() * scaleDivisor + 40, Item.coinType, 4, Item.fallSpeed, unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, unitPlane.x + unitPlane.texture.m() * scaleDivisor);
    	 items.add(item);
      }  
  }

  /*
   * Places coins or a random item near the given trap plane.
   */
  public final void spawnItems(ArrayList<UnitPlane> unitPlanes, UnitPlane unitPlane) {
	 // Only trap planes get items; any other plane returns without adding anything.
	 if (unitPlane.type == UnitPlane.typeTrap) {
	    Random rand = new Random();  	
	    
	    // Coin-type stages always get a coin pattern; other stages get at most one item.
	    if (levelData.type == StageParser.TYPE_COIN) {
	    	spawnItemPattern(unitPlanes, unitPlane);
	    } else if (rand.nextInt(9) != 0) {
		    	  int k = rand.nextInt(160);
		    	  float x = (unitPlane.x + unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x) / 2 - 130 + k;
		    	  // Six outcomes. Ice, bootJump and bootSpeed are unconditional, birds and bombs
		    	  // need charLevel above 0, and swaps need 2 or more. On charLevel 0, k values 3–5
		    	  // add nothing, so half of those draws are empty.
		    	  k = rand.nextInt(6);
		    	  if (k == 0) {
		    	    com.me.runner.gamelogic.Item item = new com.me.runner.gamelogic.Item(x, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.iceType);
		    	    items.add(item);
		    	  } else if (k == 1) {
			    	com.me.runner.gamelogic.Item item = new com.me.runner.gamelogic.Item(x, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.bootJumpType);
			        items.add(item);
			      } else if (k == 2) {
			    	com.me.runner.gamelogic.Item item = new com.me.runner.gamelogic.Item(x, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.bootSpeedType);
			        items.add(item);
		    	  } else if (k == 3) {
			    	  if (com.me.runner.data.MapLoader.charLevel > 0) {
			    		  float v = 0;
			    		  int state = 3;
			    		  // charLevels 2 and 4 lift the bird by the scaled plane value plus 80–199
			    		  // and use states 4 and 6. charLevels 1 and 3 keep it at the surface with
			    		  // state 3.
			    		  switch (com.me.runner.data.MapLoader.charLevel) {
			    				case 1: 
			    					v = 0;
			    					break;
			    				case 2:
			    					v = unitPlane.texture.n() * scaleDivisor + 80 + rand.nextInt(120);
			    					state = 4;
			    					break;
			    				case 3:
			    					v = 0;
			    					break;
			    				case 4:
			    					v = unitPlane.texture.n() * scaleDivisor + 80 + rand.nextInt(120);
			    					state = 6;
			    					break;
			    				default:
			    					v = 0;
			    					state = 0;
			    					break;
			    			}
				    	  
				    	    // The bird's span starts one plane further back (segmentCount + 1) and
				    	    // ends at x plus texture.m() without scaleDivisor, which differs from
				    	    // the coin spans.
				    	    com.me.runner.gamelogic.Item item = new com.me.runner.gamelogic.Item(x, unitPlane.y + unitPlane.texture.n() * scaleDivisor + v, Item.birdType, state, Item.stateOffset, 
				    	    	unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount - 1).x, 
				    	    	unitPlane.x + unitPlane.texture.m());
				    	    items.add(item);
			    	  }
			      } else if (k == 4) {
			    	  if (com.me.runner.data.MapLoader.charLevel > 0) {
			    		com.me.runner.gamelogic.Item item = new com.me.runner.gamelogic.Item(x, unitPlane.y + unitPlane.texture.n() * scaleDivisor, 
			    				Item.bombType);
			    		items.add(item);
			    	  }
			      } else if (k == 5) {
			    	  if (com.me.runner.data.MapLoader.charLevel >= 2) {
				    	  Item item = new Item(x, unitPlane.y + unitPlane.texture.n() * scaleDivisor, Item.swapType);
				    	  items.add(item);
			    	  }
			      }
	    }
	 }
  }
  
  private void buildLevel(int charLevel) {
	  // Counts the opening block plus each link added by the first loop; it only feeds the initial
	  // counter value.
	  int segments = 1;
	  int height;
	  int LINK_COUNT, TRAP_START_COUNT, TRAP_END_COUNT;
	  // UnitPlane keeps its placement counters and tuning in static fields. They are reset and
	  // tuned here before the first plane is constructed.
	  UnitPlane.segmentCount = 0;
	  UnitPlane.nextX = 0;
	  UnitPlane.baseY = 0;
	  UnitPlane.lastColumn = 0;
	  // The two counts split a run by UnitPlane.segmentCount. For charLevel 0, counts 0–3 add
	  // links, 4–7 add a type 2 or 3 obstacle, and 8 or more add a trap.
	  if (charLevel == 0) {
		  TRAP_START_COUNT = 4; 
		  TRAP_END_COUNT = 8; 
		  UnitPlane.spawnRange = 100; 
		  UnitPlane.rowHeight = 60; 
		  UnitPlane.spawnGap = 80; 
		  UnitPlane.variantStep = 5; 
		  UnitPlane.maxVariants = 2; 
		  
		  LINK_COUNT = 5;
	  } else if (charLevel == 1) {
		  	TRAP_START_COUNT = 5; 
			TRAP_END_COUNT = 14; 
			UnitPlane.spawnRange = 80; 
			UnitPlane.rowHeight = 50; 
			UnitPlane.spawnGap = 80; 
			UnitPlane.variantStep = 5; 
			UnitPlane.maxVariants = 2; 
			LINK_COUNT = 11;
	  } else if (charLevel == 2 || charLevel == 3) {
			TRAP_START_COUNT = 2; 
			TRAP_END_COUNT = 7; 
			UnitPlane.spawnRange = 80; 
			UnitPlane.rowHeight = 50; 
			UnitPlane.spawnGap = 80; 
			UnitPlane.variantStep = 5; 
			UnitPlane.maxVariants = 2; 
			
			LINK_COUNT = 4;
	  } else if (charLevel == 4) {
			TRAP_START_COUNT = 3; 
			TRAP_END_COUNT = 8; 
			UnitPlane.spawnRange = 10; 
			UnitPlane.rowHeight = 50; 
			UnitPlane.spawnGap = 90; 
			UnitPlane.variantStep = 5; 
			UnitPlane.maxVariants = 0; 
			
			LINK_COUNT = 6;
	  } else {
		  LINK_COUNT = 6;
		  TRAP_END_COUNT = 7;
		  TRAP_START_COUNT = 2;
	  }

      // The opening sequence is a block, LINK_COUNT links, a trap, spawnNext(), then a block.
      UnitPlane test = new UnitPlane(this, UnitPlane.typeBlock, 0, charLevel);
      unitPlanes.add(test);
	  
      for (int i = 0; i < LINK_COUNT; i++) {
    	  test = new UnitPlane(this, UnitPlane.typeLink, 0, charLevel);
          unitPlanes.add(test);
          segments++;
      }
      
      int randomLevel = 0;
      test = new UnitPlane(this, UnitPlane.typeTrap, randomLevel, charLevel);
      unitPlanes.add(test);
      
	  UnitPlane.spawnNext();
      // items is recreated here, after the first trap is built and before any spawnItems call adds
      // to it.
      items = new ArrayList<com.me.runner.gamelogic.Item>();
      test = new UnitPlane(this, UnitPlane.typeBlock, 1, charLevel);
      unitPlanes.add(test);
      // number of planes added so far
      int counter = segments + 1 + 1;
      Random rand = new Random();
      // One in trapChance of the later block choices becomes a hazard. Variant 0 gives 1 in 15,
      // and variant 13 or higher is floored to 1 in 2.
      int trapChance = 15 - com.me.runner.data.MapLoader.mapVariant;
      if (trapChance < 2) {
    	  trapChance = 2;
      }
      int obstacle;
      height = 1;
      // Generation stops once the newest plane's x reaches 20000. Each pass reacts to the plane at
      // counter − 1.
      while (unitPlanes.get(unitPlanes.size() -1).x < 20000) {
    	  
    	  if (unitPlanes.get(counter - 1).type == UnitPlane.typeBlock || unitPlanes.get(counter - 1).type == UnitPlane.typeLink) {       		  
    		  if (charLevel == 4) {
    			  
    			  // After a charLevel 4 block whose temp is 2, one or two links then a trap are
    			  // added. The bound is redrawn each pass, so a second link happens with chance
    			  // 1/2 and a third never.
    			  if (unitPlanes.get(counter - 1).type == UnitPlane.typeBlock && unitPlanes.get(counter - 1).temp == 2) {
			    	  for (int i = 0; i < rand.nextInt(2) + 1; i++) {
			    		  test = new UnitPlane(this, UnitPlane.typeLink, height, charLevel);
			    		  unitPlanes.add(test);
			    		  counter++;
			    	  }
			    	  test = new UnitPlane(this, UnitPlane.typeTrap, height, charLevel);
			    	  unitPlanes.add(test); 
    			  } else if (UnitPlane.segmentCount < TRAP_END_COUNT && UnitPlane.segmentCount >= TRAP_START_COUNT) {
				    	  // Raw type values 2 or 3 are passed as the plane type, chosen with equal
				    	  // chance.
				    	  obstacle = rand.nextInt(2) + 2;
				    	  test = new UnitPlane(this, obstacle, height, charLevel);
				          unitPlanes.add(test);
    			  } else if (UnitPlane.segmentCount >= TRAP_END_COUNT) {
			    	  test = new UnitPlane(this, UnitPlane.typeTrap, height, charLevel);
			    	  unitPlanes.add(test); 
    			  } else if (UnitPlane.segmentCount < TRAP_START_COUNT) {
	    			  test = new UnitPlane(this, UnitPlane.typeLink, height, charLevel);
			          unitPlanes.add(test);
			      }
    		  } else {		    		  
    			  if (UnitPlane.segmentCount < TRAP_END_COUNT && UnitPlane.segmentCount >= TRAP_START_COUNT) {
			    	  obstacle = rand.nextInt(2) + 2;
			    	  test = new UnitPlane(this, obstacle, height, charLevel);
			          unitPlanes.add(test);
			      } else if (UnitPlane.segmentCount >= TRAP_END_COUNT) {
			    	  test = new UnitPlane(this, UnitPlane.typeTrap, height, charLevel);
			    	  unitPlanes.add(test); 
			      } else if (UnitPlane.segmentCount < TRAP_START_COUNT) {
			    	  test = new UnitPlane(this, UnitPlane.typeLink, height, charLevel);
			          unitPlanes.add(test);
			      }
    		  }
	      } else if (unitPlanes.get(counter - 1).type == UnitPlane.typeTrap || unitPlanes.get(counter - 1).type == UnitPlane.typeHazard) {
				// With segmentCount non-negative, decorations and items are placed for the trap
				// held in test, spawnNext() runs, and the same plane is examined again without
				// advancing counter. The height and hazard code below runs only for negative
				// segmentCount.
				if (UnitPlane.segmentCount >= 0) {	    
					//decorations and items for the finished run of planes
					spawnDecorationsFor(unitPlanes, test);
					spawnItems(unitPlanes, test);
			    	UnitPlane.spawnNext();
			    	continue;
				}
				if (charLevel == 4) {
					// Heights outside 0–1 drop by 2 and start a DttC chain of three planes.
					// Otherwise a DttA chain of three or five planes is built. Each plane after
					// the first uses the previous type + 1 after scroll(68), and each gets a coin
					// pair.
					if (height < 0 || height > 1) {
						height -= 2;
				    	test = new UnitPlane(this, UnitPlane.typeDttC, height, charLevel);
				    	unitPlanes.add(test);
				    	counter++;
			        	addCoinPair(unitPlanes, unitPlanes.get(unitPlanes.size() - 1));
				    	
				    	for (int m = 0; m < 2; m++) {
					    	UnitPlane.scroll(68);
				    		test = new UnitPlane(this, unitPlanes.get(counter - 1).type + 1, height, charLevel);
					    	unitPlanes.add(test);
					    	counter++;
			        		addCoinPair(unitPlanes, unitPlanes.get(unitPlanes.size() - 1));
				    	}
					} else {
				    	test = new UnitPlane(this, UnitPlane.typeDttA, height, charLevel);
				    	unitPlanes.add(test);
				    	counter++;
			        	addCoinPair(unitPlanes, unitPlanes.get(unitPlanes.size() - 1));
				    	int loop;
				    	boolean highBurst = rand.nextBoolean();
				    	if (highBurst) {
				    		loop = 2;
				    	} else {
				    		loop = 4;
			        	}
				    	for (int m = 0; m < loop; m++) {
					    	UnitPlane.scroll(68);
				    		test = new UnitPlane(this, unitPlanes.get(counter - 1).type + 1, height, charLevel);
					    	unitPlanes.add(test);
					    	counter++;
			        		addCoinPair(unitPlanes, unitPlanes.get(unitPlanes.size() - 1));
				    	}
			    	}
					// counter was already advanced inside the chain, so the shared increment below
					// is skipped.
					continue;
				}
				// Height takes a random step of ±1 and is then clamped to maxVariants…variantStep;
				// for charLevel 0 that is 2–5, so 5 + 1 returns to 5.
				if (rand.nextInt(2) == 1) {
					height++;
				} else {
					height--;
				}
		    	if (height > UnitPlane.variantStep) {
		    		height = UnitPlane.variantStep;
		    	}
		    	if (height < UnitPlane.maxVariants) {
		    		height = UnitPlane.maxVariants;
		    	}
	    		// Any non-zero draw builds a block; zero builds a hazard with a coin pair over it.
	    		obstacle = rand.nextInt(trapChance);
		 		if (obstacle != 0) {
			    	test = new UnitPlane(this, UnitPlane.typeBlock, height, charLevel);
			    	unitPlanes.add(test);
		 	    } else {
			    	test = new UnitPlane(this, UnitPlane.typeHazard, height, charLevel);
			    	unitPlanes.add(test);
		        	addCoinPair(unitPlanes, unitPlanes.get(unitPlanes.size() - 1));
		 	    }
	      } else if (unitPlanes.get(counter - 1).type == UnitPlane.typeDttC || unitPlanes.get(counter - 1).type == UnitPlane.typeDttE) {
			// With segmentCount non-negative, the placement is shifted by scroll(70) and the same
			// plane is examined again.
			if (UnitPlane.segmentCount >= 0) {	
				UnitPlane.scroll(70);
				continue;
			}
    		obstacle = rand.nextInt(trapChance);
	 		if (obstacle != 0) {
				// After DttE the height moves ±1, after DttC it rises by 2, and both are clamped
				// like the trap case. For example, height 4 after DttC becomes 6, which is clamped
				// to 5.
				if (unitPlanes.get(counter - 1).type == UnitPlane.typeDttE) {
					int type2 = rand.nextBoolean() ? 1 : -1;
					height += type2;
				} else {
					height+=2;
				}
		    	if (height > UnitPlane.variantStep) {
		    		height = UnitPlane.variantStep;
		    	}
		    	if (height < UnitPlane.maxVariants) {
		    		height = UnitPlane.maxVariants;
		    	}
		    	test = new UnitPlane(this, UnitPlane.typeBlock, height, charLevel);
		    	unitPlanes.add(test);
	 	    } else {
				if (unitPlanes.get(counter - 1).type == UnitPlane.typeDttE) {
					int type2 = rand.nextBoolean() ? 1 : -1;
					height += type2;
				} else {
					height+=2;
				}
		    	if (height > UnitPlane.variantStep) {
		    		height = UnitPlane.variantStep;
		    	}
		    	if (height < UnitPlane.maxVariants) {
		    		height = UnitPlane.maxVariants;
		    	}
		    	test = new UnitPlane(this, UnitPlane.typeHazard, height, charLevel);
		    	unitPlanes.add(test);
	        	addCoinPair(unitPlanes, unitPlanes.get(unitPlanes.size() - 1));
	 	    }
	      } else {
	    	  // Planes of any other type add nothing, and counter stays on the same plane.
	    	  continue;
	      }
    	
    	// Each branch that falls through here added exactly one plane, so counter keeps indexing
    	// the newest plane.
    	counter++;
      }
      
      // A trailing block or link still gets a closing trap before the final stretch.
      if (unitPlanes.get(counter - 1).type == UnitPlane.typeBlock || unitPlanes.get(counter - 1).type == UnitPlane.typeLink) {
        test = new UnitPlane(this, UnitPlane.typeTrap, height, charLevel);
        unitPlanes.add(test);
      }
      
      if (UnitPlane.segmentCount >= 0) {
    	  UnitPlane.spawnNext();
      }

      test = new UnitPlane(this, UnitPlane.typeBlock, height, charLevel);
      unitPlanes.add(test);
      
      //add more links if too few segments
      while (UnitPlane.segmentCount < 20) {
    	  test = new UnitPlane(this, UnitPlane.typeLink, height, charLevel);
          unitPlanes.add(test);
      }
      
	  startX = unitPlanes.get(0).x;
	  // Needs at least 15 planes; the finish sits on the plane 14 before the last one.
	  finishX = unitPlanes.get(unitPlanes.size() - 15).x;
      
      addGroundTree();	
      // Built only after planes, items and decorations are complete, since it receives all of
      // those lists.
      backgroundGroup = new com.me.runner.gamelogic.LevelRenderer(this, pendingObjects, objects, regions, unitPlanes, items);
      overlayGroup.addActor(backgroundGroup);
  }

  /**
   * Places decoration objects around the given trap plane. MapLoader.charLevel selects which decorations are used.
   */
  public final void spawnDecorationsFor(ArrayList<UnitPlane> unitPlanes, UnitPlane unitPlane) {
	  // Decorations go only beside trap planes, at y equal to the trap's y plus texture.n() scaled
	  // by scaleDivisor.
	  if (unitPlane.type == UnitPlane.typeTrap) {
		  Random rand = new Random();
		  int obstacle = 0;
		float y = unitPlane.y + unitPlane.texture.n() * scaleDivisor;
	      if (com.me.runner.data.MapLoader.charLevel == 0) {
	    	  
	    // On charLevel 0, runs shorter than 4 planes get no decoration, and runs of 6 or more get
	    // extra objects further back.
	    if (UnitPlane.segmentCount >= 4) {
	    	if (UnitPlane.segmentCount >= 6) {
		    	if (rand.nextBoolean()) {
		    		addObjectJittered(unitPlane.x - 470, 50, y, 3);
		    	}
		    	  
		      	obstacle = rand.nextInt(3) + 4;
		      	
		    	if (obstacle == 4) {
		        	addObjectJittered(unitPlane.x - 200, 30, y, 6);
		      	} else if (obstacle == 5) {
		        	addObjectJittered(unitPlane.x - 200, 30, y, 7);
		      	} else if (obstacle == 6) {
		        	addObjectJittered(unitPlane.x - 200, 30, y, 8);
		      	}
		    	
		      	if (rand.nextBoolean()) {
		      		addObjectJittered(unitPlane.x - 300, 30, y, 0);
		      	} else {
		      		addObjectJittered(unitPlane.x - 300, 30, y, 9);
		      	}
	    	}
	      	
	      	obstacle = rand.nextInt(3);
	      	
	      	// Object 10 is added only for runs of 5 or more, so on a 4-plane run the obstacle 0
	      	// draw places nothing.
	      	if (obstacle == 0) {
	        	if (UnitPlane.segmentCount >= 5) {
	        		addObject(unitPlane.x - 330, y, 10);
	        	}
	      	} else if (obstacle == 1) {
	        	addObjectJittered(unitPlane.x - 200, 30, y, 4);
	      	} else if (obstacle == 2) {
	        	addObject(unitPlane.x - 130, y, 5);
	      	}
	      	  
	      	obstacle = rand.nextInt(3) + 4;
	      	  
	      	if (obstacle == 4) {
	        	addObjectJittered(unitPlane.x - 120, 10, y, 6);
	      	} else if (obstacle == 5) {
	        	addObjectJittered(unitPlane.x - 120, 10, y, 7);
	      	} else if (obstacle == 6) {
	        	addObjectJittered(unitPlane.x - 120, 10, y, 8);
	      	}
	      	
	      	obstacle = rand.nextInt(3) + 4;
	      	  
	      	if (obstacle == 4) {
	        	addObjectJittered(unitPlane.x - 190, 20, y, 6);
	      	} else if (obstacle == 5) {
	        	addObjectJittered(unitPlane.x - 190, 10, y, 7);
	      	} else if (obstacle == 6) {
	        	addObjectJittered(unitPlane.x - 190, 10, y, 8);
	      	}

	        // Half the time one object (index 1 or 2) goes 30 past the start of the run, jittered
	        // by up to 30 either way.
	        if (rand.nextBoolean()) {
	        	if (rand.nextBoolean()) {
	  		      	addObjectJittered(unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x + 30, 60, y, 1);
	  	      	} else {
	  		      	addObjectJittered(unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x + 30, 60, y, 2);
	  	      	}
	      	}
	      }
	      }//charLevel == 0
	      else if (com.me.runner.data.MapLoader.charLevel == 1) {
	    	    // charLevel 1 places one decoration at 95 left of the trap, choosing n or its copy
	    	    // at n + 5. Runs of 3–7 add up to three more, and runs of 8–14 add three at
	    	    // 290–430 back.
	    	    obstacle = rand.nextInt(4);

	    	    if (rand.nextBoolean()) {
	    	          addObject(unitPlane.x - 95, y, obstacle);
	    	        } else {
	    	          addObject(unitPlane.x - 95, y, obstacle + 5);
	    	        }

	    	    if (UnitPlane.segmentCount > 2 && UnitPlane.segmentCount <= 7) {
	    	      obstacle = rand.nextInt(4);
	    	      if (rand.nextBoolean()) {
	    	          addObject(unitPlane.x - 220, y, obstacle);
	    	        } else {
	    	          addObject(unitPlane.x - 220, y, obstacle + 5);
	    	        }

	    	      if (rand.nextBoolean()) {
	    	          if (rand.nextBoolean()) {
	    	            addObject(unitPlane.x - 180, y, 3);
	    	          } else {
	    	            addObject(unitPlane.x - 180, y, 8);
	    	          }
	    	        }

	    	      if (rand.nextBoolean()) {
	    	          addObject(unitPlane.x - 270, y, obstacle);
	    	        } else {
	    	          addObject(unitPlane.x - 270, y, obstacle + 5);
	    	        }
	    	    }
	    	    else if (UnitPlane.segmentCount > 7 && UnitPlane.segmentCount <= 14) {
	    	        if (rand.nextBoolean()) {
	    	          addObject(unitPlane.x - 320, y, 4);
	    	        } else {
	    	          addObject(unitPlane.x - 320, y, 9);
	    	        }

	    	        obstacle = rand.nextInt(4);

	    	        if (rand.nextBoolean()) {
	    	          addObject(unitPlane.x - 290, y, obstacle);
	    	        } else {
	    	          addObject(unitPlane.x - 290, y, obstacle + 5);
	    	        }

	    	        if (rand.nextBoolean()) {
	    	          addObject(unitPlane.x - 430, y, obstacle);
	    	        } else {
	    	          addObject(unitPlane.x - 430, y, obstacle + 5);
	    	        }
	    	      }
	      }//charLevel == 1
	      else if (com.me.runner.data.MapLoader.charLevel == 2) {
	    	  // One object per trap is jittered around 160 left of it, chosen from eight entries
	    	  // or their copies eight places later.
	    	  obstacle = rand.nextInt(8);
	    	  
	    	  if (rand.nextBoolean()) {
	    		  addObjectJittered(unitPlane.x - 160, 100, y, obstacle);
	    	  } else {
    		  	  addObjectJittered(unitPlane.x - 160, 100, y, obstacle + 8);
	    	  }
	      }//charLevel == 2
	      else if (com.me.runner.data.MapLoader.charLevel == 3) {
	      	// One object per trap is taken from three entries or the copies three places later.
	      	obstacle = rand.nextInt(3);

	      	if (rand.nextBoolean()) {
	      		addObjectJittered(unitPlane.x - 160, 100, y, obstacle);
	      	} else {
	      		addObjectJittered(unitPlane.x - 160, 100, y, obstacle + 3);
	        }
	      } else if (com.me.runner.data.MapLoader.charLevel == 4) {
	    	  // charLevel 4 decorations depend on the trap's temp value. temp 1 and temp 0 draw a
	    	  // start piece (0), repeated middle pieces (1) and an end piece (2) along the run.
	    	  if (unitPlane.temp == 1) {
	    		  if (UnitPlane.segmentCount > 4) {
		    		  addObject(unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount - 1).x, y, 6);
		    		  addObject(unitPlane.x - 60, y, 7);
	    		  } else {
		    		  // Odd run lengths shift the start 40 right. For a length of 4, loop is 1, so
		    		  // one middle piece follows. For 3, loop is 0, so the end piece follows the
		    		  // start directly, stepped by entry 0's m() times scaleDivisor.
		    		  float refX = unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount - 1).x + 40 * (UnitPlane.segmentCount % 2);
		    		  addObject(refX, y, 0);
		    		  int k;
		    		  int loop = UnitPlane.segmentCount / 2 - 1;
		    		  int selected = 0;
		    		  
			    	  if (loop > 0) {
				    	  for (k = 0; k < loop; k++) {
				    		  refX += regions.get(selected).m() * scaleDivisor;
				    		  addObject(refX, y, 1);
				    		  selected = 1;
				    	  }
			    	  }			    	  
		    		  addObject(refX + regions.get(selected).m() * scaleDivisor, y, 2);
	    		  }
	    	  } else if (unitPlane.temp == 0) {
	    		  // temp 0 uses a 10-unit odd shift and (segmentCount − 1)/2 middle pieces; a run
	    		  // of 5 gets two.
	    		  float refX = unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount - 1).x + 10 * (UnitPlane.segmentCount % 2);
	    		  addObject(refX, y, 0);
	    		  int k;
	    		  int loop = (UnitPlane.segmentCount - 1) / 2;
	    		  int selected = 0;
		    	  if (loop > 0) {
			    	  for (k = 0; k < loop; k++) {
			    		  refX += regions.get(selected).m() * scaleDivisor;
			    		  addObject(refX, y, 1);
			    		  selected = 1;
			    	  }
		    	  }			    	  
	    		  addObject(refX + regions.get(selected).m() * scaleDivisor, y, 2);
	    	  } else if (unitPlane.temp == 2) {
	    		  // temp 2 marks the run start with 3, adds 4 on the plane before the trap (and
	    		  // also on the second plane when the run is 2 long), and puts 5 on the trap.
	    		  addObject(unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount - 1).x, y, 3);
	    		  if (UnitPlane.segmentCount == 2) {
		    		  addObject(unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount).x, y, 4);
	    		  } 
	    		  addObject(unitPlanes.get(unitPlanes.indexOf(unitPlane) - 1).x, y, 4);
	    		  addObject(unitPlane.x, y, 5);
	    	  } else if (unitPlane.temp == 3 || unitPlane.temp == 4) {
			      // temp 3 and 4 add an ObjectStage to objects rather than pendingObjects, 450
			      // left of the midpoint between the trap and the plane segmentCount − 1 back.
			      float refX = (unitPlanes.get(unitPlanes.indexOf(unitPlane) - UnitPlane.segmentCount + 1).x + unitPlane.x) / 2 - 450;
			      
			      ObjectStage os = new ObjectStage(refX);
			      objects.add(os);
	    	  }
	      }
		}
	  }
  
  private void addObjectJittered(float x, int i, float y, int stageIndex) {
	  Random rand = new Random();
	  // Shifts x by i/2 − nextInt(i); for i = 30 the offset ranges from +15 down to −14. i must be
	  // positive, or nextInt throws.
	  x = x - rand.nextInt(i) + i/2;
	  addObject(x, y, stageIndex);
  }
  
  private void addObject(float x, float y, int stageIndex) {
	  // Objects are only queued here; LevelRenderer receives pendingObjects when it is
	  // constructed.
	  ObjectStage objectStage = new ObjectStage(x, y, stageIndex);
	  pendingObjects.add(objectStage);
  }
    
  private void addGroundTree() {
    // Only charLevel 0 gets this extra tree, placed at x 160 on top of the first collision
    // rectangle.
    if (com.me.runner.data.MapLoader.charLevel == 0) {
      float startY = collisions.get(0).getY();
      startY = startY + collisions.get(0).getHeight();
      TextureAtlas.AtlasRegion treeRegion = GameController.getSecondAtlas().a("play/ddl/ddl-tree-1");
      ground = new ImageActor(treeRegion.m(), treeRegion.n(), false);
      ground.setRegion(treeRegion, true);
      ground.setPosition(+160, startY);
      overlayGroup.addActor(ground);
	}        
  }
  
  @Override
  public final void startGame()
  {
    super.startGame();
    
    // Runs after the base start so the resume event follows the base class's own start logic.
    GameController.onResumeEvent();
  }
  
  @Override
  public final void pause() {

    super.pause();
    // The running guard makes a second pause do nothing, so only one panel is created per stop.
    if (running) {
      moveGroup.addAction(Actions.b(0, 200));
      levelLayer.slideOut();
      uiLayer.moveRight();
      running = false;
      
      // The paused panel gets elapsed whole seconds, zero power and zero coins, and the true flag
      // distinguishes it from the result panels.
      gameOverPanel = new com.me.runner.gamelogic.LevelResultPopup2(this, (int)gameTime, 0, 0, true);
    }
  }
  
  @Override
  public final void onLoadComplete() {
	  super.onLoadComplete();
	  if (running) {
	    moveGroup.addAction(Actions.b(0, 200));
	    levelLayer.slideOut();
	    uiLayer.moveRight();
	    running = false;
	    // On completion the panel receives the score from calcPower, using the racer count, the
	    // last computed rank and the player's character, together with the coins collected.
	    gameOverPanel = new com.me.runner.gamelogic.LevelResultPopup2(this, (int)gameTime, 
	    		com.me.runner.data.MapLoader.calcPower(players.size(), rank, player.characterName), 
	    		player.coins, 
	    		false);	
	  }
  }
  
  public final void retry() {
	  // Follows the same stop sequence as onLoadComplete but reports zero power, keeping the
	  // player's coins.
	  super.onLoadComplete();
	  if (running) {
	    moveGroup.addAction(Actions.b(0, 200));
	    levelLayer.slideOut();
	    uiLayer.moveRight();
	    running = false;
	    gameOverPanel = new com.me.runner.gamelogic.LevelResultPopup2(this, (int)gameTime, 
	    		0, 
	    		player.coins, 
	    		false);
	  }
  }
  
  @Override
  public final void loadAssets() {
	    super.loadAssets();
	  }  
  public final void updateBackgroundPosition() {  
    // Needed every frame the camera moves; without it the background would scroll with the world.
    if (background != null) {
        background.setX(camera.position.x - camera.viewportWidth / 2.0F + cameraOffsetX);
        background.setY(camera.position.y - camera.viewportHeight / 2.0F + cameraOffsetY);
    }
  }
	 
  @Override
  public final void render(float d)
  {
    super.render(d);
    
	// Clears to a colour chosen by world; charLevel 0 and unknown worlds share charLevel 1's
	// colour.
	if (com.me.runner.data.MapLoader.charLevel == 1) {
		Gdx.g.glClearColor(207/255.0f, 225/255.0f, 185/255.0f, 1);
	} else if (com.me.runner.data.MapLoader.charLevel == 2) {
		Gdx.g.glClearColor(180/255.0f, 125/255.0f, 84/255.0f, 1);
	} else if (com.me.runner.data.MapLoader.charLevel == 3) {
		Gdx.g.glClearColor(115/255.0f, 187/255.0f, 209/255.0f, 1);
	} else if (com.me.runner.data.MapLoader.charLevel == 4) {//Level 5
		Gdx.g.glClearColor(247/255.0f, 202/255.0f, 155/255.0f, 1);
	} else {
		Gdx.g.glClearColor(207/255.0f, 225/255.0f, 185/255.0f, 1);
	}
		
	Gdx.g.glClear(16384); // GL_COLOR_BUFFER_BIT
	
	batch.a(camera.combined);
	
	camera.update();
	
    // The stage is advanced and drawn before HUD values are refreshed, so labels show the previous
    // frame's state.
    stage.act(d);
    stage.draw();

    if (running) {
      int elapsedMilis = (int)gameTime;

      // place = 1 + number of opponents ahead of the player
      rank = 1;
      for (RunnerPlayer other : players) {
    	  // Ties do not count, so an opponent level with the player leaves the rank unchanged.
    	  if (other != player && other.getX() > player.getX()) {
    		  rank++;
    	  }
      }
      levelLabel.setText("" + rank);

      // Whole units split by 60 with no zero padding: 125 shows as 2"5.
      String temp = "" + (elapsedMilis / 60) + "\"" + (elapsedMilis % 60);
      timeLabel.setText(temp);
      timeLabel.setPosition(VIEW_WIDTH / 2.0F - 212 - timeLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 65);
      
	  // The speed is rounded to a whole number using the default locale's format.
	  String temp2 = String.format("%.0f", player.getCurrentSpeed());
	  distanceLabel.setText(temp2);
	  distanceLabel.setPosition(VIEW_WIDTH / 2.0F - 89 - distanceLabel.getWidth() / 2.0F, DESIGN_HEIGHT - 65);

	  itemLabel.setText("x " + player.coins);

      // The camera only moves right, staying 200 ahead of the player. Parallax layers scroll only
      // on frames where it moves.
      if (camera.position.x < player.getX() + 200) {
    	  camera.position.x = player.getX() + 200;
    	  
    	  for (com.me.runner.gamelogic.ParallaxLayer bgl : backLayers) {
    		  bgl.scroll(d);
    	  }
    	  for (com.me.runner.gamelogic.ParallaxLayer bgl : frontLayers) {
    		  bgl.scroll(d);
    	  }
      }
      
	  // Vertical follow uses the same formula and clamp as show().
	  camera.position.y = player.getY() * 0.25f + 230;
  	  if (camera.position.y < DESIGN_HEIGHT / 2.0F) {
   		camera.position.y = DESIGN_HEIGHT / 2.0F;
   	  }
      
      updateBackgroundPosition();  
    }
  }
  
  public final void followPlayer() {
    // Unlike render(), this snaps the camera even when the player moves backwards, then resets the
    // parallax layers with wrapLeft().
    camera.position.x = player.getX() + 200;
    
    if (background != null) {
        background.setX(camera.position.x - camera.viewportWidth / 2.0F + cameraOffsetX);
        background.setY(camera.position.y - camera.viewportHeight / 2.0F + cameraOffsetY);
    }
          
    for (com.me.runner.gamelogic.ParallaxLayer bgl : backLayers) {
  	  bgl.wrapLeft();
    }
    for (com.me.runner.gamelogic.ParallaxLayer bgl : frontLayers) {
  	  bgl.wrapLeft();
    }
    
    controller.playExchangeHit();
  }

  @Override
  public final void onBack() {
	    super.onBack();
	    
	    // Back presses are ignored while disposing or before ready, after the player reaches the
	    // end, and within 0.5 of progressThreshold.
	    if (!disposing && ready) {
	      if (!player.reachedEnd && totalTime > progressThreshold + 0.5f) {
	        // Resetting totalTime means a repeated press must wait until totalTime again exceeds
	        // progressThreshold + 0.5.
	        totalTime = progressThreshold;
	        if (running) {
	          pause();
	        } else {
	          // When not running, the existing panel's resumeGame() is used; this requires
	          // gameOverPanel to have been created.
	          gameOverPanel.resumeGame();
	        }
	      }
	    }	    
  }
  
  @Override
  public final void dispose()
  {
	// Each layer's children from B() get e() before the layer itself. Layers are walked from last
	// to first before the lists are cleared.
	for (int i = backLayers.size() - 1; i >= 0; i--) {
		for (int j = 0; j < backLayers.get(i).B().b; j++) {
			((Actor)backLayers.get(i).B().a(j)).e();
		}
		backLayers.get(i).e();
	}
	backLayers.clear();
	
	for (int i = frontLayers.size() - 1; i >= 0; i--) {
		for (int j = 0; j < frontLayers.get(i).B().b; j++) {
			((Actor)frontLayers.get(i).B().a(j)).e();
		}
		frontLayers.get(i).e();
	}
	frontLayers.clear();
	
	// Both popups' fonts are released only when present, then each popup's children, then the
	// popup.
	if (hud.bigFont != null) {
		hud.bigFont.c();
	}
	if (hud.smallFont != null) {
		hud.smallFont.c();
	}
	
	for (int i = hud.B().b - 1; i >= 0; i--) {
		((Actor)hud.B().a(i)).e();
	}
	hud.e();
	if (gameOverPanel.bigFont != null) {
		gameOverPanel.bigFont.c();
	}
	if (gameOverPanel.smallFont != null) {
		gameOverPanel.smallFont.c();
	}
	for (int i = gameOverPanel.B().b - 1; i >= 0; i--) {
		((Actor)gameOverPanel.B().a(i)).e();
	}
	gameOverPanel.e();
	// The three HUD fonts loaded in show() are released before the base dispose.
	smallFont.c();
	mediumFont.c();
	largeFont.c();
    super.dispose();
  }  
}

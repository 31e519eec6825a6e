/*
 * Builds a popup over the play screen in one of two variants chosen by showChoices. One variant
 * has the pause title, a continue button and time and coin labels. The other has the end title,
 * counts the score up in act, adds the score to the shared bonus total, saves new records and
 * shows a next button. Both variants get a back button that runs resumeGame and a replay button
 * that runs replayLevel. replayLevel spends one unit of the controller's timeRemaining and either
 * switches to the endless screen at once or queues atlases and leaves act to finish the switch
 * once the asset manager reports done. The constructor attaches the popup to the play screen's
 * rootGroup and calls GameController.onPauseEvent; the e() override calls c() on the font and e()
 * on every child before the base class.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.me.runner.popup.AlertPopup;
import com.me.runner.popup.ToggleButton;
import com.me.runner.play.PlayScreen2;
import com.me.runner.play.ScreenManager;
import com.me.runner.data.MapLoader;
import com.me.runner.codec.RunnerConfig;
import com.me.runner.card.SettingsStore;
import tofu.fraction.SplitPair;
import vn.mtx.b.GameApp;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;

import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class GamePopup extends Group {

    /**
     * Score value currently shown by the count-up in act; it starts at 0 and grows by 150 per
     * second of deltaT until it reaches score.
     */
    float elapsed = 0.0f;
    public BitmapFont font;
    PlayScreen2 game;
    /**
     * Final score passed to the constructor; act counts the label up to it, and the end variant
     * adds it to the bonus total and the record check.
     */
    int score;
    /**
     * Assigned only in the end variant (showChoices false), so it stays null in the other variant.
     */
    TextLabel scoreLabel;
    /**
     * Set by replayLevel after queuing atlases; while it is true, act polls the asset manager
     * every frame and switches screens once the manager reports done.
     */
    boolean restartPending = false;

    /**
     * When showChoices is true, this builds the variant with the pause title, continue button and
     * time and coin labels. When it is false, it builds the end variant with the score count-up,
     * bonus update, record saving and next button. coinCount is read only by the record check in
     * the end variant.
     */
    public GamePopup(PlayScreen2 game, int coinCount, int score, boolean showChoices){
        this.game = game;
        this.score = score;

        TextureRegion bgRegion = GameController.getMainAtlas().a("play/popup-bg-stm");
        ImageActor popupBg = new ImageActor(bgRegion.m(), bgRegion.n(), false);
        popupBg.setRegion(bgRegion, true);
        popupBg.a(0.0f, 0.0f);
        // Both values are the view midpoint minus half the background's extent: VIEW_WIDTH/2 -
        // l()/2 here, and DESIGN_HEIGHT/2 - m()/2 + 20 on the next line.
        b((PlayScreen2.VIEW_WIDTH / 2.0f) - (popupBg.l() / 2.0f));
        c((PlayScreen2.DESIGN_HEIGHT / 2.0f) - (popupBg.m() / 2.0f) + 20.0f);
        d(popupBg.l());
        e(popupBg.m());

        TextureRegion darkRegion = GameController.getMainAtlas().a("play/null-white");
        ImageActor dimOverlay = new ImageActor(darkRegion.m(), darkRegion.n(), false);
        dimOverlay.setRegion(darkRegion, true);
        // Each offset is the negation of the matching value passed to b and c above, and the
        // overlay spans the full VIEW_WIDTH by DESIGN_HEIGHT.
        dimOverlay.a((-PlayScreen2.VIEW_WIDTH / 2.0f) + (popupBg.l() / 2.0f),
                (-PlayScreen2.DESIGN_HEIGHT / 2.0f) + (popupBg.m() / 2.0f) - 20.0f);
        dimOverlay.d(PlayScreen2.VIEW_WIDTH);
        dimOverlay.e(PlayScreen2.DESIGN_HEIGHT);
        dimOverlay.resetState();
        dimOverlay.a(Color.c);
        dimOverlay.v().s = 0.7f;
        c(dimOverlay);
        c(popupBg);

        TextureRegion replayOn = GameController.getMainAtlas().a("play/popup-bt-back-on");
        // Despite its name, this button uses the back regions, and its click runs resumeGame
        // through ContinueClickListener; like every button here, it gets the -off region as its on
        // region and the -on region as its off region.
        ToggleButton btnGoHome = new ToggleButton(replayOn.m(), replayOn.n(), false);
        btnGoHome.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-back-off"));
        btnGoHome.setOffRegion(replayOn);
        btnGoHome.setState(false);
        btnGoHome.attachClickListener();
        btnGoHome.a(new ContinueClickListener(this));
        btnGoHome.b(66.0f);
        btnGoHome.c(-23.0f);
        c(btnGoHome);

        TextureRegion homeOn = GameController.getMainAtlas().a("play/popup-bt-replay-on");
        // Uses the replay regions despite the variable name homeOn; its click runs replayLevel
        // through ReplayClickListener2.
        ToggleButton btnReplay = new ToggleButton(homeOn.m(), homeOn.n(), false);
        btnReplay.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-replay-off"));
        btnReplay.setOffRegion(homeOn);
        btnReplay.setState(false);
        btnReplay.attachClickListener();
        btnReplay.a(new ReplayClickListener2(this));
        // The buttons share the c value -23 with b values 66, 240 and 412; the third slot, 412,
        // holds the continue button or the next button depending on the variant.
        btnReplay.b(240.0f);
        btnReplay.c(-23.0f);
        c(btnReplay);

        // 1 on small screens: shifts the icons and labels left and enlarges the font
        int sdOffset = AppSettings.screenWidth > 400.0f ? 0 : 1;

        TextureRegion clockRegion = GameController.getMainAtlas().a("play/popup-clock");
        ImageActor clockImg = new ImageActor(clockRegion.m(), clockRegion.n(), false);
        clockImg.setRegion(clockRegion, true);
        // With sdOffset 1, 227 becomes 227 - 30 = 197; the clock and coin icons differ only in the
        // second value, 175 against 115.
        clockImg.a(227 - sdOffset * 30, 175.0f);
        c(clockImg);

        TextureRegion coinRegion = GameController.getMainAtlas().a("play/popup-coin");
        ImageActor coinImg = new ImageActor(coinRegion.m(), coinRegion.n(), false);
        coinImg.setRegion(coinRegion, true);
        coinImg.a(227 - sdOffset * 30, 115.0f);
        c(coinImg);

        if(showChoices){
            TextureRegion titleBgRegion = GameController.getMainAtlas().a("play/popup-titlebg");
            ImageActor titleBg = new ImageActor(titleBgRegion.m(), titleBgRegion.n(), false);
            titleBg.setRegion(titleBgRegion, true);
            titleBg.a(167.0f, 274.0f);
            c(titleBg);

            // The title region name ends in GameController.langCode, so the atlas needs one pause
            // title for each language code in use.
            TextureRegion titleRegion = GameController.getMainAtlas().a("play/popup-tt-pause-" + GameController.langCode);
            ImageActor titleImg = new ImageActor(titleRegion.m(), titleRegion.n(), false);
            titleImg.setRegion(titleRegion, true);
            // The first value is half the popup's l() minus half the title's l(), plus 5.
            titleImg.a((l() / 2.0f) - (titleImg.l() / 2.0f) + 5.0f, 296.0f);
            c(titleImg);

            TextureRegion contOn = GameController.getMainAtlas().a("play/popup-bt-continue-on");
            ToggleButton btnContinue = new ToggleButton(contOn.m(), contOn.n(), false);
            btnContinue.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-continue-off"));
            btnContinue.setOffRegion(contOn);
            btnContinue.setState(false);
            btnContinue.attachClickListener();
            btnContinue.a(new PauseClickListener(this));
            btnContinue.b(412.0f);
            btnContinue.c(-23.0f);
            c(btnContinue);

            // A font is loaded for every popup; the e() override calls c() on it.
            font = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
            font.a(Color.b);
            // Gives 1.25 on wider screens and 2.25 when sdOffset is 1.
            font.b(1.25f + sdOffset);

            TextLabel timeLabel = new TextLabel(font, 0.0f, font.i(), false);
            // Copies the text that the play screen's timeLabelStatic holds at construction time;
            // the copy is made only once.
            timeLabel.setText(": " + game.timeLabelStatic.getText());
            // Labels sit at 277 and 210 (coins at 150); on small screens these become 247 and 225
            // (coins at 165), because sdOffset subtracts 30 from the first value and adds 15 to
            // the second.
            timeLabel.a(277 - sdOffset * 30, sdOffset * 15 + 210);
            c(timeLabel);

            TextLabel coinLabel = new TextLabel(font, 0.0f, font.i(), false);
            // Shows game.player.coins, not the coinCount argument.
            coinLabel.setText(": " + game.player.coins);
            coinLabel.a(277 - sdOffset * 30, sdOffset * 15 + 150);
            c(coinLabel);
        } else {
            TextureRegion statusRegion = GameController.getMainAtlas().a("play/popup-tt-end-" + GameController.langCode);
            ImageActor statusImg = new ImageActor(statusRegion.m(), statusRegion.n(), false);
            statusImg.setRegion(statusRegion, true);
            statusImg.a(191.0f, 294.0f);
            c(statusImg);

            font = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
            font.a(Color.b);
            font.b(1.25f + sdOffset);

            TextLabel timeLabel = new TextLabel(font, 0.0f, font.i(), false);
            timeLabel.setText(": " + game.timeLabelStatic.getText());
            timeLabel.a(277 - sdOffset * 30, sdOffset * 15 + 210);
            c(timeLabel);

            // Starts by showing the full score, but from the first frame act overwrites it with
            // the counted-up value until elapsed reaches score.
            scoreLabel = new TextLabel(font, 0.0f, font.i(), false);
            scoreLabel.setText(": " + score);
            scoreLabel.a(277 - sdOffset * 30, sdOffset * 15 + 150);
            c(scoreLabel);

            GameController gameCtrl = game.getGame();
            // bonus and GameController.counterA are the same SplitPair. split gets its total()
            // plus this score; for example, a total of 1200 and a score of 300 gives 1500. Its
            // string form is then stored in settingsData through setBonus.
            SplitPair bonus = GameController.counterA;
            RunnerConfig cfg = gameCtrl.settingsData;
            bonus.split(GameController.counterA.total() + score);
            gameCtrl.settingsData.setBonus(GameController.counterA.toString());

            // A savedRank of 0 counts as no record, so the first result is always saved, even a
            // score of 0; otherwise only a higher score replaces it, stored through saveSetting9
            // as a decimal string.
            if(gameCtrl.savedRank < score || gameCtrl.savedRank == 0){
                gameCtrl.savedRank = score;
                SettingsStore.saveSetting9(Integer.toString(score));
            }
            // Same rule for coinCount against savedStars, persisted through saveSetting8.
            if(gameCtrl.savedStars < coinCount || gameCtrl.savedStars == 0){
                gameCtrl.savedStars = coinCount;
                SettingsStore.saveSetting8(Integer.toString(coinCount));
            }

            TextureRegion nextOn = GameController.getMainAtlas().a("play/popup-bt-next-on");
            ToggleButton btnNext = new ToggleButton(nextOn.m(), nextOn.n(), false);
            btnNext.setOnRegion(GameController.getMainAtlas().a("play/popup-bt-next-off"));
            btnNext.setOffRegion(nextOn);
            btnNext.setState(false);
            btnNext.attachClickListener();
            btnNext.a(new ResumeClickListener(this));
            btnNext.b(412.0f);
            btnNext.c(-23.0f);
            c(btnNext);
        }

        // All children are built before the popup is passed to the play screen's rootGroup.
        game.rootGroup.c(this);

        // Only the end variant gets the centred origin, v().s set to 0 and the Actions.b(0.75f)
        // action.
        if(!showChoices){
            UtilsOrigin.setOrigin(this, UtilsOrigin.Origin.CENTER);
            v().s = 0.0f;
            a(Actions.b(0.75f));
        }
        // Called for both variants, after the popup is attached.
        GameController.onPauseEvent();
    }

    /**
     * Shows a popup on the play screen's stage with the textHetMangSinhTu text and a
     * MenuClickListener bound to this popup.
     */
    void showInterstitial(){
        GameController game = this.game.getGame();
        Stage fxActor = this.game.stage;
        String promoText = AlertPopup.textHetMangSinhTu;
        MenuClickListener listener = new MenuClickListener(this);
        game.showPopupOnStage(fxActor, null, promoText, true, listener);
    }

    /**
     * Plays the click and stops every sound before game.loadAssets, then calls a() and the e()
     * override below on this popup.
     */
    public final void resumeGame(){
        game.controller.playButtonClick();
        game.controller.stopAllSounds();
        game.loadAssets();
        a();
        e();
    }

    /**
     * Reports onEndEvent and stops sounds before handing control to game.startGame.
     */
    public final void goHome(){
        GameController.onEndEvent();
        game.controller.stopAllSounds();
        game.startGame();
    }

    /**
     * A replay spends one unit of timeRemaining. With none left, it only shows the textFirstPlay
     * popup with a ReplayClickListener. With some left, it either switches to the endless screen
     * at once (charLevel 0) or queues atlases and leaves the switch to act.
     */
    void replayLevel(){
        GameController gameCtrl = game.getGame();
        if(gameCtrl.timeRemaining > 0){
            game.controller.playButtonClick();
            GameController gc2 = game.getGame();
            gc2.timeRemaining--;
            game.controller.stopAllSounds();
            if(MapLoader.charLevel != 0){
                GameApp app = game.getApp();
                if(AppSettings.screenWidth > 400.0f){
                    // Playddl.txt is requested as a TextureAtlas from outputSD when screenWidth is
                    // 400 or less, and from output otherwise; act later reads it from the folder
                    // chosen by GameController.largeScreen, so the two tests must agree.
                    app.getAssets().getManager().b("MyDataPacker/output/Playddl.txt", TextureAtlas.class);
                } else {
                    app.getAssets().getManager().b("MyDataPacker/outputSD/Playddl.txt", TextureAtlas.class);
                }
                if(AppSettings.screenWidth <= 400.0f){
                    // charLevel is nonzero in this branch, so only cases 1 to 4 can match; any
                    // other value skips the level-specific call and leaves only the Playddl
                    // request.
                    switch(MapLoader.charLevel){
                    case 0:
                        app.getAssets().getManager().b("MyDataPacker/outputSD/Playddl.txt");
                        break;
                    case 1:
                        app.getAssets().getManager().b("MyDataPacker/outputSD/Playthv.txt");
                        break;
                    case 2:
                        app.getAssets().getManager().b("MyDataPacker/outputSD/Playhds.txt");
                        break;
                    case 3:
                        app.getAssets().getManager().b("MyDataPacker/outputSD/Playbbc.txt");
                        break;
                    case 4:
                        app.getAssets().getManager().b("MyDataPacker/outputSD/Playdtt.txt");
                        break;
                    }
                } else {
                    switch(MapLoader.charLevel){
                    case 0:
                        app.getAssets().getManager().b("MyDataPacker/output/Playddl.txt");
                        break;
                    case 1:
                        app.getAssets().getManager().b("MyDataPacker/output/Playthv.txt");
                        break;
                    case 2:
                        app.getAssets().getManager().b("MyDataPacker/output/Playhds.txt");
                        break;
                    case 3:
                        app.getAssets().getManager().b("MyDataPacker/output/Playbbc.txt");
                        break;
                    case 4:
                        app.getAssets().getManager().b("MyDataPacker/output/Playdtt.txt");
                        break;
                    }
                }
                // The screen switch waits for act, which polls the asset manager each frame.
                restartPending = true;
            } else {
                // Nothing is queued for charLevel 0, so the new ScreenManager shows ENDLESS at
                // once, and the old play screen is disposed before the app is given the new
                // current screen.
                MapLoader.charLevel = 0;
                GameController.screen = new ScreenManager(game.getApp());
                GameController.screen.showScreen(ScreenManager.ENDLESS);
                game.dispose();
                game.getApp().a(GameController.screen.getCurrentScreen());
            }
        } else {
            GameController gc = game.getGame();
            String s = AlertPopup.textFirstPlay;
            Stage popup = game.stage;
            ReplayClickListener rcl = new ReplayClickListener(this);
            gc.showPopupOnStage(popup, null, s, true, rcl);
        }
    }

    @Override
    public final void act(float deltaT){
        super.act(deltaT);
        // count the shown number up to its final value
        if(elapsed < (float)score){
            // At 60 frames per second the count grows 2.5 per frame, so a score of 300 is reached
            // after 120 frames; the label shows the value truncated to int.
            elapsed += 150.0f * deltaT;
            scoreLabel.setText(": " + (int)elapsed);
        } else if(scoreLabel != null){
            scoreLabel.setText(": " + score);
        }
        if(restartPending){
            // Checked every frame while restartPending is set; nothing happens until the manager's
            // a() returns true.
            if(game.getApp().getAssets().getManager().a()){
                if(!GameController.largeScreen){
                    TextureAtlas atlas = (TextureAtlas)game.getApp().getAssets().getManager().a("MyDataPacker/outputSD/Playddl.txt");
                    GameController.setSecondAtlas(atlas);
                } else {
                    TextureAtlas atlas = (TextureAtlas)game.getApp().getAssets().getManager().a("MyDataPacker/output/Playddl.txt");
                    GameController.setSecondAtlas(atlas);
                }
                // Same switch as the immediate path in replayLevel, done after the loaded atlas is
                // installed as the second atlas and charLevel is reset to 0.
                MapLoader.charLevel = 0;
                GameController.screen = new ScreenManager(game.getApp());
                GameController.screen.showScreen(ScreenManager.ENDLESS);
                game.dispose();
                game.getApp().a(GameController.screen.getCurrentScreen());
            }
        }
    }

    @Override
    public final void e(){
        if(font != null){
            font.c();
        }
        // Walking from the last index down keeps the remaining indices valid if a child's e()
        // removes that child from B().
        for(int i = B().b - 1; i >= 0; i--){
            ((Actor) B().a(i)).e();
        }
        // The base e() runs last, after the font and all children.
        super.e();
    }
}

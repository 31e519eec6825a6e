package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Vector;

import com.me.runner.data.GameBalance;
import com.me.runner.codec.ClearableGroup;
import com.me.runner.codec.LevelCodec;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.ToggleButton;
import com.me.runner.popup.UpgradeBadge;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.b.GameApp;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;

/**
 * Upgrade panel with four skill badges, a preview of the selected skill, a cost readout, a
 * scrolling list of stat rows and a buy button. selectedSkill indexes both the badges and
 * screen.panel.skillRegions, and must stay within 0..3.
 */
public final class UpgradeDialog extends BaseGroup {
    public int scrollOffset = 0;
    /**
     * Starts at 0, matching the jump badge highlighted in the constructor and the
     * populateDescription(0, combo) call that ends it.
     */
    public int selectedSkill = 0;
    public String skillCost = "9999";
    /**
     * headerText and bodyText hold the label and value of the '►' row being built.
     * populateDescription clears both per row and measures headerText to place the value.
     */
    String headerText = "";
    String bodyText = "";
    TextureAtlas atlas;
    GameController game;
    public Table skillTable;
    public String[] scrollLines;
    /**
     * blueFont, whiteFont and orangeFont are separate loads of the same font file, so each keeps
     * its own setColor. coinFont is screen.smallFont, shared with the screen.
     */
    BitmapFont blueFont;
    BitmapFont whiteFont;
    BitmapFont orangeFont;
    BitmapFont coinFont;
    UpgradeScreen screen;
    public ImageActor background;
    public UpgradeBadge jumpSkillButton;
    public UpgradeBadge runSkillButton;
    public UpgradeBadge boostSkillButton;
    public UpgradeBadge rocketSkillButton;
    /**
     * The placement and the l()/m() values of the bongBot image, kept so showSkill can re-centre
     * selectionHighlight after resizing it.
     */
    float bongX, bongY, bongWidth, bongHeight;
    public ImageActor selectionHighlight;
    private ImageActor titleImage;
    public TextLabel descriptionLabel;
    ClearableGroup scrollList;
    public TextLabel coinLabel;
    public ToggleButton upgradeButton;

    public UpgradeDialog(float width, float height, TextureAtlas atlas, GameApp app, UpgradeScreen screen) {
        super(0.0f, 0.0f, width, height);
        this.atlas = atlas;
        // app is cast to GameController, so any other GameApp fails here with ClassCastException.
        this.game = (GameController) app;
        this.screen = screen;
        this.skillTable = new Table();
        this.blueFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        this.blueFont.setColor(Color.a(0, 165, 223));
        this.blueFont.c(1.2f);
        this.whiteFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        this.whiteFont.setColor(Color.e);
        this.whiteFont.c(1.2f);
        this.orangeFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        this.orangeFont.setColor(Color.a(221, 73, 19));
        this.orangeFont.c(1.2f);
        this.coinFont = screen.smallFont;
        // The background region is picked from screen.panel.avatarRegions by the saved tries
        // value.
        TextureRegion bgRegion = this.screen.panel.avatarRegions.a(this.game.settingsData.getTries());
        float bgW = bgRegion.m();
        float bgH = bgRegion.n();
        this.background = new ImageActor(bgW, bgH, true);
        this.background.setRegion(bgRegion, true);
        this.background.a(AppSettings.screenWidth / 2.0f - this.background.l() / 2, AppSettings.screenHeight / 2.0f - this.background.m() / 2);
        this.background.a(Touchable.disabled);
        this.c(this.background);
        // spacingY and spacingX are 9 units scaled per axis. They are passed in the order Y, X, Y,
        // X for each badge added to skillTable.
        float spacingY = 9 * AppSettings.getScaleY();
        float spacingX = 9 * AppSettings.getScaleX();
        TextureAtlas skillAtlas = this.atlas;
        BitmapFont skillFont = this.screen.smallFont;
        // Each badge starts from its own saved level: jump from combo, run from shield, boost from
        // magnet, rocket from rank. This is the same pairing UpgradeButtonListener raises.
        int comboLevel = this.game.settingsData.getCombo();
        AtlasRegion jumpRegion = this.atlas.findRegion("NangCap/skillJump");
        this.jumpSkillButton = new UpgradeBadge(skillAtlas, skillFont, comboLevel, jumpRegion);
        // Only jump starts highlighted, in line with selectedSkill 0.
        this.jumpSkillButton.setHighlighted(true);
        // Badges enter skillTable in the order jump, run, boost, rocket. showSkill compares each
        // position in skillTable.B() with the index, so this order must match the indices 0..3 set
        // by the click listeners.
        this.skillTable.e(this.jumpSkillButton).a(spacingY, spacingX, spacingY, spacingX);
        skillAtlas = this.atlas;
        skillFont = this.screen.smallFont;
        int shieldLevel = this.game.settingsData.getShield();
        AtlasRegion runRegion = this.atlas.findRegion("NangCap/skillRun");
        this.runSkillButton = new UpgradeBadge(skillAtlas, skillFont, shieldLevel, runRegion);
        this.skillTable.e(this.runSkillButton).a(spacingY, spacingX, spacingY, spacingX);
        this.skillTable.M();
        skillAtlas = this.atlas;
        skillFont = this.screen.smallFont;
        int magnetLevel = this.game.settingsData.getMagnet();
        AtlasRegion boostRegion = this.atlas.findRegion("NangCap/skillBoost");
        this.boostSkillButton = new UpgradeBadge(skillAtlas, skillFont, magnetLevel, boostRegion);
        this.skillTable.e(this.boostSkillButton).a(spacingY, spacingX, spacingY, spacingX);
        skillAtlas = this.atlas;
        skillFont = this.screen.smallFont;
        int rankLevel = this.game.settingsData.getRank();
        AtlasRegion rocketRegion = this.atlas.findRegion("NangCap/skillRocket");
        this.rocketSkillButton = new UpgradeBadge(skillAtlas, skillFont, rankLevel, rocketRegion);
        this.skillTable.e(this.rocketSkillButton).a(spacingY, spacingX, spacingY, spacingX);
        this.skillTable.a(150 * AppSettings.getScaleX(), AppSettings.screenHeight / 2.0f + 5 * AppSettings.getScaleY());
        this.c(this.skillTable);
        TextureRegion panelRegion = this.atlas.findRegion("NangCap/bongBot");
        float panelW = panelRegion.m();
        float panelH = panelRegion.n();
        ImageActor panelImage = new ImageActor(panelW, panelH, true);
        panelImage.setRegion(panelRegion, true);
        // bongX keeps 50 scaled units plus panelImage.l() clear of the right screen edge. bongY
        // uses the same y as skillTable: half the screen height plus 5 scaled units.
        this.bongX = AppSettings.screenWidth - 50 * AppSettings.getScaleX() - panelImage.l();
        this.bongY = AppSettings.screenHeight / 2.0f + 5 * AppSettings.getScaleY();
        this.bongWidth = panelImage.l();
        this.bongHeight = panelImage.m();
        panelImage.a(this.bongX, this.bongY);
        panelImage.a(Touchable.disabled);
        this.c(panelImage);
        // The highlight is first sized from skillRegions[0]. showSkill later resizes it with
        // AppSettings.getScale(), doubled on small screens.
        float hlW = this.screen.panel.skillRegions[this.selectedSkill].m();
        float hlH = this.screen.panel.skillRegions[this.selectedSkill].n();
        this.selectionHighlight = new ImageActor(hlW, hlH, true);
        this.selectionHighlight.setRegion(this.screen.panel.skillRegions[this.selectedSkill], true);
        this.selectionHighlight.a(this.bongX + this.bongWidth / 2 - this.selectionHighlight.l() / 2, this.bongY + this.bongHeight / 2 - this.selectionHighlight.m() / 2);
        this.selectionHighlight.a(Touchable.disabled);
        this.c(this.selectionHighlight);
        TextureRegion bongTopRegion = this.atlas.findRegion("NangCap/bongTop");
        float bongTopW = bongTopRegion.m();
        float bongTopH = bongTopRegion.n();
        ImageActor bongTopImage = new ImageActor(bongTopW, bongTopH, true);
        bongTopImage.setRegion(bongTopRegion, true);
        // bongTopImage sits 18 scaled units right of bongX and 17 scaled units below the top of
        // the bong image.
        bongTopImage.a(this.bongX + 18 * AppSettings.getScaleX(), this.bongY + this.bongHeight - bongTopImage.m() - 17 * AppSettings.getScaleY());
        bongTopImage.a(Touchable.disabled);
        this.c(bongTopImage);
        TextureRegion titleRegion = this.atlas.findRegion("NangCap/scrollTitle");
        float titleW = titleRegion.m();
        float titleH = titleRegion.n();
        this.titleImage = new ImageActor(titleW, titleH, true);
        this.titleImage.setRegion(titleRegion, true);
        this.titleImage.a(AppSettings.screenWidth - 60 * AppSettings.getScaleX() - this.titleImage.l(), 85 * AppSettings.getScaleY());
        this.titleImage.a(Touchable.disabled);
        this.c(this.titleImage);
        BitmapFont descFont = this.orangeFont;
        float descW = this.orangeFont.h();
        float descH = this.orangeFont.i();
        this.descriptionLabel = new TextLabel(descFont, descW, descH, true);
        // descriptionLabel is placed 230 scaled units in from the right edge. scrollList is
        // anchored 25 scaled units below it, so rows start under the description.
        this.descriptionLabel.a(AppSettings.screenWidth - 230 * AppSettings.getScaleX(), 250 * AppSettings.getScaleY());
        this.descriptionLabel.a(Touchable.disabled);
        this.c(this.descriptionLabel);
        this.scrollList = new ClearableGroup();
        this.scrollList.a(this.descriptionLabel.j(), this.descriptionLabel.k() - 25 * AppSettings.getScaleY());
        this.scrollList.a(Touchable.disabled);
        this.c(this.scrollList);
        BitmapFont coinFontRef = this.coinFont;
        BitmapFont dummyFont = this.coinFont;
        // coinLabel is first measured from the current balance text. The populateDescription call
        // at the end of the constructor resizes and re-places it for the cost string.
        float coinW = dummyFont.a(Long.toString(GameController.counterA.total())).a;
        dummyFont = this.coinFont;
        float coinH = dummyFont.a(Long.toString(GameController.counterA.total())).b;
        this.coinLabel = new TextLabel(coinFontRef, coinW, coinH, true);
        this.coinLabel.a(Touchable.disabled);
        this.coinLabel.a(this.titleImage.j() + this.titleImage.l() / 2 - this.coinLabel.l() / 2, this.titleImage.k() + this.titleImage.m() / 2 + this.coinLabel.m() / 2);
        this.c(this.coinLabel);
        // Only the primary language uses the NangCap/btnUpgrade images. Every other language code
        // takes the ones under NangCap/en.
        if (GameController.langCode.equals(GameController.langPrimary)) {
            TextureRegion btnRegion = this.atlas.findRegion("NangCap/btnUpgradeOff");
            float btnW = btnRegion.m();
            float btnH = btnRegion.n();
            this.upgradeButton = new ToggleButton(btnW, btnH, true);
            this.upgradeButton.setOnRegion(this.atlas.findRegion("NangCap/btnUpgradeOff"));
            this.upgradeButton.setOffRegion(this.atlas.findRegion("NangCap/btnUpgradeOn"));
        } else {
            TextureRegion btnRegion = this.atlas.findRegion("NangCap/en/btnUpgradeOn");
            float btnW = btnRegion.m();
            float btnH = btnRegion.n();
            this.upgradeButton = new ToggleButton(btnW, btnH, true);
            this.upgradeButton.setOnRegion(this.atlas.findRegion("NangCap/en/btnUpgradeOn"));
            this.upgradeButton.setOffRegion(this.atlas.findRegion("NangCap/en/btnUpgradeOff"));
        }
        this.upgradeButton.setState(false);
        this.upgradeButton.attachClickListener();
        this.upgradeButton.a(AppSettings.screenWidth - 25 * AppSettings.getScaleX() - this.upgradeButton.l(), 10 * AppSettings.getScaleY());
        this.c(this.upgradeButton);
        // Listeners are attached only after every actor they reach through this dialog has been
        // created.
        this.jumpSkillButton.a(new JumpSkillClickListener(this));
        this.rocketSkillButton.a(new RocketSkillClickListener(this));
        this.boostSkillButton.a(new BoostSkillClickListener(this));
        this.runSkillButton.a(new RunSkillClickListener(this));
        this.upgradeButton.a(new UpgradeButtonListener(this));
        // This runs last because it writes to coinLabel, descriptionLabel and scrollList and
        // positions against titleImage, all created above. It also sets the skillCost the first
        // purchase will parse.
        this.populateDescription(0, this.game.settingsData.getCombo());
    }

    // Leaves for the top-up screen, at most once while a request is pending.
    void openTopUp() {
        // The flag is set only after the state is recorded and the loads are queued, and nothing
        // in this method clears it. Further calls therefore return without effect.
        if (!this.screen.openTopUpRequested) {
            this.f().j().a(Touchable.disabled);
            this.game.getAudio().stopAll();
            // The screen's mode goes into game.levelCount and, when a panel exists, its currentTab
            // into game.starsB. selectedChapter is reset to 0.
            this.game.levelCount = this.screen.mode;
            if (this.screen.panel != null) {
                this.game.starsB = this.screen.panel.currentTab;
            }

            this.game.selectedChapter = 0;
            // Small screens draw an overlay and load the SD description text plus the SD atlas.
            // Large screens instead block input, run a fade action and load only the other atlas.
            if (!GameController.largeScreen) {
                this.game.drawLoadingOverlay(this.f());
                this.game.getAssets().getManager().b("MyDataPacker/outputSD/MoTa.txt");
                this.game.getAssets().getManager().b("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);
            } else {
                AlphaAction fadeAction = Actions.a(1.0F);
                this.screen.getStage().j().a(Touchable.disabled);
                this.screen.getStage().a(fadeAction);
                this.game.getAssets().getManager().b("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
            }

            // buttonsLocked is raised in the same step as the request flag.
            this.screen.openTopUpRequested = true;
            this.screen.buttonsLocked = true;
        }
    }

    // Marks the given skill as selected, shows its icon and refreshes the description.
    void showSkill(int index) {
        // Touchable.disabled is set on the stage's j() while badges and the highlight change.
        // Touchable.enabled is set after the loop for any index passed in.
        this.screen.getStage().j().a(Touchable.disabled);

        // Every badge is visited: the one at position index is highlighted and all others cleared.
        // An index with no badge at that position clears them all and leaves the highlight and
        // description as they were.
        for (int i = 0; i < this.skillTable.B().b; ++i) {
            UpgradeBadge badge = (UpgradeBadge)this.skillTable.B().a(i);
            if (i == index) {
                badge.setHighlighted(true);
                if (!GameController.largeScreen) {
                    // The highlight is drawn at twice the scale on small screens. It is resized
                    // before it is repositioned, so the centring uses the new size.
                    this.selectionHighlight.c(this.screen.panel.skillRegions[index].m() * AppSettings.getScale() * 2.0F, this.screen.panel.skillRegions[index].n() * AppSettings.getScale() * 2.0F);
                } else {
                    // Example: with a region m() of 120 and a getScale() of 0.5, the highlight
                    // width is 60 here and 120 on a small screen.
                    this.selectionHighlight.c(this.screen.panel.skillRegions[index].m() * AppSettings.getScale(), this.screen.panel.skillRegions[index].n() * AppSettings.getScale());
                }

                this.selectionHighlight.a(this.bongX + this.bongWidth / 2.0F - this.selectionHighlight.l() / 2.0F, this.bongY + this.bongHeight / 2.0F - this.selectionHighlight.m() / 2.0F);
                this.selectionHighlight.setRegion(this.screen.panel.skillRegions[index], true);
                // The level passed on uses the same pairing as the badges: 0 combo, 1 shield, 2
                // magnet, 3 rank.
                switch(index) {
                    case 0:
                        this.populateDescription(index, this.game.settingsData.getCombo());
                        break;
                    case 1:
                        this.populateDescription(index, this.game.settingsData.getShield());
                        break;
                    case 2:
                        this.populateDescription(index, this.game.settingsData.getMagnet());
                        break;
                    case 3:
                        this.populateDescription(index, this.game.settingsData.getRank());
                        break;

                    default:
                        break;
                }
            } else {
                badge.setHighlighted(false);
            }
        }

        this.screen.getStage().j().a(Touchable.enabled);
    }

    // Line 0 is the cost, line 1 the description; later lines are rows, split at '►' into a label and a value.
    private void populateDescription(int skillIndex, int level) {
        this.scrollLines = GameBalance.getMovementUpgradeTexts(skillIndex, level);
        // Walks scrollList.B() from the last entry down to the first, passing each to d(). Going
        // backwards keeps j - 1 in range even if d() shrinks the list.
        for (int j = this.scrollList.B().b; j > 0; j--) {
            this.scrollList.d((Actor)this.scrollList.B().a(j - 1));
        }

        // With no lines, skillCost and the description keep their previous values. With one line,
        // only the description stays unchanged.
        for (int i = 0; i < this.scrollLines.length; ++i) {
            if (i == 0) {
                this.skillCost = this.scrollLines[0];
                this.coinLabel.setText(this.skillCost);
                // coinLabel is resized from the cost string and placed by the constructor's
                // formula plus 3 scaled units in y. Its position then follows the new text size.
                this.coinLabel.c(this.coinFont.a(this.skillCost).a, this.coinFont.a(this.skillCost).b);
                this.coinLabel.a(this.titleImage.j() + this.titleImage.l() / 2 - this.coinLabel.l() / 2, this.titleImage.k() + this.titleImage.m() / 2 + this.coinLabel.m() / 2 + (3.0f * AppSettings.getScaleY()));
            } else if (i == 1) {
                this.descriptionLabel.setText(this.scrollLines[1]);
            } else if (this.scrollLines[i].contains("►")) {
                this.headerText = "";
                this.bodyText = "";
                // Only parts 0 and 1 of the split are used; any further part is ignored. A single
                // part gives a header with no value.
                Vector<Object> splitResult = LevelCodec.splitTrailing(this.scrollLines[i], '►');

                for (int k = 0; k < splitResult.size(); ++k) {
                    TextLabel label;
                    switch (k) {
                        case 0:
                            this.headerText = (String)splitResult.elementAt(k);
                            label = new TextLabel(this.blueFont, 0.0f, this.blueFont.i(), true);
                            label.setText(this.headerText);
                            label.a(0.0f, -(this.blueFont.a(label.getText()).b + 3.0f * AppSettings.getScaleY()) * (float)(i - 2));
                            this.scrollList.c(label);
                            break;
                        case 1:
                            this.bodyText = (String)splitResult.elementAt(k);
                            label = new TextLabel(this.whiteFont, 0.0f, this.whiteFont.i(), true);
                            label.setText(this.bodyText);
                            // The value label's x is blueFont.a(headerText).a, measured from the
                            // header just stored, so the value follows its header on the same row.
                            label.a(this.blueFont.a(this.headerText).a, -(this.whiteFont.a(label.getText()).b + 3.0f * AppSettings.getScaleY()) * (float)(i - 2));
                            this.scrollList.c(label);
                    }
                }
            } else {
                // A line without '►' becomes a single blue label at that line's row position.
                TextLabel label = new TextLabel(this.blueFont, 0.0f, this.blueFont.i(), true);
                label.setText(this.scrollLines[i]);
                label.a(0.0f, -(this.blueFont.a(label.getText()).b + 3.0f * AppSettings.getScaleY()) * (float)(i - 2));
                this.scrollList.c(label);
            }
        }
    }

    /**
     * coinFont is not passed to c() here, since it is screen.smallFont and belongs to the screen.
     * Only the three fonts this dialog loaded are.
     */
    public final void dispose() {
        this.jumpSkillButton.e();
        this.rocketSkillButton.e();
        this.boostSkillButton.e();
        this.runSkillButton.e();
        this.skillTable.e();
        this.background.e();
        this.selectionHighlight.e();
        this.coinLabel.e();
        this.titleImage.e();
        this.descriptionLabel.e();
        this.upgradeButton.e();
        this.scrollList.e();
        this.orangeFont.c();
        this.blueFont.c();
        this.whiteFont.c();
        this.e();
    }
}

/*
 * Builds the upgrade panel and keeps it in step with the player's four upgrade levels. The
 * constructor lays out a background, four UpgradeBadge tabs for stage, lives, speed and gold, a
 * highlight centred on a scroll wheel, a price label, description rows and the upgrade toggle
 * button, then wires the listeners. A tab touch sets selectedTab and calls selectTab, which marks
 * the badge, redraws the highlight and calls loadDescription. loadDescription fills headline,
 * which DenominationClickListener parses as the price. Every icon comes from the
 * AssetList.allPaths row given by settingsData.getTries(), with the tab index as the column.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.me.runner.assets.AssetList;
import com.me.runner.data.GameBalance;
import com.me.runner.codec.ClearableGroup;
import com.me.runner.codec.LevelCodec;
import com.me.runner.codec.RunnerConfig;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.ToggleButton;
import com.me.runner.popup.UpgradeBadge;

import java.util.Vector;

import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.b.GameApp;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;

// lop panel chua cac nut nang cap do
public final class UpgradePanel extends BaseGroup {
	private BitmapFont blueFont;
	private BitmapFont whiteFont;
	private BitmapFont orangeFont;
	private BitmapFont priceFont;
	
	public int pageIndex = 0;
	/**
	 * Tab index 0 to 3. It serves as the allPaths column and as the switch case in selectTab and
	 * DenominationClickListener, and the tab listeners write it before calling selectTab.
	 */
	public int selectedTab = 0;
	/**
	 * Holds the first description line, which is also the price text that
	 * DenominationClickListener parses. The starting value lasts only until the constructor's
	 * loadDescription call, and it stays if that call returns an empty array.
	 */
	public String headline = "9999";
	/**
	 * The subtitle's position is measured from titleText, so titleText must be set first.
	 */
	String titleText = "";
	String subtitleText = "";
	TextureAtlas atlas;
	/**
	 * Texts for the shown tab and level: index 0 is the price, 1 goes to detailLabel, and the rest
	 * become rows in lineList.
	 */
	public String[] lines;
	// bang chua 4 nut loai nang cap do o top
	public Table iconTable;
	GameController gameLogic;
	UpgradeScreen profile;
	
	public ImageActor background;
	// 4 nut bo dem loai nang cap do o top
	public UpgradeBadge firstTab, secondTab, thirdTab, fourthTab;
	/**
	 * Saved from the scroll wheel so that selectTab can re-centre the highlight after each resize.
	 */
	float scrollX, scrollY, scrollWidth, scrollHeight;
	// vong sang o duoi

	public ImageActor highlight;
	private ImageActor scrollTitle;
	public TextLabel detailLabel;
	private ClearableGroup lineList;// chua mo ta chi tiet hoac thong ke 
	public TextLabel priceLabel; // hien thi dong dau cua mo ta
	public ToggleButton upgradeButton; // toggle-button nang cap (on-off state)
	
	/**
	 * priceLabel, scrollTitle, detailLabel and lineList must exist before the closing
	 * loadDescription call, which places priceLabel against scrollTitle and fills the other two.
	 */
	public UpgradePanel(float width, float height, TextureAtlas atlas, GameApp game, UpgradeScreen profile) {
		super(0, 0, width, height);
		this.atlas = atlas;
		gameLogic = (GameController)game;
		this.profile = profile;
		// dat lai bang chua 4 nut bo dem cac loai the 
		iconTable = new Table();
		// xac lap cac font tuong ung, can the
		blueFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		blueFont.a(Color.a(0,165,223));
		blueFont.c(1.3F);
		
		whiteFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		whiteFont.a(Color.e);
		whiteFont.c(1.3F);
		
		orangeFont = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		orangeFont.a(Color.a(221,73,19));
		orangeFont.c(1.3F);
		
		// Taken from the profile screen instead of loaded here, so disposeAll calls c() on the
		// other three fonts but not on this one.
		priceFont = profile.smallFont;
		// chen tam background cho trang nang cap do
		TextureRegion bg = profile.panel.avatarRegions.a(gameLogic.settingsData.getTries());
		float bgW = bg.m(), bgH = bg.n();
		background = new ImageActor(bgW, bgH, true);
		background.setRegion(bg, true);
		// xep to san o vi tri thich hop
		background.a(AppSettings.screenWidth/2f - background.l()/2, AppSettings.screenHeight/2f - background.m()/2);
		background.a(Touchable.disabled);
		c(background);
		
		// Padding scales with the screen; for example, a scaleY of 1.5 gives pad1 = 13.5.
		float pad1 = 9*AppSettings.getScaleY(), pad2 = 9*AppSettings.getScaleX();
		// tao ra du 4 loai the nang cap do
		firstTab =  new UpgradeBadge(atlas, profile.smallFont, gameLogic.settingsData.getStage(), atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][0]));
		firstTab.setHighlighted(true);
		iconTable.e(firstTab).a(pad1, pad2, pad1, pad2);
		
		secondTab = new UpgradeBadge(atlas, profile.smallFont, gameLogic.settingsData.getLives(), atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][1]));
		iconTable.e(secondTab).a(pad1, pad2, pad1, pad2);
		iconTable.M();
		
		thirdTab = new UpgradeBadge(atlas, profile.smallFont, gameLogic.settingsData.getSpeed(), atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][2]));
		iconTable.e(thirdTab).a(pad1, pad2, pad1, pad2);
		
		fourthTab = new UpgradeBadge(atlas, profile.smallFont, gameLogic.settingsData.getGold(), atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][3]));
		iconTable.e(fourthTab).a(pad1, pad2, pad1, pad2);
		iconTable.a(150*AppSettings.getScaleX(), AppSettings.screenHeight/2f + 5*AppSettings.getScaleY());
		c(iconTable);
		
		TextureRegion sw = atlas.a("NangCap/bongBot");
		float swW = sw.m(), swH = sw.n();
		ImageActor scrollWheel = new ImageActor(swW, swH, true);
		scrollWheel.setRegion(sw, true);
		// Example: with screenWidth 800, scaleX 1 and scrollWheel.l() of 200, scrollX = 800 - 50 -
		// 200 = 550.
		scrollX = AppSettings.screenWidth - 50*AppSettings.getScaleX() - scrollWheel.l();
		scrollY = AppSettings.screenHeight/2f + 5*AppSettings.getScaleY();
		
		scrollWidth = scrollWheel.l();
		scrollHeight = scrollWheel.m();

		scrollWheel.a(scrollX, scrollY);
		scrollWheel.a(Touchable.disabled);
		c(scrollWheel);

		// khong them do lech giua scrollwheel va highlight
		float hlW = atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][selectedTab]).m();
		float hlH = atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][selectedTab]).n();
		highlight = new ImageActor(hlW, hlH, true);
		highlight.setRegion(atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][selectedTab]), true);
		highlight.a(scrollX + scrollWidth/2 - highlight.l()/2, scrollY + scrollHeight/2 - highlight.m()/2);
		highlight.a(Touchable.disabled);
		c(highlight);
		// vong sang mask phia tren de tao vong vien
		TextureRegion mask = atlas.a("NangCap/bongTop");
		float maskW = mask.m(), maskH = mask.n();
		ImageActor mask2 = new ImageActor(maskW, maskH, true);
		mask2.setRegion(mask, true);
		mask2.a(scrollX + 18*AppSettings.getScaleX(), scrollY + scrollHeight - mask2.m() - 17*AppSettings.getScaleY());
		mask2.a(Touchable.disabled);
		c(mask2);
		
		TextureRegion titleRegion = atlas.a("NangCap/scrollTitle");
		float trW = titleRegion.m(), trH = titleRegion.n();
		scrollTitle = new ImageActor(trW, trH, true);
		scrollTitle.setRegion(titleRegion, true);
		scrollTitle.a(AppSettings.screenWidth - 60*AppSettings.getScaleX() - scrollTitle.l(), 85*AppSettings.getScaleY());
		scrollTitle.a(Touchable.disabled);
		c(scrollTitle);

		float dlW = orangeFont.h(), dlH = orangeFont.i();
		detailLabel = new TextLabel(orangeFont, dlW, dlH, true);
		detailLabel.a(AppSettings.screenWidth - 230*AppSettings.getScaleX(), 250*AppSettings.getScaleY());
		detailLabel.a(Touchable.disabled);
		c(detailLabel);
		
		// cai nay de luu cac label mo ta chi tiet nang cap do
		lineList = new ClearableGroup();
		lineList.a(detailLabel.j(), detailLabel.k() - 25*AppSettings.getScaleY());
		lineList.a(Touchable.disabled);
		c(lineList);
		
		// label hien thi gia ca
		RunnerConfig sd = gameLogic.settingsData;
		// The first measurement uses the current coin total; loadDescription measures the label
		// again against headline.
		float lW =  priceFont.a(Long.toString(GameController.counterA.total())).a;
		RunnerConfig sd2 = gameLogic.settingsData;
		float lH = priceFont.a(Long.toString(GameController.counterA.total())).b;
		priceLabel = new TextLabel(priceFont, lW, lH, true);
		priceLabel.a(Touchable.disabled);
		priceLabel.a(scrollTitle.j()+scrollTitle.l()/2 - priceLabel.l()/2, scrollTitle.k() + scrollTitle.m()/2 + priceLabel.m()/2);
		priceLabel.a(Touchable.disabled);
		c(priceLabel);
		
		// The branches pair regions differently: with the primary language the on region is
		// btnUpgradeOff and the off region is btnUpgradeOn, while the other language pairs them by
		// matching name.
		if (GameController.langCode.equals(GameController.langPrimary))
		{
			TextureRegion bu = atlas.a("NangCap/btnUpgradeOff");
			float buW = bu.m(), buH = bu.n();
			upgradeButton = new ToggleButton(buW, buH, true);
			upgradeButton.setOnRegion(atlas.a("NangCap/btnUpgradeOff"));
			upgradeButton.setOffRegion(atlas.a("NangCap/btnUpgradeOn"));
		}
		else
		{
			TextureRegion bu = atlas.a("NangCap/en/btnUpgradeOn");
			float buW = bu.m(), buH = bu.n();
			upgradeButton = new ToggleButton(buW, buH, true);
			upgradeButton.setOnRegion(atlas.a("NangCap/en/btnUpgradeOn"));
			upgradeButton.setOffRegion(atlas.a("NangCap/en/btnUpgradeOff"));
		}

		upgradeButton.setState(false);
		upgradeButton.attachClickListener();		
		upgradeButton.a(AppSettings.screenWidth - 25*AppSettings.getScaleX() - upgradeButton.l(), AppSettings.getScaleY() * 10);
		c(upgradeButton);
		
		// attach listeners to 4 top-tab bong bot nang cap do
		firstTab.a(new FirstTabListener(this));
		fourthTab.a(new FourthTabListener(this));
		thirdTab.a(new ThirdTabListener(this));
		secondTab.a(new SecondTabListener(this));
		upgradeButton.a(new DenominationClickListener(this));
		// Loads tab 0's texts for the current stage level, which matches the initial selectedTab
		// and the highlighted first badge.
		loadDescription(0, gameLogic.settingsData.getStage());
	}	
	// lay lai danh sach cac icon trung voi kieu nang cap do hien tai
	public final void refreshIcons(int w) {
		firstTab.setIcon(atlas.a(AssetList.allPaths[w][0]));
		secondTab.setIcon(atlas.a(AssetList.allPaths[w][1]));
		thirdTab.setIcon(atlas.a(AssetList.allPaths[w][2]));
		fourthTab.setIcon(atlas.a(AssetList.allPaths[w][3]));
	}

	// chuyen sang man nap the
	void openTopUpScreen() {
		if (!profile.openTopUpRequested) {
			f().j().a(Touchable.disabled);
			gameLogic.getAudio().stopMusic();
			gameLogic.levelCount = profile.mode;
			if (profile.panel != null) {
				gameLogic.starsB = profile.panel.currentTab;
			}
			gameLogic.selectedChapter = 0;
			if (!GameController.largeScreen) {
				gameLogic.drawLoadingOverlay(f());
				gameLogic.getAssets().getManager().b("MyDataPacker/outputSD/MoTa.txt");
				gameLogic.getAssets().getManager().b("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);
			}
			else {
				AlphaAction o = Actions.a(1.0F);
				profile.getStage().j().a(Touchable.disabled);
				profile.getStage().a(o);
				gameLogic.getAssets().getManager().b("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
			}
			profile.openTopUpRequested = true;
			profile.buttonsLocked = true;
		}
	}
	
	/**
	 * Treats position i in iconTable.B() as tab i. For an n outside 0 to 3 every badge is cleared,
	 * and the highlight and description stay as they were.
	 */
	public final void selectTab(int n) {
		for (int i = 0; i < iconTable.B().b; i ++) {
			UpgradeBadge dB = (UpgradeBadge) ((Table)iconTable).B().a(i);
			if (i==n) {
				dB.setHighlighted(true);
				
				if (!GameController.largeScreen) {
					// When largeScreen is false the icon is drawn at twice the ratio. Example: a
					// 40-unit icon at ratio 1.5 becomes 120, or 60 when largeScreen is true.
					highlight.c(atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][n]).m()*AppSettings.getScale()*2.f,
						atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][n]).n()*AppSettings.getScale()*2.f);
				}
				else {
					highlight.c(atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][n]).m()*AppSettings.getScale(),
							atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][n]).n()*AppSettings.getScale());
				}
					
				// Placed after the resize so the centring reads the highlight's updated l() and
				// m().
				highlight.a(scrollX + scrollWidth/2 - highlight.l()/2, scrollY + scrollHeight/2 - highlight.m()/2);

				highlight.setRegion(atlas.a(AssetList.allPaths[gameLogic.settingsData.getTries()][n]), true);

				switch (n) {
					case 0: loadDescription(n, gameLogic.settingsData.getStage()); break;
					case 1: loadDescription(n, gameLogic.settingsData.getLives()); break;
					case 2: loadDescription(n, gameLogic.settingsData.getSpeed()); break;
					case 3: loadDescription(n, gameLogic.settingsData.getGold()); break;
				}								
			}
			else {
				dB.setHighlighted(false);
			}
		}
	}
	
	/**
	 * If lines holds one entry, detailLabel keeps its old text; if lines is empty, headline and
	 * priceLabel keep theirs as well.
	 */
	private void loadDescription(int selectedTab2, int denom) {
		lines = GameBalance.getEnergyUpgradeTexts(selectedTab2, denom);

		// xoa cac label cu
		for (int i=lineList.B().b; i>0; i--) {
			lineList.d(lineList.B().a(i-1));
		}
	
		for (int i = 0; i < lines.length; i++) {
			if (i ==0) {
				headline = lines[0];
				priceLabel.setText(headline);
				priceLabel.c(priceFont.a(headline).a, priceFont.a(headline).b);
				priceLabel.a(scrollTitle.j()+scrollTitle.l()/2 - priceLabel.l()/2, scrollTitle.k() + scrollTitle.m()/2 + priceLabel.m()/2 + AppSettings.getScaleY()*3);
			}
			else if (i ==1) {
				detailLabel.setText(lines[1]);
			}		
			else {
				// A line containing the separator is split into a blue title and a white subtitle;
				// any parts after the second are ignored.
				if (lines[i].contains("\u25ba")) {
					titleText = "";
					subtitleText = "";
					// tach cau thanh label dau, cuoi
					Vector<Object> parts = LevelCodec.split(lines[i], '\u25ba');
					for (int k = 0; k < parts.size(); k ++) {
						switch(k) {
							case 0:
								titleText = (String)parts.elementAt(k);
								TextLabel label1 = new TextLabel(blueFont, 0,blueFont.i(), true);
								label1.setText(titleText);
								
								// Rows stack by i-2: with blueFont.a(text).b of 20 and scaleY 1,
								// row i = 4 gets -(20 + 3) * 2 = -46.
								label1.a(0, -((blueFont.a(label1.getText())).b 
										+ AppSettings.getScaleY()*3)*((i-2)));	
								
								lineList.c(label1);
								break;
							case 1:
								subtitleText = (String)parts.elementAt(k);
								TextLabel label2 = new TextLabel(whiteFont, 0, whiteFont.i(), true);
								label2.setText(subtitleText);
								
								// The first coordinate is blueFont.a(titleText).a, measured with
								// the title's own font.
								label2.a(blueFont.a(titleText).a, -((whiteFont.a(label2.getText())).b 
										+ AppSettings.getScaleY()*3)*((i-2)));									
								
								lineList.c(label2);
								break;
						}
					}
				}
				
				else {
					TextLabel label = new TextLabel(blueFont, 0,blueFont.i(), true);
					label.setText(lines[i]);
	
					label.a(0, -((blueFont.a(label.getText())).b 
							+ AppSettings.getScaleY()*3)*((i-2)));
					
					lineList.c(label);
					continue;
					}
				}
			}
	}

	/**
	 * priceFont is left out of this list because it came from the profile screen.
	 */
	public final void disposeAll() {
		firstTab.e();
		fourthTab.e();
		thirdTab.e();
		secondTab.e();
		iconTable.e();
		background.e();
		highlight.e();
		priceLabel.e();
		scrollTitle.e();
		detailLabel.e();
		upgradeButton.e();
		lineList.e();
		orangeFont.c();
		blueFont.c();
		whiteFont.c();
		e();
	}
	
	
}

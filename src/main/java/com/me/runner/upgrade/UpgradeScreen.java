/*
 * Builds and owns the tabbed upgrade view. The constructor stores the atlas, controller and player
 * screen and preloads the avatar, body and skill images. buildTabs then adds the background, four
 * toggle tabs, the avatar panel and the tab listeners. The skin, skill and sale panels are created
 * lazily by their listeners and written back into this object's fields, which the listeners also
 * read to switch panels. release disposes whichever panels exist, then the tabs, the bar, the
 * background and the group.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.PlayScreen;
import com.me.runner.popup.ToggleButton;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;

public final class UpgradeScreen
  extends BaseGroup
{
  /**
   * Tab indices that the four listeners write to currentTab: 0 avatar, 1 skin, 2 skill, 3 sale.
   */
  public static int TAB_AVATAR = 0;
  public static int TAB_SALE = 3;
  public static int TAB_SKILL = 2;
  public static int TAB_SKIN = 1;
  /**
   * Starts at 0 because buildTabs turns the avatar tab on first.
   */
  public int currentTab = 0;
  private TextureRegion region;
  private Table tabBar;
  public ImageActor background;
  public Array<TextureRegion> avatarRegions;
  public TextureRegion[] bodyRegions;
  public ToggleButton avatarTab;
  public CharacterSelectScreen avatarPanel;
  GameController gameLogic;
  TextureAtlas atlas;
  /**
   * The skin, skill and sale panels stay null until their tab is first clicked.
   */
  public UpgradePanel skinPanel;
  public ToggleButton saleTab;
  public SaleDialog salePanel;
  public TextureRegion[] skillRegions;
  public ToggleButton skillTab;
  public UpgradeDialog skillPanel;
  public ToggleButton skinTab;
  /**
   * Passed unchanged to every panel created here or by the listeners, and the source of the click
   * sound the listeners play.
   */
  com.me.runner.play.UpgradeScreen player;
  
  public UpgradeScreen(float paramFloat1, float paramFloat2, TextureAtlas paramTextureAtlas, GameController paramGameController, com.me.runner.play.UpgradeScreen paramPlayScreen)
  {
    super(0.0F, 0.0F, paramFloat1, paramFloat2);
    atlas = paramTextureAtlas;
    gameLogic = paramGameController;
    player = paramPlayScreen;
    // Nine avatar regions in a fixed order, so any index into this array depends on that order.
    avatarRegions = new Array();
    avatarRegions.add(paramTextureAtlas.a("Avatar/charNam"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/charNu"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/duongTang"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/bachCotTinh"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/saTang"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/truBatGioi"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/thoNgoc"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/tonNgoKhong"));
    avatarRegions.add(paramTextureAtlas.a("Avatar/hoLyTinh"));
    // Slots 0 to 3 hold the hair0, hand0, body0 and leg0 regions, in that order.
    bodyRegions = new TextureRegion[4];
    bodyRegions[0] = paramTextureAtlas.a("NangCap/hair0");
    bodyRegions[1] = paramTextureAtlas.a("NangCap/hand0");
    bodyRegions[2] = paramTextureAtlas.a("NangCap/body0");
    bodyRegions[3] = paramTextureAtlas.a("NangCap/leg0");
    // Slots 0 to 3 hold the jump, run, boost and rocket skill regions.
    skillRegions = new TextureRegion[4];
    skillRegions[0] = paramTextureAtlas.a("NangCap/skillJump");
    skillRegions[1] = paramTextureAtlas.a("NangCap/skillRun");
    skillRegions[2] = paramTextureAtlas.a("NangCap/skillBoost");
    skillRegions[3] = paramTextureAtlas.a("NangCap/skillRocket");
    GameController.onEndEvent();
  }
  
  /**
   * Must run once after construction and before any tab click or release. The listeners are
   * attached last, so every field they read is already set.
   */
  public final void buildTabs()
  {
    region = atlas.a("NangCap/bgNangCap");
    background = new ImageActor(region.m(), region.n(), false);
    background.setRegion(region, true);
    background.d(background.l() * AppSettings.getScaleX());
    background.e(AppSettings.getScaleY() * background.m());
    // Reads m() after the two scaling calls; with screenHeight 480 and m() 400 the second value is
    // 240 - 200 = 40.
    background.a(0.0F, AppSettings.screenHeight / 2.0F - background.m() / 2.0F);
    background.setTouchable(Touchable.disabled);
    c(background);
    tabBar = new Table();
    // The primary language uses the plain region names. Any other language uses the en/ regions,
    // where each tab's on image is the ...Off region and its off image is the ...On region.
    if (GameController.langCode.equals(GameController.langPrimary))
    {
      region = atlas.a("NangCap/tabAvatarOn");
      // Each tab takes its size from the region just fetched and is added to tabBar with 0,
      // 5·scaleX, 0, 5·scaleX; only the avatar tab starts on.
      avatarTab = new ToggleButton(region.m(), region.n(), true);
      avatarTab.setOnRegion(atlas.a("NangCap/tabAvatarOn"));
      avatarTab.setOffRegion(atlas.a("NangCap/tabAvatarOff"));
      avatarTab.setState(true);
      avatarTab.attachClickListener();
      tabBar.e(avatarTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
      region = atlas.a("NangCap/tabSkinOn");
      skinTab = new ToggleButton(region.m(), region.n(), true);
      skinTab.setOnRegion(atlas.a("NangCap/tabSkinOn"));
      skinTab.setOffRegion(atlas.a("NangCap/tabSkinOff"));
      skinTab.setState(false);
      skinTab.attachClickListener();
      tabBar.e(skinTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
      region = atlas.a("NangCap/tabSkillOn");
      skillTab = new ToggleButton(region.m(), region.n(), true);
      skillTab.setOnRegion(atlas.a("NangCap/tabSkillOn"));
      skillTab.setOffRegion(atlas.a("NangCap/tabSkillOff"));
      skillTab.setState(false);
      skillTab.attachClickListener();
      tabBar.e(skillTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
      region = atlas.a("NangCap/tabSaleOn");
      saleTab = new ToggleButton(region.m(), region.n(), true);
      saleTab.setOnRegion(atlas.a("NangCap/tabSaleOn"));
      saleTab.setOffRegion(atlas.a("NangCap/tabSaleOff"));
      saleTab.setState(false);
      saleTab.attachClickListener();
      tabBar.e(saleTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
    }
    else
    {
      region = atlas.a("NangCap/en/tabAvatarOff");
      avatarTab = new ToggleButton(region.m(), region.n(), true);
      avatarTab.setOnRegion(atlas.a("NangCap/en/tabAvatarOff"));
      avatarTab.setOffRegion(atlas.a("NangCap/en/tabAvatarOn"));
      avatarTab.setState(true);
      avatarTab.attachClickListener();
      tabBar.e(avatarTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
      region = atlas.a("NangCap/en/tabSkinOff");
      skinTab = new ToggleButton(region.m(), region.n(), true);
      skinTab.setOnRegion(atlas.a("NangCap/en/tabSkinOff"));
      skinTab.setOffRegion(atlas.a("NangCap/en/tabSkinOn"));
      skinTab.setState(false);
      skinTab.attachClickListener();
      tabBar.e(skinTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
      region = atlas.a("NangCap/en/tabSkillOff");
      skillTab = new ToggleButton(region.m(), region.n(), true);
      skillTab.setOnRegion(atlas.a("NangCap/en/tabSkillOff"));
      skillTab.setOffRegion(atlas.a("NangCap/en/tabSkillOn"));
      skillTab.setState(false);
      skillTab.attachClickListener();
      tabBar.e(skillTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
      // This size comes from the primary-language sale region, while the tab's images come from
      // the en/ folder.
      region = atlas.a("NangCap/tabSaleOn");
      saleTab = new ToggleButton(region.m(), region.n(), true);
      saleTab.setOnRegion(atlas.a("NangCap/en/tabSaleOff"));
      saleTab.setOffRegion(atlas.a("NangCap/en/tabSaleOn"));
      saleTab.setState(false);
      saleTab.attachClickListener();
      tabBar.e(saleTab).a(0.0F, AppSettings.getScaleX() * 5.0F, 0.0F, AppSettings.getScaleX() * 5.0F);
    }
    // With both scales at 1 and screenHeight 480, the values passed are 300 and 445.
    tabBar.a(300.0F * AppSettings.getScaleX(), AppSettings.screenHeight - 35.0F * AppSettings.getScaleY());
    // Adds 400·scaleY to k(). hideTabs subtracts the same 400·scaleY, so the two offsets must stay
    // equal.
    tabBar.c(tabBar.k() + 400.0F * AppSettings.getScaleY());
    // The only panel built up front, which is why the avatar listener never null-checks it.
    avatarPanel = new CharacterSelectScreen(AppSettings.screenWidth, AppSettings.screenHeight, atlas, gameLogic, player);
    c(avatarPanel);
    Gdx.d.a(avatarPanel);
    c(tabBar);
    avatarTab.a(new AvatarTabListener(this));
    skillTab.a(new SkillTabListener(this));
    skinTab.a(new SkinTabListener(this));
    saleTab.a(new SaleTabListener(this));
  }
  
  /**
   * Builds an action for tabBar that keeps j(), lowers k() by the 400·scaleY offset added in
   * buildTabs, and passes 0.8.
   */
  public final void hideTabs()
  {
    tabBar.a(Actions.a(tabBar.j(), tabBar.k() - 400.0F * AppSettings.getScaleY(), 0.8F, Interpolation.I));
  }
  
  /**
   * Repeats the Gdx.d.a call that buildTabs makes with the avatar panel; avatarPanel is null
   * before buildTabs runs.
   */
  public final void restoreAvatarPanel() {
    Gdx.d.a(avatarPanel);
  }
  
  /**
   * The tabs, tabBar and background are used without null checks, so buildTabs must have run
   * first. The panels are checked because the lazily created ones may not exist.
   */
  public final  void release()
  {
    if (skinPanel != null) {
      skinPanel.disposeAll();
    }
    if (avatarPanel != null) {
      avatarPanel.dispose();
    }
    if (skillPanel != null) {
      skillPanel.dispose();
    }
    if (salePanel != null) {
      salePanel.boyButton.e();
      salePanel.girlButton.e();
      salePanel.allPlayerButton.e();
      salePanel.buyButton.e();
      salePanel.e();
    }
    avatarTab.e();
    skillTab.e();
    skinTab.e();
    saleTab.e();
    tabBar.e();
    background.e();
    e();
  }
}

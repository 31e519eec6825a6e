/*
 * Builds a wrapping carousel of character cards, one CharacterPanel per slot from settingsData,
 * and moves it one card at a time. The constructor fills avatars, tints and locks each card from
 * its slot's min and max, and lays out the card at selectedIndex with its two neighbours. The drag
 * method turns a horizontal move past a scaled threshold into animateSlide, and slideTo does the
 * same for a given index; both change selectedIndex only after starting the animation. The drag
 * path checks canSlide and both paths check the Touchable value of the stage's j(), so a slide
 * cannot start while one runs. selectCharacter, unlockAvatar and buyAvatar are called from the
 * package's listeners and write back to settingsData.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import com.me.runner.codec.Range;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.AlertPopup;
import com.me.runner.popup.CharacterPanel;
import vn.mtx.b.GameApp;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class CharacterSelectScreen extends BaseGroup implements InputProcessor {
    /**
     * Index of the card drawn at centerX. The constructor replaces the initial 1 with getTries(),
     * and each slide moves it by exactly one, wrapping between 0 and avatars.b - 1.
     */
    public int selectedIndex = 1;
    /**
     * Cards in slot order, so avatars.a(i) belongs to settingsData.getSlot(i); buyAvatar and
     * unlockAvatar rely on that match.
     */
    public Array<CharacterPanel> avatars;
    BitmapFont nameFont;
    BitmapFont infoFont;
    /**
     * Anchors for the three visible cards: one sixth, one half and five sixths of the screen
     * width, all at half the height. With a width of 1200 they are 200, 600 and 1000.
     */
    float leftX = AppSettings.screenWidth / 6.0f, centerX = AppSettings.screenWidth / 2.0f, rightX = (AppSettings.screenWidth / 6.0f) * 5.0f, baseY = AppSettings.screenHeight / 2.0f;
    /**
     * Added to both bgImage values of the centred card in the constructor, so 1.0 becomes 1.1.
     */
    public float focusOffset = 0.1f;
    private TextureAtlas atlas;
    /**
     * Static and not final, so a change affects every instance; every timed action built in
     * animateSlide reads it.
     */
    public static float SLIDE_DURATION = 0.3f;
    /**
     * Screen x taken when a touch passes the guards; the drag delta is measured from it, so a
     * touch that fails the guards leaves the previous value in place.
     */
    private float touchDownX = 0.0f;
    private float touchX = 0.0f;
    private float dragDelta = 0.0f;
    /**
     * Set false once a swipe has triggered a slide, so one drag cannot fire several slides;
     * resetCards sets it back once the slide has ended.
     */
    boolean canSlide = true;

    BitmapFont priceFont;
    GameController game;
    /**
     * Owner screen: its stage receives every forwarded input event, and its panel holds the skin
     * and skill panels that selectCharacter updates.
     */
    UpgradeScreen parentScreen;

    public CharacterSelectScreen(float width, float height, TextureAtlas atlas, GameApp app, UpgradeScreen screen) {
        super(0.0f, 0.0f, width, height);
        this.atlas = atlas;
        // Throws ClassCastException if app is not a GameController.
        game = (GameController) app;
        parentScreen = screen;

        avatars = new Array<CharacterPanel>();

        this.nameFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        this.infoFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        this.infoFont.a(Color.l);

        this.priceFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        this.priceFont.b(AppSettings.getScale() * 0.9f);

        // Centres the carousel on the stored choice, so on entry the chosen card and the centred
        // card are the same.
        this.selectedIndex = game.settingsData.getTries();

        // One card is built per slot. Slot max is shown as the price title when nonzero, and slot
        // min of 1 or 0 sets the tint and the locked flag. Indices 0 to 8 get their own art and
        // listeners; any other index gets none.
        Range[] slots = game.settingsData.getSlots();
        for (int i = 0; i < slots.length; ++i) {
            CharacterPanel panel = new CharacterPanel(atlas, this.nameFont, this.infoFont);
            switch (i) {
                case 0:// man
                    panel.bgRegion = atlas.a("Avatar/charNam");
                    panel.chooseButton.a(new CharSelectListener4(this));
                    panel.a(new FirstCardListener(this));
                    break;

                case 1:// woman
                    panel.bgRegion = atlas.a("Avatar/charNu");
                    panel.chooseButton.a(new PlayLevel1Listener(this));
                    panel.a(new OpenLevel1Listener(this));
                    break;

                case 2:// duongTang
                    panel.bgRegion = atlas.a("Avatar/duongTang");
                    panel.chooseButton.a(new PlayLevel2Listener(this));
                    panel.a(new CarouselScrollListener(this));
                    break;

                case 3:// bachCotTinh
                    panel.bgRegion = atlas.a("Avatar/bachCotTinh");
                    panel.chooseButton.a(new PlayLevel3Listener(this));
                    panel.unlockButton.a(new SelectLevel3Listener(this));
                    panel.a(new OpenLevel3Listener(this));
                    break;

                case 4:// SaTang
                    panel.bgRegion = atlas.a("Avatar/saTang");
                    panel.chooseButton.a(new CharSelectListener(this));
                    panel.unlockButton.a(new UnlockCharListener(this));
                    panel.a(new CarouselScrollListener2(this));
                    break;

                case 5:// truBat
                    panel.bgRegion = atlas.a("Avatar/truBatGioi");
                    panel.chooseButton.a(new CharSelectListener2(this));
                    panel.unlockButton.a(new UnlockCharListener2(this));
                    panel.a(new CarouselScrollListener3(this));
                    break;

                case 6:// thoNgoc
                    panel.bgRegion = atlas.a("Avatar/thoNgoc");
                    panel.chooseButton.a(new CharSelectListener3(this));
                    panel.unlockButton.a(new UnlockCharListener3(this));
                    panel.a(new CarouselScrollListener4(this));
                    break;

                case 7:// tonNgo
                    panel.bgRegion = atlas.a("Avatar/tonNgoKhong");
                    panel.chooseButton.a(new LevelSevenConfirmListener(this));
                    panel.unlockButton.a(new LevelSevenOpenListener(this));
                    panel.a(new LevelSevenSelectListener(this));
                    break;

                case 8:// hoLyTinh
                    panel.bgRegion = atlas.a("Avatar/hoLyTinh");
                    panel.chooseButton.a(new LevelEightConfirmListener(this));
                    panel.unlockButton.a(new LevelEightOpenListener(this));
                    panel.a(new LevelEightSelectListener(this));
                    break;

                default:
                    break;
            }

            if (slots[i].getMax() != 0)
                panel.setTitle(Integer.toString(slots[i].getMax()));
            if (slots[i].getMin() == 1) {
                panel.setBgTint(false);
            } else if (slots[i].getMin() == 0) {
                panel.setBgTint(true);
            }

            panel.bgImage.h(-0.38f);

            // Reads panel.locked before setLocked is applied further down, so it sees the
            // panel's initial state rather than the slot's min.
            if (i == this.selectedIndex) {
                if (panel.locked) {
                    panel.showUnlockMode();
                } else {
                    panel.showChooseMode();
                }
            }

            // Only the card whose index equals the stored choice shows its layout, with its avatar
            // buttons hidden; every other card hides its layout.
            if (game.settingsData.getTries() == i) {
                panel.hideAvatarButtons();
                panel.setLayoutVisible(true);
            } else {
                panel.setLayoutVisible(false);
            }

            panel.c(panel.bgImage.l() * panel.bgImage.s(), panel.bgImage.m() * panel.bgImage.t());

            if (slots[i].getMin() == 1) {
                panel.setLocked(true);
            } else if (slots[i].getMin() == 0) {
                panel.setLocked(false);
            }

            // Cards 0 and 1 get an empty second title; card 2 gets character text drawn with
            // priceFont in place of it.
            switch (i) {
                case 0:// man
                    panel.setTitles(GameController.languageBundle.get("char.nam"), "");
                    break;

                case 1:// woman
                    panel.setTitles(GameController.languageBundle.get("char.nu"), "");
                    break;

                case 2:// duongTang
                    panel.setTitles(GameController.languageBundle.get("char.duongtang"), "");
                    panel.setCharacterText(GameController.languageBundle.get("questChar.duongtang"), this.priceFont);
                    break;

                case 3:// bachCotTinh
                    panel.setTitles(GameController.languageBundle.get("char.bachcottinh"), GameController.languageBundle.get("ttChar.bachcottinh"));
                    break;

                case 4:// SaTang
                    panel.setTitles(GameController.languageBundle.get("char.satang"), GameController.languageBundle.get("ttChar.satang"));
                    break;

                case 5:// truBat
                    panel.setTitles(GameController.languageBundle.get("char.batgioi"), GameController.languageBundle.get("ttChar.batgioi"));
                    break;

                case 6:// thoNgoc
                    panel.setTitles(GameController.languageBundle.get("char.thongoc"), GameController.languageBundle.get("ttChar.thongoc"));
                    break;

                case 7:// tonNgo
                    panel.setTitles(GameController.languageBundle.get("char.ngokhong"), GameController.languageBundle.get("ttChar.ngokhong"));
                    break;

                case 8:// hoLyTinh
                    panel.setTitles(GameController.languageBundle.get("char.holy"), GameController.languageBundle.get("ttChar.holy"));
                    break;

                default:
                    break;
            }

            // Every card, including any past index 8, is made touchable and centred through
            // UtilsOrigin before it is stored in avatars.
            panel.a(Touchable.enabled);
            UtilsOrigin.setOrigin(panel, UtilsOrigin.Origin.CENTER);

            this.avatars.a(panel);
        }

        // neighbours of the centred card, wrapping around at both ends
        int leftIndex = 0;
        int centerIndex = this.selectedIndex;
        int rightIndex = 0;

        // Example: with selectedIndex 0 the left neighbour is avatars.b - 1 and the right is 1;
        // with selectedIndex avatars.b - 1 the right neighbour wraps to 0.
        if (centerIndex == 0) {
            leftIndex = this.avatars.b - 1;
            rightIndex = centerIndex + 1;
        } else if (centerIndex == this.avatars.b - 1) {
            rightIndex = 0;
            leftIndex = centerIndex - 1;
        } else {
            leftIndex = centerIndex - 1;
            rightIndex = centerIndex + 1;
        }

        // Only the centre card and its two neighbours are passed to c here; each receives its
        // anchor x minus half of l() and baseY minus half of m().
        for (int i = 0; i < this.avatars.b; ++i) {
            if (i == leftIndex) {
                this.avatars.a(i).a(this.leftX - (this.avatars.a(i).l() / 2.0f), this.baseY - (this.avatars.a(i).m() / 2.0f));
                c(this.avatars.a(i));
            } else if (i == centerIndex) {
                // The centred card alone gets focusOffset added to the s() and t() of its bgImage
                // before it is given centerX.
                ImageActor centerImage = this.avatars.a(i).bgImage;
                float scaleX = this.avatars.a(i).bgImage.s() + this.focusOffset;
                centerImage.f(scaleX, this.avatars.a(i).bgImage.t() + this.focusOffset);

                this.avatars.a(i).a(this.centerX - (this.avatars.a(i).l() / 2.0f), this.baseY - (this.avatars.a(i).m() / 2.0f));
                c(this.avatars.a(i));
            } else if (i == rightIndex) {
                this.avatars.a(i).a(this.rightX - (this.avatars.a(i).l() / 2.0f), this.baseY - (this.avatars.a(i).m() / 2.0f));
                c(this.avatars.a(i));
            } else {
                // Every other card gets x = screenWidth and is not passed to c; animateSlide
                // passes it to c once it is two steps from the centre. Its y uses card 1's m()
                // rather than its own.
                this.avatars.a(i).a(AppSettings.screenWidth, this.baseY - (this.avatars.a(1).m() / 2.0f));
            }
        }
    }

    /**
     * Stores index as the chosen character and refreshes the views showing it. The skin and skill
     * panels are created on first use; both backgrounds then take the region at index from
     * avatarRegions, sized by the region's m() and n() times AppSettings.getScale() and offset
     * from the screen centre by half of l() and m(). index must be valid for both avatars and
     * avatarRegions.
     */
    public final void selectCharacter(int index) {
        this.game.settingsData.setTries(index);
        for (int i = 0; i < this.avatars.b; ++i) {
            if (i == index) {
                this.avatars.a(index).setLayoutVisible(true);
                this.avatars.a(index).hideAvatarButtons();
            } else {
                this.avatars.a(i).setLayoutVisible(false);
            }
        }

        // Each panel is built only while null, so repeated selections reuse the same objects.
        if (this.parentScreen.panel.skinPanel == null) {
            this.parentScreen.panel.skinPanel = new UpgradePanel(AppSettings.screenWidth, AppSettings.screenHeight, this.atlas, this.game, this.parentScreen);
        }

        if (this.parentScreen.panel.skillPanel == null) {
            this.parentScreen.panel.skillPanel = new UpgradeDialog(AppSettings.screenWidth, AppSettings.screenHeight, this.atlas, this.game, this.parentScreen);
        }

        this.parentScreen.panel.skinPanel.background.setRegion(this.parentScreen.panel.avatarRegions.a(index), true);
        this.parentScreen.panel.skinPanel.background.c(this.parentScreen.panel.avatarRegions.a(index).m() * AppSettings.getScale(), (this.parentScreen.panel.avatarRegions.a(index).n()) * AppSettings.getScale());
        this.parentScreen.panel.skinPanel.background.a((AppSettings.screenWidth / 2.0f) - (this.parentScreen.panel.skinPanel.background.l() / 2.0f), (AppSettings.screenHeight / 2.0f) - (this.parentScreen.panel.skinPanel.background.m() / 2.0f));
        this.parentScreen.panel.skinPanel.refreshIcons(index);
        // selectTab gets the panel's own selectedTab, so the open tab stays the same after
        // refreshIcons has changed the icons.
        this.parentScreen.panel.skinPanel.selectTab(this.parentScreen.panel.skinPanel.selectedTab);

        this.parentScreen.panel.skillPanel.background.setRegion(this.parentScreen.panel.avatarRegions.a(index), true);
        this.parentScreen.panel.skillPanel.background.c(this.parentScreen.panel.avatarRegions.a(index).m() * AppSettings.getScale(), (this.parentScreen.panel.avatarRegions.a(index).n()) * AppSettings.getScale());
        this.parentScreen.panel.skillPanel.background.a((AppSettings.screenWidth / 2.0f) - (this.parentScreen.panel.skillPanel.background.l() / 2.0f), (AppSettings.screenHeight / 2.0f) - (this.parentScreen.panel.skillPanel.background.m() / 2.0f));
    }

    /**
     * Unlocks slot index at no cost: slot min becomes 0, and the card drops its lock and title and
     * takes the unlocked tint. Choose mode is shown only when index is the centred card.
     */
    public final void unlockAvatar(int index) {
        this.game.settingsData.getSlot(index).setMin(0);
        this.avatars.a(index).setLocked(false);
        // The field is cleared as well as setLocked being called, because the constructor's
        // selection check reads panel.locked directly.
        this.avatars.a(index).locked = false;
        this.avatars.a(index).hideTitle();
        this.avatars.a(index).setBgTint(true);
        if (this.selectedIndex == index) {
            this.avatars.a(index).showChooseMode();
        }
    }


    /**
     * Unlocks avatarId when counterA.total() is at least the slot's max, which serves as the price
     * here. On success the card switches to choose mode whether or not it is centred; otherwise a
     * popup built with the atlas offers StartGameListener.
     */
    public final void buyAvatar(int avatarId) {
        if (GameController.counterA.total() >= this.game.settingsData.getSlot(avatarId).getMax()) {
            this.game.settingsData.getSlot(avatarId).setMin(0);
            this.avatars.a(avatarId).setLocked(false);
            this.avatars.a(avatarId).locked = false;
            this.avatars.a(avatarId).hideTitle();

            this.avatars.a(avatarId).showChooseMode();
            this.avatars.a(avatarId).setBgTint(true);

            // split gets the balance left after paying: a total of 500 and a max of 300 pass 200.
            // The counter's string form is then stored with setBonus, and its total is shown as
            // the money text.
            GameController.counterA.split(GameController.counterA.total() - this.game.settingsData.getSlot(avatarId).getMax());
            this.game.settingsData.setBonus(GameController.counterA.toString());

            this.parentScreen.setMoneyText(Long.toString(GameController.counterA.total()));

            // The success popup gets no atlas and no listener.
            this.game.showPopup(null, AlertPopup.textUnlockChar, false, null);
        } else {
            this.game.showPopup(this.atlas, AlertPopup.textUnlockCharFail, true, new StartGameListener(this));
        }
    }

    /**
     * Key and character events are not used by the carousel; they go straight to the parent's
     * stage, and its result is returned.
     */
    @Override
    public final boolean a(final int keycode) {
        return this.parentScreen.getStage().a(keycode);
    }

    @Override
    public final boolean b(final int keycode) {
        return this.parentScreen.getStage().b(keycode);
    }

    @Override
    public final boolean a(final char character) {
        return this.parentScreen.getStage().a(character);
    }

    /**
     * Records the start x of a possible swipe only when panel.B().a(this, true) holds and the
     * stage's j() is Touchable.enabled; the event reaches the stage either way.
     */
    @Override
    public final boolean a(final int screenX, final int screenY, final int pointer, final int button) {
        if (this.parentScreen.panel.B().a(this, true) && this.parentScreen.getStage().j().h() == Touchable.enabled) {
            this.touchDownX = screenX;
        }
        return this.parentScreen.getStage().a(screenX, screenY, pointer, button);
    }

    /**
     * Allows at most one slide per gesture: once the delta passes the threshold, canSlide goes
     * false, and only resetCards sets it back.
     */
    @Override
    public final boolean b(final int screenX, final int screenY, final int pointer, final int button) {
        if (this.parentScreen.panel.B().a(this, true) && this.parentScreen.getStage().j().h() == Touchable.enabled) {
            this.touchX = screenX;
            // Positive when x grew since the recorded start, so a move from 100 to 220 gives 120.
            this.dragDelta = this.touchX - this.touchDownX;
            if (this.canSlide) {
                // The threshold of 50 is multiplied by getScaleX(); with a scale of 1.5, a delta
                // above 75 slides with goLeft true and one below -75 slides with goLeft false.
                if (this.dragDelta > 50.0f * AppSettings.getScaleX()) {
                    this.canSlide = false;
                    // animateSlide gets the old selectedIndex, so the index is changed only after
                    // the animation has been set up.
                    this.animateSlide(this.selectedIndex, true);
                    if (this.selectedIndex > 0) {
                        --this.selectedIndex;
                    } else {
                        // Wraps from 0 to avatars.b - 1; the branch below wraps from avatars.b - 1
                        // to 0.
                        this.selectedIndex = this.avatars.b - 1;
                    }
                } else if (this.dragDelta < -50.0f * AppSettings.getScaleX()) {
                    this.canSlide = false;
                    this.animateSlide(this.selectedIndex, false);
                    if (this.selectedIndex < this.avatars.b - 1) {
                        ++this.selectedIndex;
                    } else {
                        this.selectedIndex = 0;
                    }
                }
            }
        }
        return this.parentScreen.getStage().b(screenX, screenY, pointer, button);
    }

    @Override
    public final boolean a(final int x, final int y, final int pointer) {
        return this.parentScreen.getStage().a(x, y, pointer);
    }

    /**
     * Called by the slide actions once a slide has ended, so the next swipe can slide again.
     */
    static void resetCards(CharacterSelectScreen screen) {
        screen.canSlide = true;
    }

    /**
     * Moves one card toward index, not all the way; reaching a farther card takes further calls
     * once the guard passes again. Does nothing while the stage's j() is not Touchable.enabled, or
     * when index is already centred.
     */
    public final void slideTo(final int index) {
        if (this.parentScreen.getStage().j().h() == Touchable.enabled && index != this.selectedIndex) {
            // Goes backward when index is below selectedIndex or when stepping from 0 to the last
            // index, except that from 8 to 0 it goes forward. Example: 3 to 2 goes backward to 2;
            // 8 to 0 goes forward, and selectedIndex wraps to 0 when 8 equals avatars.b - 1.
            if ((this.selectedIndex == 0 && index == this.avatars.b - 1) || (index < this.selectedIndex && (index != 0 || this.selectedIndex != 8))) {
                this.canSlide = false;
                this.animateSlide(this.selectedIndex, true);
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                } else {
                    this.selectedIndex = this.avatars.b - 1;
                }
            } else {
                this.canSlide = false;
                this.animateSlide(this.selectedIndex, false);
                if (this.selectedIndex < this.avatars.b - 1) {
                    ++this.selectedIndex;
                } else {
                    this.selectedIndex = 0;
                }
            }
        }
    }

    /**
     * Starts the actions for one step; currentIndex is the card centred before the step, and the
     * caller updates selectedIndex afterwards. With goLeft false the card two after the centre is
     * brought in from screenWidth; with goLeft true the card two before it is brought in from 0 -
     * l().
     */
    private void animateSlide(final int currentIndex, final boolean goLeft) {
        // Touch is switched off first, so the guards in slideTo and in the touch methods skip
        // until Touchable.enabled is set again.
        this.parentScreen.getStage().j().a(Touchable.disabled);
        if (!goLeft) {
            if (currentIndex != 0) {
                // The outgoing left neighbour gets an action toward x = 0 - l() followed by
                // PrevCardAction; at index 0 that neighbour is the last card, which uses
                // LastCardAction instead.
                this.avatars.a(currentIndex - 1).a(Actions.a(
                        Actions.a((float) (0.0f - this.avatars.a(currentIndex - 1).l()),
                                (float) (this.baseY - (this.avatars.a(currentIndex - 1).m() / 2.0f)),
                                CharacterSelectScreen.SLIDE_DURATION,
                                Interpolation.x),
                        new PrevCardAction(this, currentIndex)));
            } else {
                this.avatars.a(this.avatars.b - 1).a(Actions.a(
                        Actions.a((float) (0.0f - this.avatars.a(this.avatars.b - 1).l()),
                                (float) (this.baseY - (this.avatars.a(this.avatars.b - 1).m() / 2.0f)),
                                CharacterSelectScreen.SLIDE_DURATION,
                                Interpolation.x),
                        new LastCardAction(this)));
            }

            // The centred card runs ShowCardAction and MoveCardAction, then an
            // Actions.c(SLIDE_DURATION) step before ResetCardAction.
            this.avatars.a(currentIndex).a(Actions.a(
                    new ShowCardAction(this, currentIndex),
                    new MoveCardAction(this, currentIndex),
                    Actions.a(Actions.c(CharacterSelectScreen.SLIDE_DURATION), new ResetCardAction(this))));

            // Past the end, the right neighbour wraps to currentIndex + 1 - avatars.b and ends
            // with LevelStateOffsetAction rather than SelectCardAction.
            if (currentIndex + 1 > this.avatars.b - 1) {
                this.avatars.a(currentIndex + 1 - this.avatars.b).a(Actions.a(
                        new MovePrevCardAction(this, currentIndex),
                        Actions.c(CharacterSelectScreen.SLIDE_DURATION),
                        new LevelStateOffsetAction(this, currentIndex)));
            } else {
                this.avatars.a(currentIndex + 1).a(Actions.a(
                        new MoveNextCardAction(this, currentIndex),
                        Actions.c(CharacterSelectScreen.SLIDE_DURATION),
                        new SelectCardAction(this, currentIndex)));
            }

            // The card two after the centre is passed to c, set to x = screenWidth and given an
            // action toward rightX, so that it becomes the new right neighbour.
            if (this.avatars.b > currentIndex + 2) {
                c(this.avatars.a(currentIndex + 2));
                this.avatars.a(currentIndex + 2).a(AppSettings.screenWidth, this.baseY - (this.avatars.a(currentIndex + 2).m() / 2.0f));
                this.avatars.a(currentIndex + 2).a(Actions.a((float) (this.rightX - (this.avatars.a(currentIndex + 2).l() / 2.0f)), (float) (this.baseY - (this.avatars.a(currentIndex + 2).m() / 2.0f)), (float) SLIDE_DURATION, Interpolation.x));
            } else {
                // Wrapped index: with avatars.b of 9 and currentIndex 8 this is 8 + 2 - 9 = 1;
                // with currentIndex 7 it is 0.
                c(this.avatars.a(currentIndex + 2 - this.avatars.b));
                this.avatars.a(currentIndex + 2 - this.avatars.b).a(AppSettings.screenWidth, this.baseY - (this.avatars.a(currentIndex + 2 - this.avatars.b).m() / 2.0f));
                this.avatars.a(currentIndex + 2 - this.avatars.b).a(Actions.a(
                        (float) (this.rightX - (this.avatars.a(currentIndex + 2 - this.avatars.b).l() / 2.0f)),
                        (float) (this.baseY - (this.avatars.a(currentIndex + 2 - this.avatars.b).m() / 2.0f)),
                        CharacterSelectScreen.SLIDE_DURATION,
                        Interpolation.x));
            }
        } else {
            // Mirror of the branch above: the right neighbour gets an action toward x =
            // screenWidth, and when the centre is the last card that neighbour is currentIndex -
            // (avatars.b - 1), which is 0.
            if (currentIndex != this.avatars.b - 1) {
                this.avatars.a(currentIndex + 1).a(Actions.a(Actions.a((float) AppSettings.screenWidth, (float) (this.baseY - (this.avatars.a(currentIndex + 1).m() / 2.0f)), CharacterSelectScreen.SLIDE_DURATION, Interpolation.x), new NextLevelAction(this, currentIndex)));
            } else {
                this.avatars.a(currentIndex - (this.avatars.b - 1)).a(Actions.a(Actions.a((float) AppSettings.screenWidth, (float) (this.baseY - (this.avatars.a(currentIndex - (this.avatars.b - 1)).m() / 2.0f)), CharacterSelectScreen.SLIDE_DURATION, Interpolation.x), new PreviousLevelAction(this, currentIndex)));
            }

            // Ends with EnableTouchAction after the Actions.c step, rather than ResetCardAction.
            this.avatars.a(currentIndex).a(Actions.a(
                    new LevelHideAction(this, currentIndex),
                    new LevelMoveAction(this, currentIndex),
                    Actions.a(Actions.c(CharacterSelectScreen.SLIDE_DURATION), new EnableTouchAction(this))));

            // At index 0 the last card takes the left neighbour's part, through the LastLevel
            // actions.
            if (currentIndex - 1 >= 0) {
                this.avatars.a(currentIndex - 1).a(Actions.a(
                        new LevelSlideAction(this, currentIndex),
                        Actions.c(CharacterSelectScreen.SLIDE_DURATION),
                        new LevelStateAction(this, currentIndex)));
            } else {
                this.avatars.a(this.avatars.b - 1).a(Actions.a(
                        new LastLevelSlideAction(this),
                        Actions.c(CharacterSelectScreen.SLIDE_DURATION),
                        new LastLevelStateAction(this)));
            }

            // The card two before the centre is passed to c, set to x = 0 - l() and given an
            // action toward leftX.
            if (currentIndex - 2 >= 0) {
                c(this.avatars.a(currentIndex - 2));
                this.avatars.a(currentIndex - 2).a(0.0f - this.avatars.a(currentIndex - 2).l(), this.baseY - (this.avatars.a(currentIndex - 2).m() / 2.0f));
                this.avatars.a(currentIndex - 2).a(Actions.a(
                        (float) (this.leftX - (this.avatars.a(currentIndex - 2).l() / 2.0f)),
                        (float) (this.baseY - (this.avatars.a(currentIndex - 2).m() / 2.0f)),
                        CharacterSelectScreen.SLIDE_DURATION,
                        Interpolation.x));
            } else {
                // Wrapped index: with avatars.b of 9 and currentIndex 1 this is 1 - 2 + 9 = 8;
                // with currentIndex 0 it is 7.
                c(this.avatars.a(currentIndex - 2 + this.avatars.b));
                this.avatars.a(currentIndex - 2 + this.avatars.b).a(0.0f - this.avatars.a(currentIndex - 2 + this.avatars.b).l(), this.baseY - (this.avatars.a(currentIndex - 2 + this.avatars.b).m() / 2.0f));
                this.avatars.a(currentIndex - 2 + this.avatars.b).a(Actions.a(
                        (float) (this.leftX - (this.avatars.a(currentIndex - 2 + this.avatars.b).l() / 2.0f)),
                        (float) (this.baseY - (this.avatars.a(currentIndex - 2 + this.avatars.b).m() / 2.0f)),
                        CharacterSelectScreen.SLIDE_DURATION,
                        Interpolation.x));
            }
        }
    }

    /**
     * Calls e() on each card from last to first, then c() on the three fonts the constructor
     * loaded, and finally e() on this group.
     */
    public final void dispose() {
        for (int i = this.avatars.b - 1; i >= 0; --i) {
            this.avatars.a(i).e();
        }
        this.nameFont.c();
        this.infoFont.c();
        this.priceFont.c();
        e();
    }
}

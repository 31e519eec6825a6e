/*
 * Builds a character card group. The constructor makes the choose and unlock buttons and the
 * in-use overlay from atlas regions picked by language. Later calls add the background, titles,
 * wrapped description and lock state. setBgTint sizes the panel to its background, and setTitles,
 * setLocked and the overlay placement all center on getWidth and getHeight. So setBgTint has to
 * run first, or those actors land around the origin. The mode methods only add and remove the same
 * prebuilt actors, so they can be called repeatedly, and clear walks every part before clearing
 * the group.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import com.me.runner.codec.ClearableGroup;
import com.me.runner.gamelogic.GameController;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

/** Panel displaying a character with title and text */
public final class CharacterPanel extends Group {
    // Background region
    public TextureRegion bgRegion;
    // Background image actor
    public ImageActor bgImage;
    // Header label
    public TextLabel headerLabel;
    // Sub-title label
    public TextLabel subLabel;
    // Button to choose this character
    public ToggleButton chooseButton;
    // Button to unlock this character
    public ToggleButton unlockButton;
    // Group holding the wrapped character text
    public Group charGroup;
    // Background for character text
    public ImageActor charBackground;
    // Group to display character text
    ClearableGroup textGroup;
    // Unlock title label
    public TextLabel titleLabel;
    // Selection state
    public boolean locked = false;
    // Background for the title
    private ImageActor titleBg;
    // Temporary buffer for text line building
    private StringBuffer lineBuffer = new StringBuffer();
    // Line count for multi-line text
    private int lineCount = 0;
    // Text lines for the character display
    public Array<String> lines = new Array<String>();
    // Texture atlas for local usage
    private TextureAtlas atlas;
    // Title font style
    private BitmapFont titleFont;
    // Subtitle font style
    private BitmapFont subFont;
    // Overlay marking the character in use
    public ImageActor useLayout;

    // Creates the choose and unlock buttons and the in-use overlay for the current language
    public CharacterPanel(TextureAtlas atlas, BitmapFont font, BitmapFont font2) {
        this.atlas = atlas;
        this.titleFont = font;
        this.subFont = font2;
        // The primary language takes regions under Avatar/, and any other language takes the same
        // names under Avatar/en/; otherwise both branches build the same actors.
        if (GameController.langCode.equals(GameController.langPrimary)) {
            TextureRegion chooseRegion = atlas.findRegion("Avatar/btnChon");
            // The button is sized from btnChon, which is also its off region, while btnChonOff is
            // its on region; it starts with state false.
            this.chooseButton = new ToggleButton(chooseRegion.getRegionWidth(), chooseRegion.getRegionHeight(), true);
            this.chooseButton.setOnRegion(atlas.findRegion("Avatar/btnChonOff"));
            this.chooseButton.setOffRegion(atlas.findRegion("Avatar/btnChon"));
            this.chooseButton.setState(false);
            this.chooseButton.attachClickListener();
            TextureRegion unlockRegion = atlas.findRegion("Avatar/buttonUnlock");
            // The unlock button only gets a size here; setTitle's first call attaches its on and
            // off regions and its click listener.
            this.unlockButton = new ToggleButton(unlockRegion.getRegionWidth(), unlockRegion.getRegionHeight(), true);
            TextureRegion useRegion = atlas.findRegion("Avatar/layoutUse");
            this.useLayout = new ImageActor(useRegion.getRegionWidth(), useRegion.getRegionHeight(), true);
            this.useLayout.setRegion(useRegion, true);
            // The overlay ignores touches, so it never blocks the buttons beneath it.
            this.useLayout.setTouchable(Touchable.disabled);
        } else {
            TextureRegion eneChooseRegion = atlas.findRegion("Avatar/en/btnChonOff");
            // Unlike the primary branch, this button is sized from the btnChonOff image.
            this.chooseButton = new ToggleButton(eneChooseRegion.getRegionWidth(), eneChooseRegion.getRegionHeight(), true);
            this.chooseButton.setOnRegion(atlas.findRegion("Avatar/en/btnChonOff"));
            this.chooseButton.setOffRegion(atlas.findRegion("Avatar/en/btnChon"));
            this.chooseButton.setState(false);
            this.chooseButton.attachClickListener();
            TextureRegion eneUnlockRegion = atlas.findRegion("Avatar/en/buttonUnlock");
            this.unlockButton = new ToggleButton(eneUnlockRegion.getRegionWidth(), eneUnlockRegion.getRegionHeight(), true);
            TextureRegion eneUseRegion = atlas.findRegion("Avatar/en/layoutUse");
            this.useLayout = new ImageActor(eneUseRegion.getRegionWidth(), eneUseRegion.getRegionHeight(), true);
            this.useLayout.setRegion(eneUseRegion, true);
            this.useLayout.setTouchable(Touchable.disabled);
        }
    }

    // Wraps text into lines for character display
    public final void setCharacterText(String text, BitmapFont font) {
        int startIndex = 0;
        // A new group and background are built on every call; showUnlockMode is what attaches
        // charGroup to the panel.
        this.charGroup = new Group();
        TextureRegion bgRegion = this.atlas.findRegion("ChooseMode/bgGroupChar");
        this.charBackground = new ImageActor(bgRegion.getRegionWidth(), bgRegion.getRegionHeight(), true);
        this.charBackground.setRegion(bgRegion, true);
        this.charGroup.addActor(this.charBackground);
        this.charGroup.setSize(this.charBackground.getWidth(), this.charBackground.getHeight());
        // A line breaks once its measured width in this font reaches 170 scaled units.
        float maxLineWidth = 170f * AppSettings.getScaleX();
        // Trimming keeps edge spaces out of the measurements; an empty or blank text skips the
        // loop and adds no lines.
        String trimmed = text.trim();
        String tempSub = "";
        // Each step measures the text from startIndex through i. A break happens only when that
        // width reaches the limit and i is not the last character, so the final line can run past
        // the limit.
        for (int i = 0; i < trimmed.length(); i++) {
            String sub = trimmed.substring(startIndex, i + 1);
            float width = font.getBounds(sub).width;
            if (width >= maxLineWidth && i != trimmed.length() - 1) {
                // When the overflowing character is a space, the line ends just before it and the
                // next line starts just after it.
                if (trimmed.charAt(i) == ' ') {
                    tempSub = trimmed.substring(startIndex, i);
                    startIndex = i + 1;
                } else {
                    // Otherwise the loop scans back from sub's second-to-last character for a
                    // space. For example, sub "aaa bb" at startIndex 0 finds the space at j = 3,
                    // emits "aaa" and moves startIndex to 3. The next line then starts at that
                    // space and is trimmed.
                    for (int j = sub.length() - 2; j > 0; j--) {
                        if (sub.charAt(j) == ' ') {
                            tempSub = trimmed.substring(startIndex, startIndex + j);
                            startIndex += j;
                            break;
                        } else if (j == 1) {
                            tempSub = trimmed.substring(startIndex, sub.length() + startIndex);
                            startIndex += sub.length();
                            break;
                        }
                    }
                }
                // The buffer is reused for every line, so it is emptied first.
                this.lineBuffer.delete(0, this.lineBuffer.length());
                // lineCount counts lines already emitted by width. At 2 the third line is added
                // and the loop stops, dropping any remaining text, so one call adds at most three
                // lines.
                if (this.lineCount == 2) {
                    String lastLine = tempSub.substring(0, tempSub.length());
                    this.lineBuffer.append(lastLine.trim());
                    this.lines.add(this.lineBuffer.toString());
                    break;
                } else {
                    this.lineBuffer.append(tempSub.trim());
                    this.lines.add(this.lineBuffer.toString());
                    tempSub = "";
                    this.lineCount++;
                }
            } else if (i >= trimmed.length() - 1) {
                String finalLine = trimmed.substring(startIndex, trimmed.length());
                this.lineBuffer.delete(0, this.lineBuffer.length());
                this.lineBuffer.append(finalLine.trim());
                this.lines.add(this.lineBuffer.toString());
                tempSub = "";
            }
        }
        // Reset so the next call starts its three-line budget from zero.
        this.lineCount = 0;
        this.textGroup = new ClearableGroup();
        // The text group matches the background's bounds and ignores touches, so it only draws.
        this.textGroup.setSize(this.charBackground.getWidth(), this.charBackground.getHeight());
        this.textGroup.setPosition(this.charBackground.getX(), this.charBackground.getY());
        this.textGroup.setTouchable(Touchable.disabled);
        this.charGroup.addActor(this.textGroup);
        // Builds one label per stored line, each centered horizontally by its measured width.
        for (int k = 0; k < this.lines.size; k++) {
            TextLabel label = new TextLabel(font, 0f, font.i(), true);
            label.setText(this.lines.get(k));
            // The vertical position uses the number of labels already in textGroup. The first
            // label sits 25 scaled units above the middle, and each later one moves down by
            // font.i() plus 6 scaled units.
            label.setPosition(this.textGroup.getWidth() / 2f - (font.getBounds(this.lines.get(k)).width) / 2f,
                    this.textGroup.getHeight() / 2f + (25f * AppSettings.getScaleY()) - ((font.i() + (6f * AppSettings.getScaleY())) * this.textGroup.getChildren().size));
            this.textGroup.addActor(label);
        }
    }

    // Sets header and sub-header title labels
    public final void setTitles(String title, String subTitle) {
        // Both labels are sized to their measured text and centered on the panel's current size.
        // The subtitle sits below the header by the header's height plus 5 scaled units. Each call
        // adds new labels rather than reusing earlier ones.
        this.headerLabel = new TextLabel(this.titleFont, this.titleFont.getBounds(title).width, this.titleFont.getBounds(title).height, true);
        this.headerLabel.setText(title);
        this.headerLabel.setPosition(this.getWidth() / 2f - this.headerLabel.getWidth() / 2f,
                this.getHeight() / 2f - this.headerLabel.getHeight() / 2f);
        this.headerLabel.setTouchable(Touchable.disabled);
        this.addActor(this.headerLabel);
        this.subLabel = new TextLabel(this.subFont, this.subFont.getBounds(subTitle).width, this.subFont.getBounds(subTitle).height, true);
        this.subLabel.setText(subTitle);
        this.subLabel.setPosition(this.getWidth() / 2f - this.subLabel.getWidth() / 2f,
                this.getHeight() / 2f - this.subLabel.getHeight() / 2f - this.headerLabel.getHeight() - 5f * AppSettings.getScaleY());
        this.subLabel.setTouchable(Touchable.disabled);
        this.addActor(this.subLabel);
    }

    // Sets panel background with optional selection tint
    public final void setBgTint(boolean selected) {
        // On the first call either branch builds the background from bgRegion and sizes the panel
        // to it, so bgRegion must already be assigned. Later calls reapply bgRegion, so assigning
        // a new region in between swaps the picture.
        if (selected) {
            if (bgImage == null) {
                bgImage = new ImageActor(bgRegion.getRegionWidth(), bgRegion.getRegionHeight(), true);
                bgImage.setRegion(bgRegion, true);
                bgImage.setTouchable(Touchable.disabled);
                UtilsOrigin.setOrigin(bgImage, UtilsOrigin.Origin.BOTTOM_LEFT);
                addActor(bgImage);
                // This is where the panel gets its size; the centering math in setTitles and
                // setLocked reads it.
                setSize(bgImage.getWidth(), bgImage.getHeight());
            } else {
                bgImage.setRegion(bgRegion, true);
            }
            // Selected sets the first three color channels to 1, so the image draws untinted; the
            // fourth value is carried over from the current color.
            bgImage.setColor(1f, 1f, 1f, bgImage.getColor().s);
        } else {
            if (bgImage == null) {
                bgImage = new ImageActor(bgRegion.getRegionWidth(), bgRegion.getRegionHeight(), true);
                bgImage.setRegion(bgRegion, true);
                bgImage.setTouchable(Touchable.disabled);
                UtilsOrigin.setOrigin(bgImage, UtilsOrigin.Origin.BOTTOM_LEFT);
                addActor(bgImage);
                setSize(bgImage.getWidth(), bgImage.getHeight());
            } else {
                bgImage.setRegion(bgRegion, true);
            }
            // Unselected sets the first three channels to 0.25, tinting the image to a quarter of
            // its brightness.
            bgImage.setColor(0.25f, 0.25f, 0.25f, bgImage.getColor().s);
        }
    }

    // Creates the title label and unlock button on first use, otherwise updates the title text
    public final void setTitle(String title) {
        // The first call builds the title background, the label and the unlock button's regions
        // and listener. Later calls only resize and retext the label, so the listener is attached
        // once.
        if (this.titleLabel == null) {
            TextureRegion titleRegion = this.atlas.findRegion("NangCap/scrollTitle");
            this.titleBg = new ImageActor(titleRegion.getRegionWidth(), titleRegion.getRegionHeight(), true);
            this.titleBg.setRegion(titleRegion, true);
            this.titleBg.setTouchable(Touchable.disabled);
            this.titleLabel = new TextLabel(this.titleFont, this.titleFont.getBounds(title).width, this.titleFont.getBounds(title).height, true);
            this.titleLabel.setSize(this.titleFont.getBounds(title).width, this.titleFont.getBounds(title).height);
            this.titleLabel.setTouchable(Touchable.disabled);
            this.titleLabel.setText(title);
            this.titleLabel.setTouchable(Touchable.disabled);
            // The language choice matches the constructor, so the unlock images come from the same
            // folder as the other buttons.
            if (GameController.langCode.equals(GameController.langPrimary)) {
                this.unlockButton.setOnRegion(this.atlas.findRegion("Avatar/buttonUnlockOff"));
                this.unlockButton.setOffRegion(this.atlas.findRegion("Avatar/buttonUnlock"));
            } else {
                this.unlockButton.setOnRegion(this.atlas.findRegion("Avatar/en/buttonUnlockOff"));
                this.unlockButton.setOffRegion(this.atlas.findRegion("Avatar/en/buttonUnlock"));
            }
            this.unlockButton.setState(false);
            this.unlockButton.attachClickListener();
        } else {
            // Resizing to the new text's bounds keeps the centering in setLocked right for titles
            // of a different length.
            this.titleLabel.setSize(this.titleFont.getBounds(title).width, this.titleFont.getBounds(title).height);
            this.titleLabel.setText(title);
        }
    }

    // Locks/unlocks the panel adjusting visibility of buttons
    public final void setLocked(boolean sel) {
        this.locked = sel;
        // In both states the in-use overlay is centered horizontally at the panel's bottom edge.
        this.useLayout.setPosition(this.getWidth() / 2f - this.useLayout.getWidth() / 2f, 0f);
        if (!sel) {
            // The y is half the panel height minus half the screen height plus 5 scaled units. For
            // example, a 400-unit panel on a 480-unit screen at scale 1 gives 200 - 240 + 5 = -35,
            // just below the panel.
            this.chooseButton.setPosition(this.getWidth() / 2f - this.chooseButton.getWidth() / 2f,
                    this.getHeight() / 2f - AppSettings.screenHeight / 2f + AppSettings.getScaleY() * 5f);
            // Unlocking removes the title parts and the unlock button but does not add the choose
            // button back; showChooseMode does that.
            hideTitle();
        } else {
            this.chooseButton.setPosition(this.getWidth() / 2f - this.chooseButton.getWidth() / 2f,
                    this.getHeight() / 2f - AppSettings.screenHeight / 2f + AppSettings.getScaleY() * 5f);
            // The title background is added only when locked, and setTitle must already have run
            // for it to exist.
            if (this.titleBg != null) {
                this.titleBg.setPosition(this.getWidth() / 2f - this.titleBg.getWidth() / 2f, 0f);
                this.addActor(this.titleBg);
            }
            if (this.titleLabel != null) {
                // The label is centered over titleBg and raised by half its own height plus 3
                // scaled units. setTitle creates titleLabel and titleBg together, so titleBg is
                // set whenever this runs.
                this.titleLabel.setPosition(this.titleBg.getX() + this.titleBg.getWidth() / 2f - this.titleLabel.getWidth() / 2f,
                        this.titleBg.getY() + this.titleBg.getHeight() / 2f + this.titleLabel.getHeight() / 2f + 3f * AppSettings.getScaleY());
                this.addActor(this.titleLabel);
            }
            if (this.unlockButton != null) {
                // This only positions the button; showUnlockMode is what adds it to the panel.
                this.unlockButton.setPosition(this.getWidth() / 2f - this.unlockButton.getWidth() / 2f,
                        this.getHeight() / 2f - AppSettings.screenHeight / 2f + AppSettings.getScaleY() * 5f);
            }
            removeActor(this.chooseButton);
        }
    }

    // Shows the unlock UI elements
    public final void showUnlockMode() {
        // charGroup exists only after setCharacterText has run, hence the null check before adding
        // it.
        addActor(this.unlockButton);
        if (this.charGroup != null)
            addActor(this.charGroup);
        removeActor(this.chooseButton);
    }

    // Shows the choose UI elements
    public final void showChooseMode() {
        // The reverse of showUnlockMode: the choose button comes back and the unlock button and
        // description are taken off.
        addActor(this.chooseButton);
        removeActor(this.unlockButton);
        if (this.charGroup != null)
            removeActor(this.charGroup);
    }

    // Hides the title elements and the unlock button
    public final void hideTitle() {
        // setLocked(false) calls this, so unlocking always hides these three parts.
        removeActor(this.titleBg);
        removeActor(this.titleLabel);
        removeActor(this.unlockButton);
    }

    // Hides the avatar choose and unlock buttons plus any character group
    public final void hideAvatarButtons() {
        // Takes off every interactive part plus the description, leaving the background, titles
        // and overlay.
        removeActor(this.chooseButton);
        removeActor(this.unlockButton);
        if (this.charGroup != null)
            removeActor(this.charGroup);
    }

    // Sets the layout visibility based on use mode
    public final void setLayoutVisible(boolean useLayoutVisible) {
        // Visibility is by membership; adding the overlay again moves it to the end of the child
        // list, so it draws on top.
        if (useLayoutVisible)
            addActor(this.useLayout);
        else
            removeActor(this.useLayout);
    }

    // Clears every child actor before clearing the panel itself
    @Override
    public final void clear() {
        // Each part is cleared before the panel itself; the null checks cover parts that only
        // later calls create, such as setBgTint, setTitles, setTitle or setCharacterText.
        if (headerLabel != null)
            headerLabel.clear();
        if (titleLabel != null)
            titleLabel.clear();
        if (unlockButton != null)
            unlockButton.clear();
        if (chooseButton != null)
            chooseButton.clear();
        if (bgImage != null)
            bgImage.clear();
        if (useLayout != null)
            useLayout.clear();
        if (titleBg != null)
            titleBg.clear();
        if (subLabel != null)
            subLabel.clear();
        if (charBackground != null)
            charBackground.clear();
        // The text group uses removeAllChildren from ClearableGroup rather than clear.
        if (textGroup != null)
            this.textGroup.removeAllChildren();
        if (charGroup != null)
            charGroup.clear();
        // Runs last, after every part is cleared, and removes the panel's own children, actions
        // and listeners.
        super.clear();
    }
}

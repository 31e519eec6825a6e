/*
 * Builds and runs a popup in which the player chooses three friends to receive a randomly picked
 * gift item. The constructor lays out every actor relative to the centred background and attaches
 * this package's listeners. addFriendCard fills the list, and loadPictures starts a background
 * thread that downloads avatars and hands decoding back to the render thread. sendGift, or the
 * close listener, stops that thread through the volatile stopRequested/loadDone pair and waits for
 * it before clearPopup tears the actors down. Page and selection state are shared with the
 * listener classes through package-visible fields.
 */
package com.me.runner.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import app.game.ui.MapScreen;
import com.me.runner.codec.ClearableGroup;
import com.me.runner.gamelogic.GameController;
import com.me.runner.data.MapLoader;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

public final class GiftInvitePopup extends BaseGroup {
	/**
	 * One-based level number: sendGift indexes the map screen's level buttons with levelIndex - 1,
	 * so it must be at least 1 before a gift is sent.
	 */
	public int levelIndex;
	public int maxSelect;
	/**
	 * Changed only by FriendToggleListener; SendGiftListener sends the request only when it equals
	 * 3.
	 */
	public int selectedCount;
	public String itemName;
	/**
	 * 1, 2 or 3, chosen in the constructor; it selects the item name and icon and is passed as the
	 * item type of the send request.
	 */
	public int itemType;
	private boolean loading;
	/**
	 * Padding above and below each friend card row, scaled to the screen.
	 */
	float itemSpacing;
	/**
	 * Zero-based page of 15 cards currently in friendTable, advanced and wrapped by
	 * FriendPageListener.
	 */
	int pageIndex;
	/**
	 * Both flags are volatile because the picture loader thread and the render thread share them.
	 * Both start true, so closing the popup before loadPictures has run does not wait.
	 */
	public volatile boolean stopRequested;
	public volatile boolean loadDone;
	/**
	 * A picture address is prefix + friend id + suffix, built in loadFriendPicture.
	 */
	private String pictureUrlPrefix;
	private String pictureUrlSuffix;
	private TextureAtlas atlas;
	BitmapFont font;
	private BitmapFont smallFont;
	GameController gameLogic;
	/**
	 * Every friend card in insertion order, including those not on the current page; the loader
	 * thread also iterates this array.
	 */
	Array<TaskPopup> friendCards;
	private ImageActor popupBackground;
	public ToggleButton sendButton;
	public ToggleButton closeButton;
	Table friendTable;
	private ScrollPane friendScrollPane;
	private Table friendScrollContainer;
	public ImageActor backButton;
	public TextLabel pageLabel;
	public ImageActor giftImage;
	private ImageActor giftBar;
	private ImageActor itemIcon;
	TextLabel countLabel;
	private ClearableGroup messagePanel;

	public GiftInvitePopup(final float width, final float height,
			final TextureAtlas atlas, final BitmapFont font,
			final BitmapFont smallFont, final GameController module) {
		super(0.0f, 0.0f, width, height);
		this.levelIndex = 0;
		this.maxSelect = 0;
		this.selectedCount = 0;
		this.itemName = "";
		this.itemType = 0;
		this.loading = false;
		this.itemSpacing = 2.0f * AppSettings.getScale();
		this.pageIndex = 0;
		this.stopRequested = true;
		this.loadDone = true;
		this.pictureUrlPrefix = "https://graph.facebook.com/";
		this.pictureUrlSuffix = "/picture?type=square";
		this.atlas = atlas;
		this.font = font;
		this.smallFont = smallFont;
		this.gameLogic = module;
		this.friendCards = new Array<TaskPopup>();
		// The shared overlay image is added first so it stays child 0, which clearPopup relies on
		// to leave it in place.
		this.addActor(this.gameLogic.overlayImage);
		final TextureRegion inviteBackground = atlas.findRegion("popup/Popup-invite");
		(this.popupBackground = new ImageActor(inviteBackground.getRegionWidth(),
				inviteBackground.getRegionHeight(), true)).setRegion(inviteBackground, true);
		// Centres the background within the popup's own width and height.
		this.popupBackground.setPosition(
				this.getWidth() / 2.0f - this.popupBackground.getWidth() / 2.0f,
				this.getHeight() / 2.0f - this.popupBackground.getHeight() / 2.0f);
		this.popupBackground.setTouchable(Touchable.disabled);
		this.addActor(this.popupBackground);
		final TextureRegion sendBtnRegionOff = atlas
				.findRegion("popup/btGuiOFF");
		(this.sendButton = new ToggleButton(sendBtnRegionOff.getRegionWidth(),
				sendBtnRegionOff.getRegionHeight(), true)).setOnRegion(atlas
				.findRegion("popup/btGuiON"));
		this.sendButton.setOffRegion(atlas
				.findRegion("popup/btGuiOFF"));
		this.sendButton.setState(false);
		this.sendButton.attachClickListener();
		// Sits 40 scaled units in from the background's right edge and 30 units above its bottom.
		this.sendButton.setPosition(
				this.popupBackground.getX()
						+ this.popupBackground.getWidth()
						- this.sendButton.getWidth()
						- 40.0f
						* AppSettings.getScale(),
				this.popupBackground.getY()
						+ 30.0f * AppSettings.getScaleY());
		this.addActor(this.sendButton);
		final TextureRegion closeBtnRegionOff = atlas
				.findRegion("popup/btnClose");
		(this.closeButton = new ToggleButton(closeBtnRegionOff.getRegionWidth(),
				closeBtnRegionOff.getRegionHeight(), true)).setOnRegion(atlas
				.findRegion("popup/btnClose"));
		this.closeButton.setOffRegion(atlas
				.findRegion("popup/btnClose"));
		this.closeButton.setState(false);
		this.closeButton.attachClickListener();
		// Aligned to the background's right edge, with its top 2 scaled units above the
		// background's top.
		this.closeButton.setPosition(
				this.popupBackground.getX()
						+ this.popupBackground.getWidth()
						- this.closeButton.getWidth(),
				this.popupBackground.getY()
						+ this.popupBackground.getHeight() + 2.0f
						* AppSettings
								.getScaleY()
						- this.closeButton.getHeight());
		// A centre origin makes any scaling of the button happen around its middle instead of its
		// corner.
		UtilsOrigin.setOrigin(this.closeButton,
				Origin.CENTER);
		// Endless pulse animation on the close button
		this.closeButton.addAction(Actions.b(Actions.a(Actions.d(0.3f, 0.3f,
				0.5f, Interpolation.I),
				Actions.b(-0.3f, -0.3f, 0.3f),
				Actions.c(1.5f))));
		this.friendTable = new Table();
		this.friendTable.N();
		this.friendScrollPane = new ScrollPane(
				this.friendTable);
		this.friendScrollPane.S();
		this.friendScrollContainer = new Table();
		// The list viewport is a fixed 545 by 219 scaled units. It is centred on the screen size
		// rather than on the background, then raised 8 scaled units.
		this.friendScrollContainer.setWidth(545.0f
				* AppSettings.getScale());
		this.friendScrollContainer.setHeight(219.0f
				* AppSettings.getScale());
		this.friendScrollContainer
				.setPosition(AppSettings.screenWidth
						/ 2.0f
						- this.friendScrollContainer
								.getWidth() / 2.0f,
						AppSettings.screenHeight
								/ 2.0f
								- this.friendScrollContainer
										.getHeight()
								/ 2.0f + 8.0f
								* AppSettings.getScale());
		this.friendScrollContainer.e(
				this.friendScrollPane).f()
				.e().a(4);
		this.friendScrollContainer.M().c()
				.d();
		this.addActor(this.friendScrollContainer);
		// The close button is added after the scroll container so it is drawn above the list and
		// is hit-tested before it.
		this.addActor(this.closeButton);
		final AtlasRegion tempBackButtonRegion = atlas
				.findRegion("popup/BACKbutton");
		// The region is copied so the flip below affects only this copy and not the atlas region
		// other code may use.
		final TextureRegion backButtonRegion = new TextureRegion(
				tempBackButtonRegion);
		backButtonRegion.flip(true, false);
		(this.backButton = new ImageActor(backButtonRegion.getRegionWidth(),
				backButtonRegion.getRegionHeight(), true)).setRegion(
				backButtonRegion, true);
		this.backButton.setPosition(
				this.popupBackground.getX()
						+ 8.0f * AppSettings.getScale(),
				this.popupBackground.getY()
						+ 8.0f * AppSettings.getScale());
		this.addActor(this.backButton);
		(this.pageLabel = new TextLabel(this.font, 0.0f,
				this.font.i(), false)).setText("1");
		this.pageLabel.setTouchable(Touchable.disabled);
		// This first position is replaced by FriendPageListener's centred placement after the
		// first page change.
		this.pageLabel
				.setPosition(this.backButton.getX() + this.backButton.getWidth()
						/ 2.0f,
						this.backButton.getY()
								+ this.backButton.getHeight()
								/ 2.0f + 10.0f
								* AppSettings.getScale());
		this.addActor(this.pageLabel);
		final TextureRegion giftImageRegion = atlas.findRegion("popup/TangQua");
		(this.giftImage = new ImageActor(giftImageRegion.getRegionWidth(), giftImageRegion
				.getRegionHeight(), true)).setRegion(giftImageRegion, true);
		this.giftImage.setPosition(
				this.popupBackground.getX() + this.popupBackground.getWidth()
						/ 2.0f - this.giftImage.getWidth() / 2.0f,
				this.popupBackground.getY()
						+ this.popupBackground.getHeight()
						- this.giftImage.getHeight() - 25.0f
						* AppSettings.getScale());
		this.addActor(this.giftImage);
		final TextureRegion barRegion = atlas.findRegion("popup/barTEXTgift");
		(this.giftBar = new ImageActor(barRegion.getRegionWidth(), barRegion.getRegionHeight(), true))
				.setRegion(barRegion, true);
		this.giftBar.setPosition(
				this.popupBackground.getX() + 140.0f
						* AppSettings.getScale(),
				this.popupBackground.getY()
						+ 37.0f * AppSettings.getScale());
		this.addActor(this.giftBar);
		this.giftBar.setTouchable(Touchable.disabled);
		this.closeButton
				.addListener(new PopupCloseListener(
						this));
		this.sendButton
				.addListener(new SendGiftListener(
						this));
		this.backButton
				.addListener(new FriendPageListener(
						this));
		// Pick one of the three gift items at random
		final int r = new Random().nextInt(3) + 1;
		this.maxSelect = 3;
		this.itemType = r;
		TextureRegion itemIconRegion = null;
		switch (r) {
		case 1: {
			this.itemName = GameController.languageBundle
					.get("popup.buyHoiSinh");
			itemIconRegion = atlas.findRegion("popup/HoiSinhTaiCho");
			break;
		}
		case 2: {
			this.itemName = GameController.languageBundle
					.get("popup.buyKhien");
			itemIconRegion = atlas.findRegion("popup/khienItem");
			break;
		}
		case 3: {
			this.itemName = GameController.languageBundle
					.get("popup.buyMana");
			itemIconRegion = atlas.findRegion("popup/manaItem");
			break;
		}
		}
		(this.itemIcon = new ImageActor(itemIconRegion.getRegionWidth(), itemIconRegion
				.getRegionHeight(), true)).setRegion(itemIconRegion, true);
		this.itemIcon.setTouchable(Touchable.disabled);
		this.itemIcon.setPosition(
				this.giftBar.getX() - 30.0f
						* AppSettings.getScale(),
				this.giftBar.getY() - 18.0f
						* AppSettings.getScale());
		this.addActor(this.itemIcon);
		(this.countLabel = new TextLabel(this.smallFont, 0.0f,
				this.smallFont.i(), false)).setText(String
				.valueOf(this.itemName)
				+ "("
				+ this.selectedCount
				+ "/"
				+ this.maxSelect
				+ ")");
		this.countLabel.setTouchable(Touchable.disabled);
		this.countLabel
				.setPosition(this.popupBackground.getX()
						+ this.popupBackground.getWidth()
						/ 2.0f
						- this.smallFont.a(
								this.countLabel.getText())
								.a
						/ 2.0f - 45.0f
						* AppSettings.getScale(),
						this.giftBar.getY() + 26.0f
								* AppSettings.getScaleY());
		this.addActor(this.countLabel);
	}

	/**
	 * Covers the background with a panel and fills it with the localized not-connected message,
	 * wrapped to 430 scaled units. Each wrapped line is added through addMessageLine, which needs
	 * messagePanel to exist first. The panel ignores touches.
	 */
	public final void showConnectionError() {
		(this.messagePanel = new ClearableGroup()).setSize(this.popupBackground.getWidth(),
				this.popupBackground.getHeight());
		this.messagePanel.setPosition(this.popupBackground.getX(),
				this.popupBackground.getY());
		this.addActor(this.messagePanel);
		final Array<String> lines = this.gameLogic.wrapText(
				GameController.languageBundle.get("popup.textPStartNotConnect"),
				430.0f * AppSettings.getScaleX(), GameController.bigFont);
		for (int i = 0; i < lines.size; ++i) {
			this.addMessageLine(lines.get(i));
		}
		this.messagePanel.setTouchable(Touchable.disabled);
	}

	/**
	 * Requires messagePanel to be set, so it must follow showConnectionError. Line n (counting
	 * existing children from 0) is placed at the panel's centre + 40 scaled units, minus n steps
	 * of the font's line value plus 6 scaled units. It is centred horizontally from the message's
	 * measured size.
	 */
	public final void addMessageLine(final String message) {
		final TextLabel line = new TextLabel(this.font, 0.0f, this.font.i(), false);
		line.setText(message);
		// Each new line is placed below the lines already in the panel
		line.setPosition(
				this.messagePanel.getWidth() / 2.0f
						- this.font.a(message).a / 2.0f,
				this.messagePanel.getHeight() / 2.0f
						+ 40.0f
						* AppSettings.getScaleY()
						- (this.font.i() + 6.0f
								* AppSettings.getScaleY())
						* this.messagePanel.getChildren().size);
		line.setTouchable(Touchable.disabled);
		this.messagePanel.addActor(line);
	}

	/**
	 * Creates a card for a friend id and display name and attaches its own selection listener.
	 * Only the first 15 cards go straight into the table; later ones appear when
	 * FriendPageListener turns to their page.
	 */
	public final void addFriendCard(final String uid, final String realName) {
		final TaskPopup friendCard = new TaskPopup(uid, this.atlas, GameController.bigFont, GameController.smallFont, realName);
		friendCard
				.addListener(new FriendToggleListener(
						this, friendCard));
		// Only the first page of 15 cards is shown right away
		if (this.friendCards.size < 15) {
			this.friendTable
					.e(friendCard)
					.a(this.itemSpacing, 0.0f, this.itemSpacing,
							0.0f).l();
		}
		this.friendCards.add(friendCard);
		this.friendTable.G();
		this.friendTable.H();
	}

	/**
	 * Stops the loader thread and waits for it, then, only if the map screen is shown, grants the
	 * level. It tears down the popup, drops the screen's reference and re-enables touch on the
	 * stage root. It records a three-star score and turns the level button into a three-star
	 * button whose click shows the chapter hint. On any other screen the popup stays attached.
	 */
	public final void sendGift() {
		this.stopRequested = true;
		// Wait until the picture loader thread has finished
		while (!this.loadDone) {
		}
		if (this.gameLogic.getScreen() instanceof MapScreen) {
			((MapScreen) this.gameLogic.getScreen())
					.unlockNextLevel(this.levelIndex - 1);
			this.clearPopup();
			((MapScreen) this.gameLogic.getScreen()).giftPopup = null;
			((MapScreen) this.gameLogic.getScreen()).stage.j().d(this);
			((MapScreen) this.gameLogic.getScreen()).getStage().j().setTouchable(Touchable.enabled);
			// The final 3 matches the starCount of 3 given to the level button just below.
			this.gameLogic.updateScore(MapLoader.charLevel, MapLoader.mapVariant, 0, 0, 3);
			((MapScreen) this.gameLogic.getScreen()).levelButtons.get(this.levelIndex - 1).starCount = 3;
			((MapScreen) this.gameLogic.getScreen()).levelButtons.get(this.levelIndex - 1).clearListeners();
			((MapScreen) this.gameLogic.getScreen()).levelButtons.get(this.levelIndex - 1)
					.addListener(new ChapterHintListener(this));
			((MapScreen) this.gameLogic.getScreen()).levelButtons.get(this.levelIndex - 1)
					.drawStars(((MapScreen) this.gameLogic.getScreen()).atlas);
		}
	}

	/**
	 * Both flags are cleared before posting, so the worker's loop runs and any closer waits for
	 * it. The posted task runs on the render thread and starts the worker thread from there.
	 */
	public final void loadPictures() {
		this.stopRequested = false;
		this.loadDone = false;
		Gdx.app.postRunnable(new PictureLoadStarter(
				this));
	}

	// Returns the number of bytes read, or 0 on error or when loading was stopped.
	private int readUrlIntoBuffer(final byte[] buffer, final String urlStr) {
		// Runs on the loader thread. It returns the byte count only when the stream ends within
		// the buffer, and 0 on any exception or stop request.
		InputStream is = null;
		int totalLength = 0;
		try {
			final URL url = new URL(urlStr);
			final HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setUseCaches(true);
			connection.connect();
			is = connection.getInputStream();
			// stopRequested is checked between reads, so a stop takes effect only after the
			// current blocking read returns.
			while (!this.stopRequested) {
				// Once the buffer is full, one more byte is read to tell a complete picture from
				// one too large for the buffer, which counts as a failure.
				if (totalLength == buffer.length) {
					return is.read() == -1 ? totalLength : 0;
				}
				// Reads into the remaining space; with a 51200-byte buffer and 50000 bytes already
				// read, at most 1200 more are requested.
				final int read = is.read(buffer, totalLength, buffer.length
						- totalLength);
				if (read == -1) {
					if (is != null) {
						try {
							is.close();
						} catch (Exception ex) {
						}
					}
					// End of stream before the buffer filled: the picture is complete, and its
					// size is returned.
					return totalLength;
				}
				totalLength += read;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex2) {
				}
			}
			return 0;
		} catch (Exception e) {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex3) {
				}
			}
			return 0;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ex4) {
				}
			}
		}
	}

	/**
	 * Called on the loader thread, each time with a fresh 51200-byte buffer. The id in name is
	 * used both to build the address and as the cache key. Decoding is posted to the render
	 * thread, because textures must be created where the graphics context lives, and a 0 result
	 * posts nothing.
	 */
	public final void loadFriendPicture(final String name, final TaskPopup popup) {
		int length = 0;
		final byte[] bytes = new byte[51200];
		final String url = String.valueOf(this.pictureUrlPrefix) + name
				+ this.pictureUrlSuffix;
		if ((length = this.readUrlIntoBuffer(bytes, url)) != 0) {
			Gdx.app
					.postRunnable(
							new PictureDecodeTask(
									this, bytes, length, name, popup));
		}
	}

	/**
	 * Removes the background and buttons, empties the message panel and removes every other child
	 * from the last down to index 1. Iterating backwards keeps earlier indexes valid while
	 * children are removed. It then clears the card list and detaches the popup itself from its
	 * parent.
	 */
	public final void clearPopup() {
		this.popupBackground.remove();
		this.sendButton.remove();
		this.closeButton.remove();
		if (this.messagePanel != null) {
			this.messagePanel.removeAllChildren();
		}
		// Child 0 (the shared overlay image) is left in place
		for (int i = this.getChildren().size - 1; i > 0; --i) {
			((Actor) this.getChildren().get(i)).remove();
		}
		this.friendCards.d();
		this.remove();
	}
}

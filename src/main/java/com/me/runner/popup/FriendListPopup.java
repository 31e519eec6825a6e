/*
 * Chapter popup that lists friends in a scrolling table and fetches their avatars in the
 * background. The constructor builds the frame, buttons, chapter badge and icons, then either
 * sends the chapter through PacketSender or shows a not-connected message. Rows come in through
 * addFriend. startLoading then runs ImageLoadStarter, which starts FriendImageLoader on its own
 * thread; that calls loadAvatar and downloadImage and posts PixmapDecodeTask2. The volatile
 * loadAborted and loadFinished flags are shared with that thread and with CloseClickListener,
 * which sets loadAborted and waits for loadFinished before tearing down.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

import com.me.runner.codec.ClearableGroup;
import com.me.runner.gamelogic.GameController;
import app.command.PacketSender;

public final class FriendListPopup extends BaseGroup {
	private int chapter = 0;
	/**
	 * Starts at 1 and is passed to each TaskRow before it is incremented, so rows get 1, 2, 3 in
	 * the order addFriend is called.
	 */
	private int itemIndex = 1;

	/**
	 * Both start true, so if startLoading is never called, CloseClickListener's wait on
	 * loadFinished ends at once; startLoading clears both.
	 */
	public volatile boolean loadAborted = true;
	public volatile boolean loadFinished = true;

	/**
	 * loadAvatar builds each request as avatarBaseUrl, then the id, then avatarSuffix.
	 */
	private String avatarBaseUrl = "https://graph.facebook.com/";
	private String avatarSuffix = "/picture?type=square";

	private TextureAtlas atlas;
	private BitmapFont smallFont, numberFont;
	GameController gameLogic;

	private ImageActor background;
	public ToggleButton soundButton;
	public ToggleButton closeButton;

	Table friendTable;
	private ScrollPane scrollPane;

	private Table listContainer;

	/* CHAPTER INFO */
	private ImageActor chapterImage;
	private TextLabel chapterNumber;

	/* ICON */
	private ImageActor timeIcon;
	private ImageActor starIcon;

	public FriendListPopup(float px, float py, TextureAtlas atlas, BitmapFont font, BitmapFont smallFont,
			GameController gameLogic, int chapter) {
		super(0, 0, px, py);
		this.atlas = atlas;
		// The arguments cross over: font is kept as smallFont, used for the not-connected lines,
		// and smallFont is kept as numberFont, used for the chapter number.
		this.smallFont = font;
		this.numberFont = smallFont;
		this.gameLogic = gameLogic;
		this.chapter = chapter;
		/* SHADE */
		this.c(gameLogic.overlayImage);

		/* BACKGROUND */
		TextureRegion tmpBackground = atlas.a("popup/popupSC");
		background = new ImageActor(tmpBackground.m(), tmpBackground.n(), true);
		background.setRegion(tmpBackground, true);
		background.a(l() / 2 - background.l() / 2, m() / 2 - background.m() / 2);
		background.a(Touchable.disabled);
		c(background);

		/* SOUND GAME BUTTON */
		TextureRegion tmpSound = atlas.a("popup/btGuiOFF");
		soundButton = new ToggleButton(tmpSound.m(), tmpSound.n(), true);
		/* set region trang thai on */
		soundButton.setOnRegion(atlas.a("popup/btnSCOn"));
		/* set region trang thai off */
		soundButton.setOffRegion(atlas.a("popup/btnSCOff"));
		soundButton.setState(false);
		soundButton.attachClickListener();
		soundButton.a(background.j() + background.l() / 2 - soundButton.l() / 2, background.k()
				- soundButton.m() / 2 + 15 * AppSettings.getScale());
		c(soundButton);

		/* CLOSE BUTTON */
		TextureRegion tmpClose = atlas.a("popup/btnClose");
		closeButton = new ToggleButton(tmpClose.m(), tmpClose.n(), true);
		/* set region trang thai on */
		closeButton.setOnRegion(atlas.a("popup/btnClose"));
		/* set region trang thai off */
		closeButton.setOffRegion(atlas.a("popup/btnClose"));
		closeButton.setState(false);
		closeButton.attachClickListener();
		closeButton.a(background.j() + background.l() - closeButton.l(), background.k() + background.m() + 5
				* AppSettings.getScaleY() - closeButton.m());
		UtilsOrigin.setOrigin(closeButton, Origin.CENTER);
		closeButton.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions
				.a(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.d(0.3f, 0.3f, 0.5f, Interpolation.I),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.b(-0.3f, -0.3f, 0.3f),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.c(1.5f))));

		/* INITIALIZE TABLE */
		friendTable = new Table();
		friendTable.N();

		/* SCROLL PANE */
		scrollPane = new ScrollPane(friendTable);
		scrollPane.S();

		/* SCROLL TABLE */
		listContainer = new Table();
		// The constants 545 and 219 are multiplied by AppSettings.getScale(); at scale 2 they
		// become 1090 and 438.
		listContainer.d((545) * AppSettings.getScale());
		listContainer.e((219) * AppSettings.getScale());
		listContainer.a((AppSettings.screenWidth / 2) - listContainer.l() / 2, (AppSettings.screenHeight / 2)
				- listContainer.m() / 2 + 8 * AppSettings.getScale());
		listContainer.e(scrollPane).f().e().a(4);
		listContainer.M().c().d();
		c(listContainer);

		c(closeButton);
		closeButton.a(new CloseClickListener(this));

		/* CHAPTER NUMBER */

		/* CHAPTER BACKGROUND */
		TextureRegion tmpChapter = atlas.a("popup/chapterON");
		chapterImage = new ImageActor(tmpChapter.m(), tmpChapter.n(), true);
		chapterImage.setRegion(tmpChapter, true);
		chapterImage.a(Touchable.disabled);
		chapterImage.a(background.j() + 30 * AppSettings.getScale(),
				background.k() + background.m() - 75 * AppSettings.getScale());
		c(chapterImage);

		chapterNumber = new TextLabel(numberFont, 0, numberFont.i(), false);
		// Chapters below 10 get a leading zero: 7 shows as "07" and 12 as "12". A negative chapter
		// such as -3 also takes the zero branch and shows "0-3"; setChapterNumber pads the same
		// way.
		if (this.chapter < 10) {
			chapterNumber.setText("0" + this.chapter);
		} else {
			chapterNumber.setText("" + this.chapter);
		}
		chapterNumber.a(chapterImage.j() + 11 * AppSettings.getScale(),
				chapterImage.k() + 35 * AppSettings.getScale());
		c(chapterNumber);

		/* HEADER ICON */
		TextureRegion tmpIcon = null;
		/* ICON TIME */
		tmpIcon = atlas.a("popup/icon-time");
		timeIcon = new ImageActor(tmpIcon.m(), tmpIcon.n(), true);
		timeIcon.setRegion(tmpIcon, true);
		timeIcon.a(Touchable.disabled);
		timeIcon.a(background.j() + background.l() - 218 * AppSettings.getScale(),
				background.k() + background.m() - 60 * AppSettings.getScale());
		c(timeIcon);
		/* ICON STAR */
		tmpIcon = atlas.a("popup/icon-star");
		starIcon = new ImageActor(tmpIcon.m(), tmpIcon.n(), true);
		starIcon.setRegion(tmpIcon, true);
		starIcon.a(Touchable.disabled);
		starIcon.a(background.j() + background.l() - 138 * AppSettings.getScale(),
				background.k() + background.m() - 60 * AppSettings.getScale());
		c(starIcon);

		// PacketSender.sendValue runs only when clientRunning is true; in every other case the
		// not-connected message is shown.
		if (GameController.clientRunning) {
			PacketSender.sendValue(chapter);
		} else {
			showNotConnected();
		}
	}

	/**
	 * Wraps the not-connected text with gameLogic.wrapText at 430 scaled units, measured with
	 * GameController.smallFont, but draws the labels with this popup's smallFont, which is the
	 * constructor's font argument. Each line's offset subtracts (smallFont.i() + 6 scaled units)
	 * times panel.B().b, read before that label is added.
	 */
	private void showNotConnected() {
		panel = new ClearableGroup();
		panel.c(background.l(), background.m());
		panel.a(background.j(), background.k());
		c(panel);
		/* MESSAGE */
		String message = GameController.languageBundle.get("popup.textPStartNotConnect");
		Array<String> messageArr = gameLogic.wrapText(message, (430) * AppSettings.getScaleX(),
				GameController.smallFont);
		for (int i = 0; i < messageArr.b; i++) {
			message = messageArr.a(i);
			TextLabel message_label = new TextLabel(smallFont, 0, smallFont.i(), false);
			message_label.setText(message);
			message_label.a(panel.l() / 2 - smallFont.a(message).a / 2, panel.m() / 2 + (40)
					* AppSettings.getScaleY() - (smallFont.i() + (6) * AppSettings.getScaleY()) * panel.B().b);
			message_label.a(Touchable.disabled);

			panel.c(message_label);
		}
		panel.a(Touchable.disabled);
	}

	/**
	 * Set only by showNotConnected, so it stays null when the client was running; release checks
	 * for that.
	 */
	ClearableGroup panel;

	public final void setChapterNumber(int chapter) {
		if (chapter < 10) {
			chapterNumber.setText("0" + chapter);
		} else {
			chapterNumber.setText("" + chapter);
		}
	}

	/**
	 * FriendImageLoader rereads the table's row count on every pass, so a row added while loading
	 * runs can still be reached.
	 */
	public final void addFriend(String userId, String name, int score, int time) {
		TaskRow row = new TaskRow(userId, atlas, GameController.smallFont, score, time, name, itemIndex);
		row.a(new EmptyClickListener(this));
		itemIndex++;
		friendTable.e(row).a(2f).l();
	}

	/**
	 * Both flags are cleared before the starter is posted, so the loader sees loadAborted as false
	 * and CloseClickListener waits until the loader sets loadFinished.
	 */
	public final void startLoading() {
		loadAborted = false;
		loadFinished = false;
		com.badlogic.gdx.Gdx.a.a(new ImageLoadStarter(this));
	}

	/**
	 * Returns the number of bytes read into result, or 0 on abort, on any exception, or when the
	 * image is larger than result.
	 */
	private int downloadImage(byte[] result, String url) {
		InputStream urlStream = null;
		int i = 0;

		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoInput(true);
			con.setDoOutput(false);
			con.setUseCaches(true);
			con.connect(); // Open

			urlStream = con.getInputStream();
			i = 0;
			// result is never grown, so an image larger than the buffer is rejected once the
			// buffer is full.
			while (true) {
				// Checked before every read, so setting loadAborted stops a download between
				// chunks and returns 0.
				if (loadAborted) {
					return 0;
				}
				// With the 50 * 1024 buffer from loadAvatar, an image of exactly 51200 bytes fills
				// it, the extra read meets end of stream, and 51200 is returned; a 51201-byte
				// image returns 0.
				if (i == result.length) {
					if (urlStream.read() == -1) {
						break;
					}
					return 0;
				}
				int j = urlStream.read(result, i, result.length - i);
				if (j == -1) {
					break;
				}
				i += j;
			}
		} catch (Exception e) {
			// Any failure, including a bad URL, a refused connection or an error response raised
			// by getInputStream, discards the partial data and yields 0.
			i = 0;
		} finally {
			// The stream is closed on every path, abort included; a failure while closing is
			// ignored.
			if (urlStream != null) {
				try {
					urlStream.close();
				} catch (Exception e) {
				}
			}
		}

		return i;
	}

	/**
	 * Runs on the loader thread with a new buffer for each avatar, since the buffer is handed to
	 * PixmapDecodeTask2 while the loop moves on. When downloadImage returns 0, nothing is posted
	 * and the row keeps its current avatar.
	 */
	public final void loadAvatar(String fbId, TaskRow item) {
		byte[] result = new byte[50 * 1024];
		String url = avatarBaseUrl + fbId + avatarSuffix;
		int len = downloadImage(result, url);
		if (len != 0) {
			com.badlogic.gdx.Gdx.a.a(new PixmapDecodeTask2(this, result, len, fbId, item));
		}
	}

	/**
	 * Raises loadAborted, so a running loader skips its remaining rows and any download in
	 * progress returns 0; this method does not wait for loadFinished.
	 */
	public final void release() {
		loadAborted = true;
		/* BACKGROUND */
		background.e();
		/* SOUND GAME BUTTON */
		soundButton.e();
		/* CLOSE BUTTON */
		closeButton.e();

		if (panel != null) {
			panel.removeAllChildren();
		}

		if (friendTable != null) {
			friendTable.e();
		}
		if (listContainer != null) {
			listContainer.e();
		}
		if (scrollPane != null) {
			scrollPane.e();
		}

		this.e();
	}
}

/*
 * Modal alert popup built from atlas regions: a background, a message group laid over it, a close
 * button, and an agree button that is added only when isTextureYes is set. Texture paths switch to
 * the popup/en/ folder whenever GameController.langCode differs from langPrimary. Text arrives
 * through setMessage or addMessageLine. A message split at ':' shows its first part and reveals
 * the second only after AlertTextClickListener sees a touch on the first. Clicking close runs
 * AlertOkListener, which hides the popup through gameLogic on a PlayScreen3 or MapScreen stage and
 * otherwise calls clearPopup.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Vector;

import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;
import vn.mtx.utils.UtilsOrigin.Origin;

import com.me.runner.codec.ClearableGroup;
import com.me.runner.codec.LevelCodec;
import com.me.runner.gamelogic.GameController;

public final class AlertPopup extends BaseGroup {

	/**
	 * Package-private so AlertTextClickListener can read firstLine's values and add thirdLine;
	 * thirdLine stays null until setMessage creates it.
	 */
	TextLabel thirdLine;
	TextLabel firstLine;
	private TextureAtlas atlas;
	private BitmapFont font, smallFont;
	/**
	 * Read by AlertOkListener to find the current screen and hide or clear the popup.
	 */
	GameController gameLogic;

	private ImageActor background;
	/**
	 * Holds the message labels; AlertTextClickListener adds thirdLine here on touch, and release
	 * empties it.
	 */
	ClearableGroup messageGroup;
	public ToggleButton agreeButton;
	public ToggleButton closeButton;

	public AlertPopup(float px, float py, TextureAtlas atlas, BitmapFont font, BitmapFont smallFont,
			GameController gameLogic, boolean isTextureYes) {
		super(0, 0, px, py);

		this.atlas = atlas;
		this.font = font;
		this.smallFont = smallFont;
		this.gameLogic = gameLogic;
		TextureRegion tmpBackground;
		// Same test as for the agree button: an exact match with langPrimary uses the base popup/
		// regions, and any other langCode uses popup/en/.
		if (GameController.langCode.equals(GameController.langPrimary)) {
			tmpBackground = atlas.a("popup/popupAlertBackground");
		} else {
			tmpBackground = atlas.a("popup/en/popupAlertBackground");
		}
		background = new ImageActor(tmpBackground.m(), tmpBackground.n(), true);
		background.setRegion(tmpBackground, true);
		background.a(l() / 2 - background.l() / 2, m() / 2 - background.m() / 2);
		background.a(Touchable.disabled);
		this.c(background);

		/* INITIAL MESSAGE GROUP */
		messageGroup = new ClearableGroup();
		messageGroup.c(background.l(), background.m());
		messageGroup.a(background.j(), background.k());
		c(messageGroup);

		/* AGREE BUTTON */

		if (GameController.langCode.equals(GameController.langPrimary)) {
			TextureRegion tmpCheckBox = atlas.a("popup/btnAgreeOff");
			agreeButton = new ToggleButton(tmpCheckBox.m(), tmpCheckBox.n(), true);
			/* set region trang thai on */
			agreeButton.setOnRegion(atlas.a("popup/btnAgreeOff"));
			/* set region trang thai off */
			agreeButton.setOffRegion(atlas.a("popup/btnAgreeOn"));
		} else {
			TextureRegion tmpCheckBox = atlas.a("popup/en/btnAgreeOn");
			agreeButton = new ToggleButton(tmpCheckBox.m(), tmpCheckBox.n(), true);
			/* set region trang thai on */
			agreeButton.setOnRegion(atlas.a("popup/en/btnAgreeOn"));
			/* set region trang thai off */
			agreeButton.setOffRegion(atlas.a("popup/en/btnAgreeOff"));
		}
		agreeButton.setState(false);
		agreeButton.attachClickListener();
		agreeButton.a(l() / 2 - agreeButton.l() / 2, background.k() - agreeButton.m() / 2 + 10
				* AppSettings.getScaleY());

		/* close BUTTON */
		TextureRegion tmpClose = atlas.a("popup/btnClose");
		closeButton = new ToggleButton(tmpClose.m(), tmpClose.n(), true);
		/* set region trang thai on */
		closeButton.setOnRegion(atlas.a("popup/btnClose"));
		/* set region trang thai off */
		closeButton.setOffRegion(atlas.a("popup/btnClose"));
		closeButton.setState(false);
		closeButton.attachClickListener();
		closeButton.a(background.j() + background.l() - closeButton.l(), background.k() + background.m() + 2
				* AppSettings.getScaleY() - closeButton.m());
		c(closeButton);
		UtilsOrigin.setOrigin(closeButton, Origin.CENTER);
		closeButton.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions
				.a(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.d(0.3f, 0.3f, 0.5f, Interpolation.I),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.b(-0.3f, -0.3f, 0.3f),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.c(1.5f))));
		// The listener checks gameLogic.g() at click time, not at construction: a PlayScreen3 or
		// MapScreen stage gets hidePopup, and any other screen gets clearPopup.
		closeButton.a(new AlertOkListener(this));

		/* make agreement */
		if (isTextureYes) {
			c(agreeButton);
		}
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
	}

	/**
	 * Adds the caller's listener to agreeButton next to whatever attachClickListener installed,
	 * whether or not isTextureYes placed the button in the popup.
	 */
	public final void setAgreeListener(ClickListener listener) {
		agreeButton.a(listener);
	}

	/**
	 * The offset subtracts (font.i() + 6 scaled units) times messageGroup.B().b, read before the
	 * new label is added; with scale 1, font.i() of 20 and B().b of 2, it is 40 - 26 * 2 = -12
	 * from half of messageGroup.m().
	 */
	public final void addMessageLine(String line) {
		TextLabel mL = new TextLabel(font, 0, font.i(), false);
		mL.setText(line);
		mL.a(messageGroup.l() / 2 - font.a(line).a / 2, messageGroup.m() / 2 + 40 * AppSettings.getScaleY()
				- (font.i() + 6 * AppSettings.getScaleY()) * messageGroup.B().b);
		mL.a(Touchable.disabled);
		messageGroup.c(mL);
	}

	/**
	 * Unless gameId equals "TF TDK", only messages containing ':' produce labels, and one without
	 * ':' adds nothing. Under that gameId the whole message becomes a single thirdLine label that
	 * is added at once.
	 */
	public final void setMessage(String message) {
		if (!GameController.gameId.equals("TF TDK")) {
			if (message.contains(":")) {
				// Only elements 0 and 1 of the split are used and cast to String; any further
				// elements are ignored.
				Vector<Object> result = LevelCodec.splitTrailing(message, ':');
				for (int iCount = 0; iCount < result.size(); iCount++) {
					if (iCount == 0) {
						firstLine = new TextLabel(smallFont, 0, smallFont.i(), false);
						firstLine.setText(((String) result.elementAt(iCount)));
						// The horizontal offset is measured from the whole message, while the c()
						// call below uses the measure of the first part only;
						// AlertTextClickListener tests touches against the firstLine values set
						// here.
						firstLine.a(messageGroup.l() / 2 - smallFont.a(message).a / 2, messageGroup.m() / 2 + 27
								* AppSettings.getScaleY() - (smallFont.i() + AppSettings.getScaleY() * 5)
								* messageGroup.B().b);
						firstLine.c(smallFont.a(((String) result.elementAt(iCount))).a,
								smallFont.a(((String) result.elementAt(iCount))).b);
						messageGroup.c(firstLine);
						// The reveal listener sits on messageGroup, so touches anywhere in the
						// group reach it, but it acts only inside firstLine's box. Each split
						// message adds another listener.
						messageGroup.a(new AlertTextClickListener(this));
					} else if (iCount == 1) {
						thirdLine = new TextLabel(smallFont, 0, smallFont.i(), false);
						thirdLine.setText(((String) result.elementAt(iCount)));
						// thirdLine is placed at firstLine.j() plus the measure of firstLine's
						// text, on the same k(). It is not added to messageGroup here;
						// AlertTextClickListener adds it.
						thirdLine.a(firstLine.j() + smallFont.a(firstLine.getText()).a, firstLine.k());
						thirdLine.a(Touchable.disabled);
					}
				}
			}
		} else {
			thirdLine = new TextLabel(smallFont, 0, smallFont.i(), false);
			thirdLine.setText(message);
			thirdLine.a(messageGroup.l() / 2 - smallFont.a(message).a / 2, messageGroup.m() / 2 + 30
					* AppSettings.getScaleY() - (smallFont.i() + AppSettings.getScaleY() * 5) * messageGroup.B().b);
			messageGroup.c(thirdLine);
		}
	}

	/**
	 * thirdLine is handled on its own because it may exist without ever having been added to
	 * messageGroup. firstLine and the addMessageLine labels are left to removeAllChildren, and the
	 * popup's own e() comes last.
	 */
	public final void release() {
		background.e();
		/* AGREE BUTTON */
		agreeButton.e();
		/* close BUTTON */
		closeButton.e();

		if (thirdLine != null) {
			messageGroup.d(thirdLine);
			thirdLine.e();
		}
		messageGroup.removeAllChildren();
		messageGroup.e();

		this.e();
	}

	/* CONSTANT */
	public static final String textCoGang = GameController.languageBundle.get("popup.textCoGang");
	public static final String textLostCoin = GameController.languageBundle.get("popup.textLostCoin");
	public static final String textMiniUpdate = GameController.languageBundle.get("popup.textMiniUpdate");
	public static final String textSaleFail = GameController.languageBundle.get("popup.textSaleFail");
	public static final String textLifeFail = GameController.languageBundle.get("popup.textLifeFail");
	public static final String textUnlockCharFail = GameController.languageBundle.get("popup.textUnlockCharFail");
	public static final String textUnlockChar = GameController.languageBundle.get("popup.textUnlockChar");
	public static final String textFirstPlay = GameController.languageBundle.get("popup.textFirstPlay");
	public static final String textHetMang = GameController.languageBundle.get("popup.textHetMang");
	public static final String textHetMangSinhTu = GameController.languageBundle.get("popup.textHetMangSinhTu");
	public static final String textUnlockMap = GameController.languageBundle.get("popup.textUnlockMap");

	public static final String textThanhCong10k = GameController.languageBundle.get("popup.textThanhCong10k");
	public static final String textThanhCong15k = GameController.languageBundle.get("popup.textThanhCong15k");
	public static final String textThanhCong40k = GameController.languageBundle.get("popup.textThanhCong40k");
	public static final String textThanhCong100k = GameController.languageBundle.get("popup.textThanhCong100k");
	public static final String textThanhCong10life = GameController.languageBundle.get("popup.textThanhCong10life");
	public static final String textThanhCong15life = GameController.languageBundle.get("popup.textThanhCong15life");

	public static final String textSwapScreenlifeST = GameController.languageBundle.get("popup.textSwapScreenlifeST");
	public static final String textDoiSms = GameController.languageBundle.get("popup.textDoiSms");

	public static final String textDu3Char = GameController.languageBundle.get("popup.textDu3Char");
	public static final String textMuaThanhCong3Nam = GameController.languageBundle.get("popup.textMuaThanhCong3Nam");
	public static final String textMuaThanhCong3Nu = GameController.languageBundle.get("popup.textMuaThanhCong3Nu");
	public static final String textDuAllChar = GameController.languageBundle.get("popup.textDuAllChar");
	public static final String textMuaThanhCongAllChar = GameController.languageBundle.get("popup.textMuaThanhCongAllChar");
	public static final String textMaxSkill = GameController.languageBundle.get("popup.textMaxSkill");

	public static final String textErrorSendSMS = GameController.languageBundle.get("popup.textErrorSendSMS");
}

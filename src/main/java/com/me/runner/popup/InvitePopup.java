/*
 * Builds the friend-invite dialog: a background, OK and close buttons, a scrolling table of
 * CheckableTaskRow friend rows, a back button with a label and a select-all tick. The constructor
 * wires tickBorder, closeButton, okButton and backButton each to its own listener. Rows arrive
 * through addFriend, and loadAvatar fetches one picture per user id through downloadPicture and
 * hands the bytes to a PixmapDecodeTask. The two volatile flags are shared with the click
 * handlers: resetState clears them, and InviteCloseListener sets stopRequested and waits on idle
 * before disposeAll runs. showNotConnected adds a group of wrapped text lines built by
 * addMessageLine.
 */
package com.me.runner.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.me.runner.codec.ClearableGroup;
import com.me.runner.gamelogic.GameController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

public final class InvitePopup extends BaseGroup {
    /**
     * Created only by showNotConnected and null until then; disposeAll checks for null, but
     * addMessageLine does not.
     */
    private ClearableGroup messageGroup;
    public int maxInvites = 1000;
    public int selectedCount = 0;
    /**
     * Flipped by SelectAllListener on each click of tickBorder; true means every friendTable entry
     * was last set checked.
     */
    boolean allSelected = false;
    private boolean firstLoad = true;
    int retryCount = 0;
    /**
     * Volatile because a click handler writes it while downloadPicture reads it between reads. It
     * starts true, and in this class only resetState sets it false.
     */
    public volatile boolean stopRequested = true;
    /**
     * Starts true and is set false by resetState; InviteCloseListener spins until it reads true
     * again.
     */
    public volatile boolean idle = true;
    /**
     * Joined as graphUrl + userId + pictureQuery in loadAvatar to form each picture address.
     */
    private String graphUrl = "https://graph.facebook.com/";
    private String pictureQuery = "/picture?type=square";
    private TextureAtlas atlas;
    BitmapFont smallFont;
    private BitmapFont largeFont;
    GameController gameLogic;
    /**
     * Receives every row made by addFriend, including rows that the size check keeps out of
     * friendTable.
     */
    Array<CheckableTaskRow> friendItems;
    private ImageActor popupBackground;
    public ToggleButton okButton;
    public ToggleButton closeButton;
    /**
     * Content of scrollPane, which sits inside listContainer; SelectAllListener casts each of its
     * entries to CheckableTaskRow.
     */
    Table friendTable;
    private ScrollPane scrollPane;
    private Table listContainer;
    public ImageActor backButton;
    public TextLabel backLabel;
    public ImageActor chooseFriendsButton;
    private ImageActor tickBorder;
    /**
     * Not passed to c in the constructor. SelectAllListener passes it to c when selecting all and
     * to d when clearing, and it sits at tickBorder's position.
     */
    ImageActor selectAllTick;

    public InvitePopup(float width, float height, TextureAtlas atlas, BitmapFont smallFont, BitmapFont boldFont, GameController gameController) {
        super(0.0f, 0.0f, width, height);
        this.atlas = atlas;
        this.smallFont = smallFont;
        this.largeFont = boldFont;
        this.gameLogic = gameController;
        this.friendItems = new Array<>();
        // The first c call takes the shared overlayImage, ahead of the background and every
        // control.
        c(this.gameLogic.overlayImage);
        TextureRegion background = this.atlas.a("popup/Popup-invite");
        this.popupBackground = new ImageActor(background.m(), background.n(), true);
        this.popupBackground.setRegion(background, true);
        this.popupBackground.a((l() / 2.0f) - (this.popupBackground.l() / 2.0f), (m() / 2.0f) - (this.popupBackground.m() / 2.0f));
        this.popupBackground.a(Touchable.disabled);
        c(this.popupBackground);
        TextureRegion okButtonRegion = this.atlas.a("popup/btnOKOff");
        this.okButton = new ToggleButton(okButtonRegion.m(), okButtonRegion.n(), true);
        this.okButton.setOnRegion(this.atlas.a("popup/btnOKOff"));
        this.okButton.setOffRegion(this.atlas.a("popup/btnOKOn"));
        this.okButton.setState(false);
        this.okButton.attachClickListener();
        // Offsets are design pixels times AppSettings.getScale() or getScaleY(), added to
        // popupBackground's j() and k() values, so the layout follows the screen scale.
        this.okButton.a(this.popupBackground.j() + (40.0f * AppSettings.getScale()), this.popupBackground.k() + (22.0f * AppSettings.getScaleY()));
        c(this.okButton);
        TextureRegion closeButtonRegion = this.atlas.a("popup/btnClose");
        this.closeButton = new ToggleButton(closeButtonRegion.m(), closeButtonRegion.n(), true);
        // Both regions are the same image, so neither setState nor toggle changes the close
        // button's look.
        this.closeButton.setOnRegion(this.atlas.a("popup/btnClose"));
        this.closeButton.setOffRegion(this.atlas.a("popup/btnClose"));
        this.closeButton.setState(false);
        this.closeButton.attachClickListener();
        this.closeButton.a((this.popupBackground.j() + this.popupBackground.l()) - this.closeButton.l(), ((this.popupBackground.k() + this.popupBackground.m()) + (2.0f * AppSettings.getScaleY())) - this.closeButton.m());
        UtilsOrigin.setOrigin(this.closeButton, UtilsOrigin.Origin.CENTER);
        this.closeButton.a(Actions.b(Actions.a(Actions.d(0.3f, 0.3f, 0.5f, Interpolation.I), Actions.b(-0.3f, -0.3f, 0.3f), Actions.c(1.5f))));
        this.friendTable = new Table();
        this.friendTable.N();
        this.scrollPane = new ScrollPane(this.friendTable);
        this.scrollPane.S();
        this.listContainer = new Table();
        // The list box values are 545 and 219 design pixels times AppSettings.getScale(); for
        // example, at scale 2 the values passed are 1090 and 438.
        this.listContainer.d(545.0f * AppSettings.getScale());
        this.listContainer.e(219.0f * AppSettings.getScale());
        this.listContainer.a((AppSettings.screenWidth / 2.0f) - (this.listContainer.l() / 2.0f), ((AppSettings.screenHeight / 2.0f) - (this.listContainer.m() / 2.0f)) + (8.0f * AppSettings.getScale()));
        this.listContainer.e(this.scrollPane).f().e().a((Integer) 4);
        this.listContainer.M().c().d();
        c(this.listContainer);
        c(this.closeButton);
        TextureAtlas.AtlasRegion backImageRegion = this.atlas.a("popup/BACKbutton");
        // A copy, so the a(true, false) call below changes only this region and not the
        // AtlasRegion that the atlas hands out to others.
        TextureRegion flippedBackRegion = new TextureRegion(backImageRegion);
        flippedBackRegion.a(true, false);
        this.backButton = new ImageActor(flippedBackRegion.m(), flippedBackRegion.n(), true);
        this.backButton.setRegion(flippedBackRegion, true);
        this.backButton.a((this.popupBackground.j() + (this.popupBackground.l() / 2.0f)) - (this.backButton.l() / 2.0f), (this.popupBackground.k() - (this.backButton.m() / 2.0f)) + (15.0f * AppSettings.getScale()));
        c(this.backButton);
        this.backLabel = new TextLabel(this.smallFont, 0.0f, this.smallFont.i(), false);
        this.backLabel.a(Touchable.disabled);
        // The back label starts as the text 1, and nothing in this class changes it afterwards.
        this.backLabel.setText("1");
        this.backLabel.a(this.backButton.j() + (this.backButton.l() / 2.0f), this.backButton.k() + (18.0f * AppSettings.getScale()));
        c(this.backLabel);
        TextureRegion chooseFriendsRegion = this.atlas.a("popup/ChonBanBe");
        this.chooseFriendsButton = new ImageActor(chooseFriendsRegion.m(), chooseFriendsRegion.n(), true);
        this.chooseFriendsButton.setRegion(chooseFriendsRegion, true);
        this.chooseFriendsButton.a((this.popupBackground.j() + (this.popupBackground.l() / 2.0f)) - (this.chooseFriendsButton.l() / 2.0f), ((this.popupBackground.k() + this.popupBackground.m()) - this.chooseFriendsButton.m()) - (25.0f * AppSettings.getScale()));
        c(this.chooseFriendsButton);
        TextLabel selectAllLabel = new TextLabel(this.largeFont, 0.0f, this.largeFont.i(), false);
        selectAllLabel.setText("Chọn tất cả");
        selectAllLabel.a(Touchable.disabled);
        selectAllLabel.a(((this.popupBackground.j() + this.popupBackground.l()) - selectAllLabel.l()) - (110.0f * AppSettings.getScale()), this.popupBackground.k() + (68.0f * AppSettings.getScaleY()));
        c(selectAllLabel);
        TextureRegion tickBorderRegion = this.atlas.a("popup/tickBODER");
        this.tickBorder = new ImageActor(tickBorderRegion.m(), tickBorderRegion.n(), true);
        this.tickBorder.setRegion(tickBorderRegion, true);
        this.tickBorder.a(((this.popupBackground.j() + this.popupBackground.l()) - this.tickBorder.l()) - (60.0f * AppSettings.getScale()), this.popupBackground.k() + (40.0f * AppSettings.getScaleY()));
        c(this.tickBorder);
        TextureRegion selectAllTickRegion = this.atlas.a("popup/tick");
        this.selectAllTick = new ImageActor(selectAllTickRegion.m(), selectAllTickRegion.n(), true);
        this.selectAllTick.setRegion(selectAllTickRegion, true);
        this.selectAllTick.a(this.tickBorder.j(), this.tickBorder.k());
        this.selectAllTick.a(Touchable.disabled);
        // tickBorder carries the select-all listener, so clicks land on the border while
        // selectAllTick, made untouchable above, only shows the state.
        this.tickBorder.a(new SelectAllListener(this));
        this.closeButton.a(new InviteCloseListener(this));
        this.okButton.a(new FacebookShareListener(this));
        this.backButton.a(new NextPageListener(this));
    }

    /**
     * Builds a fresh messageGroup from popupBackground's values and fills it with the
     * popup.textPStartNotConnect text, one label per wrapped line.
     */
    public final void showNotConnected() {
        this.messageGroup = new ClearableGroup();
        this.messageGroup.c(this.popupBackground.l(), this.popupBackground.m());
        this.messageGroup.a(this.popupBackground.j(), this.popupBackground.k());
        c(this.messageGroup);
        // The wrap width is 430 design pixels times AppSettings.getScaleX(), measured with
        // GameController.bigFont, while addMessageLine draws each line with smallFont.
        Array array = this.gameLogic.wrapText(GameController.languageBundle.get("popup.textPStartNotConnect"), 430.0f * AppSettings.getScaleX(), GameController.bigFont);
        for (int i = 0; i < array.b; i++) {
            addMessageLine((String) array.a(i));
        }
        // Set after the lines are in, so neither the group nor its labels take touch input.
        this.messageGroup.a(Touchable.disabled);
    }

    /**
     * Needs showNotConnected to have run first, because it reads messageGroup. The vertical step
     * is smallFont.i() plus 6 scaled units; with i() at 30 and getScaleY() at 1, a factor of 2
     * from messageGroup.B().b puts the label 72 below the starting height.
     */
    public final void addMessageLine(String text) {
        TextLabel label = new TextLabel(this.smallFont, 0.0f, this.smallFont.i(), false);
        label.setText(text);
        // each further line sits one line height lower
        label.a((this.messageGroup.l() / 2.0f) - (this.smallFont.a(text).a / 2.0f), (this.messageGroup.m() / 2.0f) + (40.0f * AppSettings.getScaleY()) - ((this.smallFont.i() + (6.0f * AppSettings.getScaleY())) * ((float) this.messageGroup.B().b)));
        label.a(Touchable.disabled);
        this.messageGroup.c(label);
    }

    /**
     * Wraps text1 and text2 in a CheckableTaskRow with a fixed prompt string. Every row goes to
     * friendItems.a, but only while friendItems.b is below 15 is it also passed to friendTable.e.
     */
    public final void addFriend(String text1, String text2) {
        CheckableTaskRow friendRow = new CheckableTaskRow(text1, this.atlas, GameController.bigFont, GameController.smallFont, "Gửi 1 yêu cầu trợ giúp tới", text2);
        if (this.friendItems.b < 15) {
            this.friendTable.e(friendRow).a(2.0f, 0.0f, 2.0f, 0.0f).l();
        }
        this.friendItems.a(friendRow);
        this.friendTable.G();
        this.friendTable.H();
    }

    /**
     * Clears both flags before handing a new ShareStarter to Gdx.a.a, so InviteCloseListener's
     * wait on idle lasts until something sets idle back to true.
     */
    public final void resetState() {
        this.stopRequested = false;
        this.idle = false;
        Gdx.a.a(new ShareStarter(this));
    }

    /**
     * Reads the response into buffer until end of stream or a stop is requested; returns the bytes
     * read, or 0 on error, on stop or when the picture is larger than buffer.
     */
    private int downloadPicture(byte[] buffer, String url) {
        InputStream stream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            // Lets HttpURLConnection use any installed response cache for repeat requests of the
            // same picture.
            connection.setUseCaches(true);
            connection.connect();
            stream = connection.getInputStream();
            int totalRead = 0;
            while (true) {
                // Checked before every read, so a stop is seen at the next pass; a read already in
                // progress can still block on the network.
                if (this.stopRequested) {
                    // a stopped download counts as nothing read
                    totalRead = 0;
                    break;
                }
                // Once the buffer is full, one more byte is read to tell a complete picture from
                // one too large for the buffer, which counts as nothing read.
                if (totalRead == buffer.length) {
                    // Example with a 51200-byte buffer: a 51200-byte picture meets -1 here and
                    // returns 51200, while a 51201-byte picture reads a byte and returns 0.
                    if (stream.read() != -1) {
                        totalRead = 0;
                    }
                    break;
                }
                // The full-buffer check runs before this read, so read is never asked for zero
                // bytes, which would return 0 and keep the loop from ending.
                int bytesRead = stream.read(buffer, totalRead, buffer.length - totalRead);
                if (bytesRead == -1) {
                    break;
                }
                totalRead += bytesRead;
            }
            int result = totalRead;
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {}
            }
            return result;
        } catch (Exception ignored) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored2) {}
            }
            return 0;
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored3) {}
            }
            throw th;
        }
    }

    /**
     * Downloads the picture for userId on the calling thread, which blocks until downloadPicture
     * returns. A zero result from an error, a stop or a picture over 51200 bytes drops the
     * request, and no task is made.
     */
    public final void loadAvatar(String userId, CheckableTaskRow row) {
        byte[] data = new byte[51200];
        String pictureUrl = this.graphUrl + userId + this.pictureQuery;
        int bytesRead = downloadPicture(data, pictureUrl);
        if (bytesRead != 0) {
            // bytesRead travels with data, userId and row, so PixmapDecodeTask gets the filled
            // length of the 51200-byte buffer.
            Gdx.a.a(new PixmapDecodeTask(this, data, bytesRead, userId, row));
        }
    }

    public final void disposeAll() {
        this.popupBackground.e();
        this.okButton.e();
        this.closeButton.e();
        // messageGroup stays null unless showNotConnected ran, hence the check.
        if (this.messageGroup != null) {
            this.messageGroup.removeAllChildren();
        }
        // The loop runs from the last index down to 1, so the entry at index 0 does not get e()
        // here.
        for (int i = B().b - 1; i > 0; i--) {
            ((Actor) B().a(i)).e();
        }
        this.friendItems.d();
        e();
    }
}

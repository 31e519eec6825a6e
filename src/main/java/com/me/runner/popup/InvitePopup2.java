/*
 * Builds the friend-invite popup: a centred background, a close button at its top-right corner and
 * a scrolling table of RequestRow entries, one per PlayerRecord. populateFriends fills the table
 * and, through InviteStarter, starts an InviteWorker thread that gives each row a cached avatar or
 * downloads one with loadImage. Downloaded bytes are posted back to the render thread as an
 * AvatarDecodeTask. The cancelled and loaded flags are shared with the close listener, which sets
 * cancelled and then waits on loaded.
 */
package com.me.runner.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.me.runner.gamelogic.GameController;

import tofu.saga.model.PlayerRecord;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

public final class InvitePopup2 extends BaseGroup {
    private TextureAtlas atlas;
    private BitmapFont titleFont,
            bodyFont;
    GameController game;
    private ImageActor background;
    public ToggleButton closeButton;
    Table contentTable;
    private ScrollPane scrollPane;
    public int pageIndex = 0, pageCount = 0;
    public String message = "";
    public int inviteCount = 0;
    /**
     * Both start true so a close before populateFriends runs does not wait; they are volatile so
     * the worker's and the UI thread's loops see each other's writes.
     */
    public volatile boolean cancelled = true, loaded = true;
    /**
     * loadImage places the user id between these two parts to form the picture address.
     */
    private String urlPrefix = "https://graph.facebook.com/",
            urlSuffix = "/picture?type=square";

    public InvitePopup2(float width, float height, TextureAtlas atlas,
            BitmapFont titleFont, BitmapFont bodyFont, GameController arsettings) {
        super(0, 0, width, height);
        this.atlas = atlas;
        this.titleFont = titleFont;
        this.bodyFont = bodyFont;
        game = arsettings;
        // The shared overlay image is added first so it is drawn beneath everything else in the
        // popup.
        addActor(game.overlayImage);
        TextureRegion pad = this.atlas.findRegion("popup/Popup-invite");
        background = new ImageActor(pad.getRegionWidth(),
                pad.getRegionHeight(), true);
        background.setRegion(pad, true);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2);
        background.setTouchable(Touchable.disabled);
        addActor(background);
        TextureRegion closeregion = this.atlas.findRegion("popup/btnClose");
        closeButton = new ToggleButton(closeregion.getRegionWidth(),
                closeregion.getRegionHeight(), true);
        closeButton.setOnRegion(this.atlas.findRegion("popup/btnClose"));
        closeButton.setOffRegion(this.atlas.findRegion("popup/btnClose"));
        closeButton.setState(false);
        closeButton.attachClickListener();
        // The button is right-aligned with the background, and its top edge lands 2 scaled units
        // above the background's top edge.
        closeButton.setPosition(background.getX() + background.getWidth()
                - closeButton.getWidth(),
                background.getY() + background.getHeight() + 2 * AppSettings.getScaleY()
                        - closeButton.getHeight());
        // The origin is centred before the action is attached so any scale or rotation it applies
        // pivots on the button's middle.
        UtilsOrigin.setOrigin(closeButton, UtilsOrigin.Origin.CENTER);
        closeButton.addAction(Actions.b(Actions
                .a(Actions.d(0.3f, 0.3f, 0.5f, Interpolation.I),
                        Actions.b(-0.3f, -0.3f, 0.3f), Actions
                                .c(1.5f))));
        contentTable = new Table();
        contentTable.N();
        scrollPane = new ScrollPane(contentTable);
        // The pane is 545 by 305 units times the scale factor, centred on the screen and lowered
        // by 5 scaled units.
        scrollPane.setWidth(545f * AppSettings.getScale());
        scrollPane.setHeight(305f * AppSettings.getScale());
        scrollPane.setPosition(AppSettings.screenWidth / 2f - scrollPane.getWidth() / 2,
                AppSettings.screenHeight / 2f - scrollPane.getHeight() / 2 - 5 * AppSettings.getScale());
        scrollPane.S();
        addActor(scrollPane);
        // Added after the scroll pane so the close button is drawn over it and is hit-tested
        // before it.
        addActor(closeButton);
        closeButton.addListener(new InviteCloseListener2(this));
    }

    /**
     * Adds one RequestRow per player, passing the record's name, email and the record itself; the
     * worker later uses each row's name as the picture id. Each call appends rows and starts a
     * further worker over the whole table.
     */
    public final void populateFriends(Array<PlayerRecord> players) {
        for (int i = 0; i < players.size; i++) {
            contentTable
                    .add(new RequestRow(players.get(i).name,
                            atlas, GameController.bigFont,
                            GameController.smallFont, players.get(i).email, players.get(i)))
                    .a(2f).l();
        }
        // The flags are cleared before posting, so from here the close listener waits until the
        // worker finishes.
        cancelled = false;
        loaded = false;
        // The starter runs on the render thread and only spawns the worker thread, keeping
        // downloads off the render thread.
        Gdx.app.postRunnable(new InviteStarter(this));
    }

    // Reads the response into output; returns the byte count, or 0 on failure or cancel.
    private int downloadImage(byte[] output, String path) {
        InputStream is = null;
        try {
            // Any exception, such as a malformed address, an HTTP error status or a failed read,
            // ends in the catch below and yields 0.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(true);
            conn.connect();
            is = conn.getInputStream();
            int readBytes = 0;
            // A cancel seen between reads returns 0, so a partly read picture is never decoded.
            while (!cancelled) {
                // Once the buffer is full, one more byte is read to tell a complete picture from
                // one too large for the buffer, which counts as a failure.
                if (readBytes == output.length) {
                    return is.read() == -1 ? readBytes : 0;
                }
                int read = is.read(output, readBytes, output.length
                        - readBytes);
                // End of stream before the buffer fills means the bytes read so far are the whole
                // picture; a 30,000-byte picture returns 30000.
                if (read == -1) {
                    return readBytes;
                }
                readBytes += read;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            // Closing the stream is attempted on every path, and an error while closing is
            // ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called from InviteWorker off the render thread; only a nonzero byte count posts a decode
     * task, so a failed, cancelled or oversized download leaves the row's avatar unset.
     */
    public final void loadImage(String id, RequestRow requestParent) {
        // A fresh buffer is made per call because the decode task keeps a reference to it until it
        // runs on the render thread.
        byte[] buffer = new byte[51_200];
        String url = urlPrefix + id + urlSuffix;
        int bytesRead = downloadImage(buffer, url);
        if (bytesRead != 0) {
            // The id doubles as the cache key given to registerImage, which InviteWorker checks
            // through registeredImages before downloading again.
            Gdx.app.postRunnable(new AvatarDecodeTask(this, buffer, bytesRead, id,
                    requestParent));
        }
    }

    /** Empties the popup once it is off the stage, before a new one replaces it. */
    public final void dispose() {
        clear();
    }
}

/*
 * Click handler that starts a level from the map screen: it blocks touch on the stage and the
 * level popup, takes one from the game's timeRemaining, stops all audio, then queues the play
 * atlases and the chapter's music with the asset manager and sets playRequested. selectedChapter
 * picks both the chapter atlas and the music track, and the largeScreen flag picks the outputSD or
 * output atlas folder.
 */
package app.game.ui;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayButtonListener extends ClickListener {

    final MapScreen owner;

    PlayButtonListener(MapScreen owner) { this.owner = owner; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        this.owner.getStage().getRoot().a(Touchable.disabled);
        this.owner.levelPopup.a(Touchable.disabled);

        // Each click takes one unit from timeRemaining; nothing here compares it with zero.
        this.owner.game.timeRemaining--;

        this.owner.game.getAudio().stopAll();


        // The two branches load from different atlas folders depending on largeScreen; only the
        // large-screen branch calls setStage.
        if (!com.me.runner.gamelogic.GameController.largeScreen) {
            // getScreen() is cast to MapScreen, so this path needs the map screen to be the game's
            // current screen, or a ClassCastException is thrown.
            this.owner.game.drawLoadingOverlay(((MapScreen) this.owner.game.getScreen()).stage);
            this.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/Play.txt", TextureAtlas.class);
            // Chapters 0 to 4 each add one atlas after Play.txt; any other value queues only
            // Play.txt. For example, chapter 2 on a small screen queues outputSD/Play.txt and
            // outputSD/Playhds.txt.
            switch (this.owner.game.selectedChapter) {

                case 0:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/Playddl.txt", TextureAtlas.class);
                    break;
                case 1:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/Playthv.txt", TextureAtlas.class);
                    break;
                case 2:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/Playhds.txt", TextureAtlas.class);
                    break;
                case 3:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/Playbbc.txt", TextureAtlas.class);
                    break;
                case 4:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/outputSD/Playdtt.txt", TextureAtlas.class);
                    break;

            }
        }else {

            // Two alpha actions are created: one goes to owner.stage and the other to the stage
            // returned by getStage().
            AlphaAction action = Actions.a(1.0F);
            AlphaAction stageAction = Actions.a(1.0F);
            owner.getStage().getRoot().a(Touchable.disabled);
            owner.stage.a(stageAction);
            owner.getStage().a(action);


            this.owner.game.getAssets().getManager().b("MyDataPacker/output/Play.txt", TextureAtlas.class);
            switch (this.owner.game.selectedChapter) {

                case 0:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/output/Playddl.txt", TextureAtlas.class);
                    break;
                case 1:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/output/Playthv.txt", TextureAtlas.class);
                    break;
                case 2:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/output/Playhds.txt", TextureAtlas.class);
                    break;
                case 3:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/output/Playbbc.txt", TextureAtlas.class);
                    break;
                case 4:
                    this.owner.game.getAssets().getManager().b("MyDataPacker/output/Playdtt.txt", TextureAtlas.class);
                    break;

            }
        }


        // The music follows the same chapter numbers in both branches and is queued as Music, e.g.
        // chapter 2 adds sound/hoa_diem_son.ogg; any other value queues no music.
        switch (this.owner.game.selectedChapter) {

            case 0:
                this.owner.game.getAssets().getManager().b("sound/dai_duong_lam.ogg", Music.class);
                break;
            case 1:
                this.owner.game.getAssets().getManager().b("sound/truc_hien_vien.ogg", Music.class);
                break;
            case 2:
                this.owner.game.getAssets().getManager().b("sound/hoa_diem_son.ogg", Music.class);
                break;
            case 3:
                this.owner.game.getAssets().getManager().b("sound/bac_bang_cung.ogg", Music.class);
                break;
            case 4:
                this.owner.game.getAssets().getManager().b("sound/dinh_tay_thien.ogg", Music.class);
                break;

        }


        // Set only after every asset for the level has been queued.
        this.owner.playRequested = true;

    }
}

/*
 * Builds a short-lived shadow sprite at the player's position and adds it to the given shadow
 * group. When the player is double jumping, the fields p, q and r of v() are nudged by a
 * per-character table. A sequence action waits on Actions.a(0.5f) and then runs ShadowEndAction.
 * On the menu screen during a double jump, a second ImageActor is built below the player, adjusted
 * by the same table and given its own SecondaryShadowEndAction.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.me.runner.play.PlayScreen;
import vn.mtx.actors.GameSprite;
import vn.mtx.actors.image.ImageActor;

final class CharacterShadowActor extends GameSprite {
    /**
     * Set only when the constructor sees doubleJumping on a SCREEN_MENU screen;
     * SecondaryShadowEndAction reads it and is scheduled only in that case.
     */
    ImageActor secondaryShadow;

    public CharacterShadowActor(RunnerPlayer player, TextureRegion region, TextureRegion secondaryRegion, boolean doubleJumping, Group shadowGroup) {
        super(region.m(), region.n(), false);
        setRegion(region, true);
        a(player.j(), player.k());

        // resetState comes before the s and p/q/r changes below, so those changes are the last
        // writes to v() in this constructor.
        resetState();
        v().s = 0.75f;
        
        // A name matching no branch leaves p, q and r as they are. For "male", p goes down by
        // 0.02, r up by 0.01 and q down by 0.01.
        if (doubleJumping) {
            if (player.characterName == "male" || 
                player.characterName == "ddl0" || 
                player.characterName == "bbc0") {
                v().p -= 0.02f;                 
                v().r += 0.01f;
                v().q -= 0.01f;                 
            } else if (player.characterName == "duongtang" || 
                       player.characterName == "holytinh" || 
                       player.characterName == "ngokhong") {
                v().q -= 0.01f;                 
                v().r += 0.01f;
            } else if (player.characterName == "bachcottinh" || 
                       player.characterName == "batgioi" ) {
                v().p += 0.01f;                 
                v().q -= 0.01f;
            } else if (player.characterName == "thongoc" || 
                       player.characterName == "female" || 
                       player.characterName == "hds0") {
                v().q += 0.01f;                 
                v().r -= 0.01f;
            } else if (player.characterName == "satang" || 
                       player.characterName == "thv0") {
                v().p += 0.01f;                 
                v().r -= 0.01f;
            }
        }

        // ShadowEndAction runs only after Actions.a(0.5f) completes, and it calls e() then a() on
        // this shadow.
        SequenceAction action = Actions.sequence(Actions.a(0.5f),
                Actions.run(new ShadowEndAction(this))); 

        a(action);
        shadowGroup.c(this);
        
        // Both conditions must hold, so a double jump on any other screen type gets only the
        // primary shadow.
        if (doubleJumping && player.screen.screenType == PlayScreen.SCREEN_MENU) {
            secondaryShadow = new ImageActor(secondaryRegion.m(), secondaryRegion.n(), false);
            secondaryShadow.setRegion(secondaryRegion, true);
            // Centers the image on the player and then shifts it 10 left and 15 up from its
            // bottom. For example, j()=100, l()=40 and an image width of 20 give x = 100 + 20 - 10
            // - 10 = 100.
            secondaryShadow.a(
                player.j() + player.l() / 2f - 
                secondaryShadow.l() / 2f - 10, 
                player.k() - secondaryShadow.m() + 15);

            secondaryShadow.resetState();
            secondaryShadow.v().s = 0.75f;
            
            // Repeats the primary table on the separate actor, so a change to one table has to be
            // made to both.
            if (player.characterName == "male" || 
                player.characterName == "ddl0" || 
                player.characterName == "bbc0") {
                secondaryShadow.v().p -= 0.02f;                 
                secondaryShadow.v().r += 0.01f;
                secondaryShadow.v().q -= 0.01f;                 
            } else if (player.characterName == "duongtang" || 
                       player.characterName == "holytinh" || 
                       player.characterName == "ngokhong") {
                secondaryShadow.v().q -= 0.01f;                 
                secondaryShadow.v().r += 0.01f;
            } else if (player.characterName == "bachcottinh" || 
                       player.characterName == "batgioi" ) {
                secondaryShadow.v().p += 0.01f;                 
                secondaryShadow.v().q -= 0.01f;
            } else if (player.characterName == "thongoc" || 
                       player.characterName == "female" || 
                       player.characterName == "hds0") {
                secondaryShadow.v().q += 0.01f;                 
                secondaryShadow.v().r -= 0.01f;
            } else if (player.characterName == "satang" || 
                       player.characterName == "thv0") {
                secondaryShadow.v().p += 0.01f;                 
                secondaryShadow.v().r -= 0.01f;
            }

            SequenceAction action2 = Actions.sequence(Actions.a(0.5f),
                    Actions.run(new SecondaryShadowEndAction(this))); 

            secondaryShadow.a(action2);
            shadowGroup.c(secondaryShadow);
        }
    }

    /**
     * Adds nothing to the inherited behaviour; the shadow's actions run through super.a(delta).
     */
    @Override
    public void a(float delta) {
        super.a(delta);       
    }
}

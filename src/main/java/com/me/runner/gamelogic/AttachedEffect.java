/*
 * A sprite tied to one RunnerPlayer that follows it every frame, centred horizontally under it,
 * and counts down from the player's recoilTime while it is visible. When the countdown reaches
 * zero, reset restores the timer, resets the colour's s field to 1 and hides the sprite. During
 * the last second, s follows the remaining time. loadAnimation or loadRegion picks the image from
 * the second atlas and sizes the sprite to it. After that, act advances a looping animation only
 * if one was loaded.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.me.runner.animation.AnimationLoader;
import com.me.runner.data.MapLoader;
import vn.mtx.actors.GameSprite;
import vn.mtx.settings.AppSettings;

public final class AttachedEffect extends GameSprite {

    Animation animation;
    boolean animating = false;
    float stateTime = 0;
    RunnerPlayer owner;

    /**
     * Seconds left before reset; it counts down only while visible, so a hidden effect keeps the
     * full recoilTime.
     */
    float timeLeft;

    public AttachedEffect(RunnerPlayer owner) {
        animating = false;

        // Centres on the owner using the sprite's current width, which is only right once a region
        // has set the size; load methods repeat this placement after resizing.
        setPosition(owner.getX() + owner.getWidth() / 2.0f - getWidth() / 2.0f,
                owner.getY() - 2);

        this.owner = owner;

        timeLeft = owner.recoilTime;

        setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Freezes position, timer and animation while the owner's screen is paused.
        if (!owner.screen.running)
            return;
        super.act(delta);

        setX(owner.getX() + owner.getWidth() / 2.0f - getWidth() / 2.0f);

        // At character level 4 the effect sits 70 units below the owner instead of 2.
        if(MapLoader.charLevel != 4) {
            setY(owner.getY() - 2);
        } else {
            setY(owner.getY() - 70);
        }

        if (isVisible()) {
            timeLeft -= delta;
        }

        // At zero or below the effect hides itself and refills the timer, so the next showing
        // starts a full recoilTime.
        if (timeLeft <= 0) {
            reset();
        }

        // change alpha
        if (timeLeft >= 0 && timeLeft < 1) {
            // Only the final second changes s; with 0.4 s left it is set to 0.4.
            getColor().s = timeLeft;
        }

        stateTime += delta;
        if (animating) {
            // stateTime keeps growing even without an animation, and the key frame loops over it.
            setRegion(animation.getKeyFrame(stateTime, true), true);
        }
    }

    public void loadAnimation(String key) {
        animation = AnimationLoader.createAnimation(GameController.getSecondAtlas(),
                "play/" + MapLoader.getTypePrefix() + "/" + key + "-", 3, .1f);
        animating = true;
        TextureRegion texture = animation.getKeyFrame(stateTime, true);
        setRegion(texture, true);

        setWidth(texture.getRegionWidth());
        setHeight(texture.getRegionHeight());

        // Screens 400 px tall or smaller double the size; a 32×32 frame becomes 64×64.
        if (AppSettings.screenHeight <= 400) {
            setWidth(getWidth() * 2f);
            setHeight(getHeight() * 2f);
        }

        setPosition(owner.getX() + owner.getWidth() / 2.0f - getWidth() / 2.0f,
                owner.getY() - 2
        );
    }

    public void loadRegion(String key) {
        TextureRegion texture = GameController.getSecondAtlas().a("play/" + MapLoader.getTypePrefix() + "/" + key);
        setRegion(texture, true);

        animating = false;
        setWidth(texture.getRegionWidth());
        setHeight(texture.getRegionHeight());

        if (AppSettings.screenHeight <= 400) {
            setWidth(getWidth() * 2f);
            setHeight(getHeight() * 2f);
        }

        setPosition(owner.getX() + owner.getWidth() / 2.0f - getWidth() / 2.0f,
                owner.getY() - 2
        );
    }

    /**
     * Restores the full timer and s = 1 before hiding, so the next showing is not half faded.
     */
    public void reset() {
        timeLeft = owner.recoilTime;
        getColor().s = 1;
        setVisible(false);
        setY(owner.getY() - 2);
    }
}

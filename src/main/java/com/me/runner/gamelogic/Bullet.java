/*
 * A sprite that shows one bullet icon from the main atlas, keyed by its type, in a row near the
 * top of the design area. The icon's place depends on how many eggs there are and on this icon's
 * order, and act only defers to the superclass.
 */
package com.me.runner.gamelogic;

import com.me.runner.play.PlayScreen3;
import vn.mtx.actors.GameSprite;
import vn.mtx.settings.AppSettings;

public final class Bullet extends GameSprite {

    String bulletType;

    public Bullet(String bulletType, int totalEggs, int eggOrder) {
        super(GameController.getMainAtlas().a("play/bullet-" + bulletType).getRegionWidth(),
                GameController.getMainAtlas().a("play/bullet-" + bulletType).getRegionHeight(), false);

        setRegion(GameController.getMainAtlas().a("play/bullet-" + bulletType), true);

        // Small screens, 400 px tall or less, move the icon 10 units lower.
        int plus = AppSettings.screenHeight <= 400 ? 1 : 0;

        // With totalEggs 3 and eggOrder 1, the centre is at VIEW_WIDTH/2 + 243 + 84 − 14 =
        // VIEW_WIDTH/2 + 313; each higher order steps 14 left.
        setPosition(PlayScreen3.VIEW_WIDTH / 2f + 243f + (totalEggs * 28) - getWidth() / 2f - eggOrder * 14,
                PlayScreen3.DESIGN_HEIGHT - 73f - (plus * 10) - getHeight() / 2f);

        this.bulletType = bulletType;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

}

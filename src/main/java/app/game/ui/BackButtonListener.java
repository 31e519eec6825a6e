/*
 * Click listener for the map screen that runs the base click handling, then tells the game's shop
 * handler to buy item 0.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BackButtonListener extends ClickListener {

    final MapScreen owner;

    BackButtonListener(MapScreen owner) { this.owner = owner; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.owner.game.shopHandler.buyItem(0);

    }

}

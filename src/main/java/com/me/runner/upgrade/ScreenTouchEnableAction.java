/*
 * One-step action that sets the given UpgradeScreen's stage j() back to Touchable.enabled. The
 * TopUpPopup owner is stored in a field but is not read in act.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.play.UpgradeScreen;

final class ScreenTouchEnableAction extends Action {
	final TopUpPopup screen;
	private final UpgradeScreen upgradeScreen;

	ScreenTouchEnableAction(TopUpPopup owner, UpgradeScreen upgradeScreen) {
		this.screen = owner;
		this.upgradeScreen = upgradeScreen;
	}

	@Override
	public boolean act(float delta) {
		this.upgradeScreen.getStage().j().a(Touchable.enabled);
		return true;
	}
}

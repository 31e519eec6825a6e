/*
 * A scene2d Action that holds a TopUpScreen and an UpgradeScreen. Its a(float) override passes
 * Touchable.enabled to the upgrade screen's stage and returns true on every call, whatever the
 * delta.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableTouchAction extends Action
{

    /**
     * Action that enables touch input on the upgrade screen once it runs.
     */
    EnableTouchAction(final TopUpScreen pauseScreen,final UpgradeScreen upgradeScreen)
    {
        super();
        this.pauseScreen= pauseScreen;
        this.upgradeScreen=upgradeScreen;
    }

	private final UpgradeScreen upgradeScreen;

	@Override
	public final boolean a(float delta) {
		upgradeScreen.getStage().j().a(Touchable.enabled);
		return true;
	}
    final  TopUpScreen pauseScreen;
}

/*
 * A scene2d Action holding a NapTheScreen and an UpgradeScreen. NapTheScreen chains it after the
 * one-second fade-in. Its a(float) passes Touchable.enabled to the upgrade stage and returns true.
 */
package com.me.runner.play;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class UpgradeEnableTouchAction extends Action
{

    /**
     * Action that enables touch input on the upgrade screen once it runs.
     */
    UpgradeEnableTouchAction(final NapTheScreen napScreen,final UpgradeScreen upgradeScreen)
    {
        super();
        this.napScreen= napScreen;
        this.upgradeScreen=upgradeScreen;
    }

	private final UpgradeScreen upgradeScreen;

	@Override
	public final boolean a(float delta) {
		upgradeScreen.getStage().j().a(Touchable.enabled);
		return true;
	}
    final  NapTheScreen napScreen;
}

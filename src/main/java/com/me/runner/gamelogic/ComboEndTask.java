/*
 * Runnable that calls endCombo on the runner it was built with.
 */
package com.me.runner.gamelogic;

final class ComboEndTask implements Runnable
{
	final RunnerPlayer player;
	
	ComboEndTask(final RunnerPlayer runner)
	{
		player = runner;
	}
	
	@Override
	public final void run()
	{
		player.endCombo();
	}
}

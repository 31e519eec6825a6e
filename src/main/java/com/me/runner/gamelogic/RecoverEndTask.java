/*
 * Runnable that calls endRecover on the runner it was built with.
 */
package com.me.runner.gamelogic;

final class RecoverEndTask implements Runnable
{
	final RunnerPlayer player;
	
	RecoverEndTask(final RunnerPlayer runner)
	{
		player = runner;
	}
	
	@Override
	public final void run()
	{
		player.endRecover();
	}
}

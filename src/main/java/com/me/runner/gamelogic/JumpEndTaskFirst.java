/*
 * Runnable that calls endJump on the runner it was built with.
 */
package com.me.runner.gamelogic;

final class JumpEndTaskFirst implements Runnable
{
	final RunnerPlayer player;
	
	JumpEndTaskFirst(final RunnerPlayer runner)
	{
		player = runner;
	}
	
	@Override
	public final void run()
	{
		player.endJump();
	}
}

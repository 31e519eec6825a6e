/*
 * Global tuning values kept as mutable public statics, so a change made at runtime is seen by
 * every reader.
 */
package com.me.runner.codec;

public final class Tuning
{
	public static int maxParticles = 80;
	
	public static float jumpFactor = 0.9f;
	public static float slideFactor = 0.9f;
	public static float runFactor = 0.9f;
	public static float dashFactor = 0.8f;
}

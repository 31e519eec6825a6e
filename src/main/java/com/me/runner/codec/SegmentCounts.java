/*
 * Holds three primary and five secondary counts for LevelCodec, defaulting to 0,1,1 and 0,1,1,1,1.
 * The getters return the live arrays, not copies, and the setters throw
 * ArrayIndexOutOfBoundsException past those sizes.
 */
package com.me.runner.codec;

public final class SegmentCounts
{
	private int[] primary = new int[3];
	private int[] secondary = new int[5];
	
	public SegmentCounts()
	{
		primary[0] = 0;
		primary[1] = 1;
		primary[2] = 1;
		secondary[0] = 0;
		secondary[1] = 1;
		secondary[2] = 1;
		secondary[3] = 1;
		secondary[4] = 1;
	}

	public final int[] getPrimary()
	{
		return this.primary;
	}

	public final int[] getSecondary()
	{
		return this.secondary;
	}
	
	
	public final void setPrimary(int index, int value)
	{
		primary[index] = value;
	}

	public final void setSecondary(int index, int value)
	{
		secondary[index] = value;
	}
}

/*
 * Mutable pair of integer bounds that starts at 0 and 99999. The setters never check that min
 * stays at or below max.
 */
package com.me.runner.codec;

public final class Range
{
	private int min;
	private int max;
	
	public Range()
	{
		min = 0;
		max = 99999;
	}
	
	public final int getMin() {return min;}
	public final void setMin(int m) {min = m;}
	
	public final int getMax() {return max;}
	public final void setMax(int _m) {max = _m;}
}

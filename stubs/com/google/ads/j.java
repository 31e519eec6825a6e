package com.google.ads;

/** Stand-in for the ad SDK's internal round interface that ay, az, ba and be implement. */
interface j {
	void a(byte[] in, byte[] out);
}

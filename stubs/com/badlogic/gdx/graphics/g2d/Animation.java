// Stand-in for libGDX 0.9.9 com.badlogic.gdx.graphics.g2d.Animation (project-local replacement, not the real
// library). Play modes used by the code: NORMAL (0) and LOOP_PINGPONG (4).
package com.badlogic.gdx.graphics.g2d;

public class Animation {
	private static final int LOOP_PINGPONG = 4;

	private final float frameDuration;
	private final TextureRegion[] keyFrames;
	private int playMode;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	/** The frame shown stateTime seconds in; looping starts over (or back, in ping-pong) after the last frame. */
	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int count = keyFrames.length;
		int frame = (int) (stateTime / frameDuration);
		if (count == 1) return keyFrames[0];
		if (playMode == LOOP_PINGPONG) {
			frame %= count * 2 - 2;
			if (frame >= count) frame = count * 2 - 2 - frame;
		} else {
			// Modes other than ping-pong all play forwards here, unlike libGDX's reversed and
			// random modes.
			frame = looping ? frame % count : Math.min(count - 1, frame);
		}
		return keyFrames[frame];
	}

	/** setPlayMode */
	public void a(int playMode) { setPlayMode(playMode); }

	/** getKeyFrame */
	public TextureRegion a(float stateTime, boolean looping) { return getKeyFrame(stateTime, looping); }
}

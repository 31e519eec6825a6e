/*
 * Builds a libGDX Animation from regions fetched by passing the names prefix+0 through
 * prefix+(frames-1) to atlas.a, in that order, each frame lasting duration seconds.
 */
package com.me.runner.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Factory nạp Animation từ TextureAtlas (tên region = prefix + index từ 0).
public final class AnimationLoader {
	
	public static Animation createAnimation(TextureAtlas atlas, String prefix, int frames, float duration) {
		TextureRegion[] images = new TextureRegion[frames];
		for (int i = 0; i < images.length; i++)
			images[i] = atlas.a(prefix + i);
		return new Animation(duration, images);
	}
}

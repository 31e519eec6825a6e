// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Gdx (project-local replacement, not the real library).
// Obfuscated names used by the code: a = app, b = graphics, d = input, f = net, g = gl; the backend sets both names.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

public class Gdx {
	public static Application app, a;
	public static Graphics graphics, b;
	public static Input input, d;
	public static Files files;
	public static Net net, f;
	public static GLCommon gl, g;
}

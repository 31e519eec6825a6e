// Stand-in for libGDX's com.badlogic.gdx.utils.Scaling (the one mode this project uses).
package com.badlogic.gdx.utils;

public enum Scaling {
    stretch
}

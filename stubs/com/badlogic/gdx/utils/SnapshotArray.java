// Stand-in for libGDX's com.badlogic.gdx.utils.SnapshotArray: here a plain Array (Group copies its children before iterating).
package com.badlogic.gdx.utils;

public class SnapshotArray<T> extends Array<T> {
}

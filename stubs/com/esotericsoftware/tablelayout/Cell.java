// Stand-in for TableLayout's com.esotericsoftware.tablelayout.Cell (bundled with libGDX): the settings of one table
// cell, under the real names and the short ones the project uses (a = pad/align, c = fill, d = fillX, e = fillY,
// f = expand, l = row).
package com.esotericsoftware.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
    /** Align bits as in libGDX: center 1, top 2, bottom 4, left 8, right 16. */
    public static final int TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

    public final Actor widget;
    public float padTop, padLeft, padBottom, padRight;
    public boolean fillX, fillY, expand, endRow;
    public int align;

    public Cell(Actor widget) {
        this.widget = widget;
    }

    public Cell pad(float pad) {
        return pad(pad, pad, pad, pad);
    }

    public Cell pad(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padBottom = bottom;
        padRight = right;
        return this;
    }

    public Cell align(int align) {
        this.align = align;
        return this;
    }

    public Cell fill() {
        fillX = fillY = true;
        return this;
    }

    public Cell fillX() {
        fillX = true;
        return this;
    }

    public Cell fillY() {
        fillY = true;
        return this;
    }

    public Cell expand() {
        expand = true;
        return this;
    }

    /** Ends the table's row after this cell. */
    public Cell row() {
        // This returns the same cell. In TableLayout it returns the cell of the new row.
        endRow = true;
        return this;
    }

    public Cell a(float pad) { return pad(pad); }
    public Cell a(float top, float left, float bottom, float right) { return pad(top, left, bottom, right); }
    public Cell a(int align) { return align(align); }
    public Cell c() { return fill(); }
    public Cell d() { return fillX(); }
    public Cell e() { return fillY(); }
    public Cell f() { return expand(); }
    public Cell l() { return row(); }
}

// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Table: cells laid out in rows from the top, each row
// centred (G = invalidate, H = layout, M = row, N = top, z = clearChildren, e(Actor) = add). Nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Cell;

public class Table extends Group {
    private final Array<Cell> cells = new Array<Cell>();
    private boolean top;
    private float prefWidth, prefHeight;

    public Cell add(Actor actor) {
        Cell cell = new Cell(actor);
        cells.add(cell);
        addActor(actor);
        return cell;
    }

    /** Ends the current row; the returned cell holds no actor. */
    public Cell row() {
        if (cells.size > 0) cells.get(cells.size - 1).row();
        return new Cell(null);
    }

    /** Puts the rows at the top of the table instead of the middle. */
    public Table top() {
        top = true;
        return this;
    }

    public void clearChildren() {
        super.clearChildren();
        cells.clear();
    }

    /**
     * Lays the table out at once, unlike libGDX, where invalidate only marks the table as needing
     * layout and the work waits for the next validate.
     */
    public void invalidate() {
        layout();
    }

    public float getPrefWidth() {
        layout();
        return prefWidth;
    }

    public float getPrefHeight() {
        layout();
        return prefHeight;
    }

    /**
     * Places the actors: rows top-down, cells left to right; expand cells share spare width, fill cells take their whole
     * cell, a scroll pane takes its table's size up to this table's.
     */
    public void layout() {
        Array<Array<Cell>> rows = new Array<Array<Cell>>();
        Array<Cell> row = null;
        for (Cell cell : cells) {
            if (cell.widget instanceof ScrollPane) ((ScrollPane) cell.widget).fit(getWidth(), getHeight());
            if (row == null) rows.add(row = new Array<Cell>());
            row.add(cell);
            if (cell.endRow) row = null;
        }
        float[] rowWidths = new float[rows.size], rowHeights = new float[rows.size];
        prefWidth = prefHeight = 0;
        for (int r = 0; r < rows.size; r++) {
            for (Cell cell : rows.get(r)) {
                rowWidths[r] += cell.padLeft + cell.widget.getWidth() + cell.padRight;
                rowHeights[r] = Math.max(rowHeights[r], cell.padTop + cell.widget.getHeight() + cell.padBottom);
            }
            prefWidth = Math.max(prefWidth, rowWidths[r]);
            prefHeight += rowHeights[r];
        }
        float spareHeight = Math.max(0, getHeight() - prefHeight);
        int expandRows = 0;
        for (int r = 0; r < rows.size; r++)
            if (expands(rows.get(r))) expandRows++;
        float y = top || expandRows > 0 ? getHeight() : (getHeight() + prefHeight) / 2;
        for (int r = 0; r < rows.size; r++) {
            Array<Cell> cellsOfRow = rows.get(r);
            float rowHeight = rowHeights[r] + (expands(cellsOfRow) ? spareHeight / expandRows : 0);
            int expandCells = 0;
            for (Cell cell : cellsOfRow)
                if (cell.expand) expandCells++;
            float spareWidth = getWidth() - rowWidths[r];
            float x = expandCells > 0 ? 0 : spareWidth / 2;
            spareWidth = Math.max(0, spareWidth);
            y -= rowHeight;
            for (Cell cell : cellsOfRow) {
                Actor a = cell.widget;
                float cellWidth = cell.padLeft + a.getWidth() + cell.padRight + (cell.expand ? spareWidth / expandCells : 0);
                float areaWidth = cellWidth - cell.padLeft - cell.padRight;
                float areaHeight = rowHeight - cell.padTop - cell.padBottom;
                if (cell.fillX) a.setWidth(areaWidth);
                if (cell.fillY) a.setHeight(areaHeight);
                float ax = (cell.align & Cell.LEFT) != 0 ? 0 : (cell.align & Cell.RIGHT) != 0 ? areaWidth - a.getWidth() : (areaWidth - a.getWidth()) / 2;
                float ay = (cell.align & Cell.BOTTOM) != 0 ? 0 : (cell.align & Cell.TOP) != 0 ? areaHeight - a.getHeight() : (areaHeight - a.getHeight()) / 2;
                a.setPosition(x + cell.padLeft + ax, y + cell.padBottom + ay);
                x += cellWidth;
            }
        }
    }

    private static boolean expands(Array<Cell> row) {
        for (Cell cell : row)
            if (cell.expand) return true;
        return false;
    }

    public void act(float delta) {
        layout();
        super.act(delta);
    }

    public Actor hit(float x, float y, boolean touchable) {
        layout();
        return super.hit(x, y, touchable);
    }

    public Cell e(Actor actor) { return add(actor); }
    public void G() { invalidate(); }
    public void H() { layout(); }
    public Cell M() { return row(); }
    public Table N() { return top(); }
    public void z() { clearChildren(); }
}

// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.ScrollPane: shows its table from the top, scrolls it
// vertically by dragging, and takes touches only inside its own bounds (S = layout). Nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Unlike libGDX, a drag moves the table at once, with no fling, overscroll, scroll bars or
 * horizontal scrolling.
 */
public class ScrollPane extends Group {
    private final Table widget;
    private float scrollY, lastY;

    public ScrollPane(Table widget) {
        this.widget = widget;
        addActor(widget);
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                lastY = y;
                return true;
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                scrollY += y - lastY;
                lastY = y;
                layout();
            }
        });
    }

    /** Sizes the table to its rows (at least the pane's width) and places it scrolled by scrollY from the top. */
    public void layout() {
        widget.setSize(Math.max(getWidth(), widget.getPrefWidth()), widget.getPrefHeight());
        widget.layout();
        scrollY = Math.max(0, Math.min(scrollY, widget.getHeight() - getHeight()));
        widget.setPosition(0, getHeight() - widget.getHeight() + scrollY);
    }

    /** Sizes the pane to its table, at most maxWidth by maxHeight (0 = no limit). */
    void fit(float maxWidth, float maxHeight) {
        float width = widget.getPrefWidth(), height = widget.getPrefHeight();
        setSize(maxWidth > 0 ? Math.min(width, maxWidth) : width, maxHeight > 0 ? Math.min(height, maxHeight) : height);
    }

    public void act(float delta) {
        layout();
        super.act(delta);
    }

    public Actor hit(float x, float y, boolean touchable) {
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
        layout();
        return super.hit(x, y, touchable);
    }

    public void S() { layout(); }
}

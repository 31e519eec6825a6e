// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Actor (the subset this project uses, under its real and its
// short names; the short names delegate). Project actors override act(float) or a(float): the tree calls a(float),
// whose default calls act(float), so either override runs. Nothing is drawn.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Holds an actor's position, size, origin, scale, rotation, colour, visibility, touchability,
 * actions and listeners, with stage and parent as package fields; parent has no setter in this
 * class, and input reaches listeners only through fire and notify, which walk up the parent chain.
 */
public class Actor {
    Stage stage;
    Group parent;
    final Array<EventListener> listeners = new Array<EventListener>();
    final Array<EventListener> captureListeners = new Array<EventListener>();
    private final Array<Action> actions = new Array<Action>();
    private Touchable touchable = Touchable.enabled;
    private boolean visible = true;
    private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    private final Color color = new Color(1, 1, 1, 1);

    /** Runs the actions; one that reports done is removed. */
    public void act(float delta) {
        for (int i = 0; i < actions.size; i++) {
            Action action = actions.get(i);
            if (action.a(delta) && i < actions.size) {
                int index = actions.get(i) == action ? i : actions.indexOf(action, true);
                if (index != -1) {
                    actions.removeIndex(index);
                    action.setActor(null);
                    i--;
                }
            }
        }
    }

    /** Draws nothing: the stand-in renders no pixels. */
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    /** The deepest actor at the point in local coordinates, or null. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean remove() {
        return parent != null && parent.removeActor(this);
    }

    public boolean addListener(EventListener listener) {
        if (listeners.contains(listener, true)) return false;
        listeners.add(listener);
        return true;
    }

    public boolean addCaptureListener(EventListener listener) {
        if (captureListeners.contains(listener, true)) return false;
        captureListeners.add(listener);
        return true;
    }

    public void clearListeners() {
        listeners.clear();
        captureListeners.clear();
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void removeAction(Action action) {
        if (actions.removeValue(action, true)) action.setActor(null);
    }

    public Array<Action> getActions() {
        return actions;
    }

    public void clearActions() {
        for (int i = actions.size - 1; i >= 0; i--)
            actions.get(i).setActor(null);
        actions.clear();
    }

    /** Removes all actions and listeners. */
    public void clear() {
        clearActions();
        clearListeners();
    }

    public Stage getStage() {
        return stage;
    }

    void setStage(Stage stage) {
        this.stage = stage;
    }

    public Group getParent() {
        return parent;
    }

    public Touchable getTouchable() {
        return touchable;
    }

    public void setTouchable(Touchable touchable) {
        this.touchable = touchable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getOriginX() { return originX; }
    public float getOriginY() { return originY; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getRotation() { return rotation; }

    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setWidth(float width) { this.width = width; }
    public void setHeight(float height) { this.height = height; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public void setRotation(float degrees) { rotation = degrees; }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void moveBy(float x, float y) {
        this.x += x;
        this.y += y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setScale(float scale) {
        scaleX = scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Adds to the scale. */
    public void scale(float scale) {
        scaleX += scale;
        scaleY += scale;
    }

    public void rotate(float degrees) {
        rotation += degrees;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    /** Turns a point from the parent's coordinates into this actor's, in place (honouring scale and rotation). */
    public Vector2 parentToLocalCoordinates(Vector2 p) {
        float px = p.x - x - originX, py = p.y - y - originY;
        if (rotation != 0) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float rx = px * cos + py * sin;
            py = -px * sin + py * cos;
            px = rx;
        }
        return p.set(px / scaleX + originX, py / scaleY + originY);
    }

    /** Turns a point from stage coordinates into this actor's, in place. */
    public Vector2 stageToLocalCoordinates(Vector2 p) {
        if (parent != null) parent.stageToLocalCoordinates(p);
        return parentToLocalCoordinates(p);
    }

    /** Notifies the capture listeners from the root down, then the listeners from the target up. */
    boolean fire(InputEvent event) {
        // Unlike libGDX, whose fire returns whether the event was cancelled and can end early when
        // the event is stopped or does not bubble, this stub always runs both passes over every
        // ancestor, the target included in each, and returns event.handled.
        event.target = this;
        Array<Actor> ancestors = new Array<Actor>();
        for (Actor a = this; a != null; a = a.parent)
            ancestors.add(a);
        for (int i = ancestors.size - 1; i >= 0; i--)
            ancestors.get(i).notify(event, true);
        for (int i = 0; i < ancestors.size; i++)
            ancestors.get(i).notify(event, false);
        return event.handled;
    }

    void notify(InputEvent event, boolean capture) {
        Array<EventListener> list = capture ? captureListeners : listeners;
        if (list.size == 0) return;
        EventListener[] copy = new EventListener[list.size];
        for (int i = 0; i < copy.length; i++)
            copy[i] = list.get(i);
        for (EventListener listener : copy) {
            event.listenerActor = this;
            // A listener returning true only sets event.handled here; libGDX also gives touch
            // focus to a listener that handles a touchDown, which this stub does not.
            if (listener.handle(event)) event.handled = true;
        }
    }

    public boolean a() { return remove(); }
    public Array<Action> b() { return getActions(); }
    public void c() { clearActions(); }
    public void d() { clearListeners(); }
    public void e() { clear(); }
    public Stage f() { return getStage(); }
    public Touchable h() { return getTouchable(); }
    public boolean i() { return isVisible(); }
    public float j() { return getX(); }
    public float k() { return getY(); }
    public float l() { return getWidth(); }
    public float m() { return getHeight(); }
    public float s() { return getScaleX(); }
    public float t() { return getScaleY(); }
    public Color v() { return getColor(); }
    public void a(Action action) { addAction(action); }
    public void b(Action action) { removeAction(action); }
    public void a(Color color) { setColor(color); }
    public boolean a(EventListener listener) { return addListener(listener); }
    public boolean c(EventListener listener) { return addCaptureListener(listener); }
    public void a(Touchable touchable) { setTouchable(touchable); }
    public void a(boolean visible) { setVisible(visible); }
    public void a(float delta) { act(delta); }
    public void b(float x) { setX(x); }
    public void c(float y) { setY(y); }
    public void d(float width) { setWidth(width); }
    public void e(float height) { setHeight(height); }
    public void f(float scaleY) { setScaleY(scaleY); }
    public void g(float scale) { setScale(scale); }
    public void h(float scale) { scale(scale); }
    public void i(float degrees) { setRotation(degrees); }
    public void j(float degrees) { rotate(degrees); }
    public void a(float x, float y) { setPosition(x, y); }
    public void b(float x, float y) { moveBy(x, y); }
    public void c(float width, float height) { setSize(width, height); }
    public void f(float scaleX, float scaleY) { setScale(scaleX, scaleY); }
    public void b(float r, float g, float b, float a) { setColor(r, g, b, a); }
}

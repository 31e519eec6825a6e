// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Group (the subset this project uses, under its real and its
// short names; the short names delegate). Children act through a(float) and are hit top-most first.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;

public class Group extends Actor {
    private final SnapshotArray<Actor> children = new SnapshotArray<Actor>();

    private Actor[] snapshot() {
        Actor[] copy = new Actor[children.size];
        for (int i = 0; i < copy.length; i++)
            copy[i] = children.get(i);
        return copy;
    }

    public void act(float delta) {
        super.act(delta);
        for (Actor child : snapshot())
            child.a(delta);
    }

    /** Lets the visible children draw, with this group's alpha passed down. */
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Children are drawn without this group's position or transform applied, unlike libGDX,
        // which draws them relative to the group.
        for (Actor child : snapshot())
            if (child.isVisible()) child.draw(batch, parentAlpha * getColor().s);
    }

    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == Touchable.disabled) return null;
        Vector2 point = new Vector2();
        for (int i = children.size - 1; i >= 0; i--) {
            Actor child = children.get(i);
            if (!child.isVisible()) continue;
            Actor hit = child.hit(child.parentToLocalCoordinates(point.set(x, y)).x, point.y, touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }

    public void addActor(Actor actor) {
        actor.remove();
        children.add(actor);
        actor.parent = this;
        actor.setStage(getStage());
    }

    public boolean removeActor(Actor actor) {
        // Unlike libGDX, removing a child here does not take the stage's keyboard focus away from
        // it.
        if (!children.removeValue(actor, true)) return false;
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    void setStage(Stage stage) {
        super.setStage(stage);
        for (int i = 0; i < children.size; i++)
            children.get(i).setStage(stage);
    }

    public void clearChildren() {
        for (Actor child : snapshot()) {
            child.parent = null;
            child.setStage(null);
        }
        children.clear();
    }

    /** Removes all children, actions and listeners. */
    public void clear() {
        super.clear();
        clearChildren();
    }

    public SnapshotArray<Actor> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children.size > 0;
    }

    public SnapshotArray<Actor> B() { return getChildren(); }
    public void c(Actor actor) { addActor(actor); }
    public boolean d(Actor actor) { return removeActor(actor); }
    public boolean A() { return hasChildren(); }
}

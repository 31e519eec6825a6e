// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Stage (the subset this project uses, under its real and its
// short names; the short names delegate). Screen touches (y down) are turned into stage coordinates (y up) through
// the camera, hit-tested on the actor tree and handed to listeners as InputEvents.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class Stage implements InputProcessor {
    public final Camera camera;
    private final float width, height;
    private final SpriteBatch batch = new SpriteBatch();
    private final Group root = new Group();
    private Actor keyboardFocus;
    private final Array<TouchFocus> touchFocuses = new Array<TouchFocus>();

    /** A listener that accepted a touch down and so receives that pointer's drags and release. */
    private static final class TouchFocus {
        InputListener listener;
        Actor listenerActor, target;
        int pointer, button;
    }

    /** A stage of the given size in stage units, stretched over the whole screen. */
    public Stage(float width, float height) {
        this.width = width;
        this.height = height;
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, width, height);
        this.camera = camera;
        root.setStage(this);
    }

    public void act(float delta) {
        root.a(delta);
    }

    public void draw() {
        camera.update();
        if (!root.isVisible()) return;
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        root.draw(batch, 1);
        batch.end();
    }

    public void dispose() {
        root.clear();
        batch.dispose();
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void addAction(Action action) {
        root.addAction(action);
    }

    public Array<Actor> getActors() {
        return root.getChildren();
    }

    public Group getRoot() {
        return root;
    }

    public Camera getCamera() {
        return camera;
    }

    public SpriteBatch getSpriteBatch() {
        return batch;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Actor getKeyboardFocus() {
        return keyboardFocus;
    }

    public void setKeyboardFocus(Actor actor) {
        keyboardFocus = actor;
    }

    /** The top-most actor at the point in stage coordinates, or null. */
    public Actor hit(float stageX, float stageY, boolean touchable) {
        Vector2 p = root.parentToLocalCoordinates(new Vector2(stageX, stageY));
        return root.hit(p.x, p.y, touchable);
    }

    private InputEvent touchEvent(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        Vector3 p = camera.unproject(new Vector3().set(screenX, screenY, 0));
        InputEvent event = new InputEvent(type, this);
        event.stageX = p.x;
        event.stageY = p.y;
        event.pointer = pointer;
        event.button = button;
        return event;
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        InputEvent event = touchEvent(InputEvent.Type.touchDown, screenX, screenY, pointer, button);
        Actor target = hit(event.stageX, event.stageY, true);
        // A touch that hits no actor is dropped and returns false; libGDX fires it on the root
        // instead, if the root is touchable.
        return target != null && target.fire(event);
    }

    void addTouchFocus(InputListener listener, Actor listenerActor, Actor target, int pointer, int button) {
        TouchFocus focus = new TouchFocus();
        focus.listener = listener;
        focus.listenerActor = listenerActor;
        focus.target = target;
        focus.pointer = pointer;
        focus.button = button;
        touchFocuses.add(focus);
    }

    /** Hands the event to the listeners holding the pointer's touch focus; the release also ends the focus. */
    private boolean toTouchFocus(InputEvent event, boolean release) {
        Array<TouchFocus> focuses = new Array<TouchFocus>();
        for (int i = 0; i < touchFocuses.size; i++) {
            TouchFocus focus = touchFocuses.get(i);
            if (focus.pointer == event.pointer && (!release || focus.button == event.button)) focuses.add(focus);
        }
        for (int i = 0; i < focuses.size; i++) {
            TouchFocus focus = focuses.get(i);
            if (release && !touchFocuses.removeValue(focus, true)) continue;
            event.target = focus.target;
            event.listenerActor = focus.listenerActor;
            if (focus.listener.handle(event)) event.handled = true;
        }
        return event.handled;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return toTouchFocus(touchEvent(InputEvent.Type.touchDragged, screenX, screenY, pointer, 0), false);
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return toTouchFocus(touchEvent(InputEvent.Type.touchUp, screenX, screenY, pointer, button), true);
    }

    private boolean keyEvent(InputEvent.Type type, int keycode, char character) {
        InputEvent event = new InputEvent(type, this);
        event.keyCode = keycode;
        event.character = character;
        return (keyboardFocus == null ? root : keyboardFocus).fire(event);
    }

    public boolean keyDown(int keycode) {
        return keyEvent(InputEvent.Type.keyDown, keycode, (char) 0);
    }

    public boolean keyUp(int keycode) {
        return keyEvent(InputEvent.Type.keyUp, keycode, (char) 0);
    }

    public boolean keyTyped(char character) {
        return keyEvent(InputEvent.Type.keyTyped, 0, character);
    }

    public void a() { draw(); }
    public Array<Actor> b() { return getActors(); }
    public void c() { dispose(); }
    public Actor d() { return getKeyboardFocus(); }
    public float f() { return getWidth(); }
    public float g() { return getHeight(); }
    public SpriteBatch h() { return getSpriteBatch(); }
    public Camera i() { return getCamera(); }
    public Group j() { return getRoot(); }
    public void a(Action action) { addAction(action); }
    public void a(Actor actor) { addActor(actor); }
    public void c(Actor actor) { setKeyboardFocus(actor); }
    public void a(float delta) { act(delta); }
    public boolean a(int keycode) { return keyDown(keycode); }
    public boolean b(int keycode) { return keyUp(keycode); }
    public boolean a(char character) { return keyTyped(character); }
    public boolean a(int screenX, int screenY, int pointer, int button) { return touchDown(screenX, screenY, pointer, button); }
    public boolean b(int screenX, int screenY, int pointer, int button) { return touchUp(screenX, screenY, pointer, button); }
    public boolean a(int screenX, int screenY, int pointer) { return touchDragged(screenX, screenY, pointer); }
}

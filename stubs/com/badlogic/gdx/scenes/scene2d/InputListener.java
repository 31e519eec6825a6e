// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.InputListener. Touch methods are overridden under their real
// names or their short names (b = touchUp, a = touchDragged); the stage calls the short names, whose defaults call
// the real ones, so either override runs. Key down reaches c(int), the name the project overrides.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputListener implements EventListener {
    public boolean handle(InputEvent e) {
        Vector2 p = e.listenerActor.stageToLocalCoordinates(new Vector2(e.stageX, e.stageY));
        switch (e.type) {
            case touchDown:
                if (!touchDown(e, p.x, p.y, e.pointer, e.button)) return false;
                e.stage.addTouchFocus(this, e.listenerActor, e.target, e.pointer, e.button);
                return true;
            case touchUp:
                b(e, p.x, p.y, e.pointer, e.button);
                return true;
            case touchDragged:
                a(e, p.x, p.y, e.pointer);
                return true;
            case keyDown:
                return c(e.keyCode);
            case keyTyped:
                return keyTyped(e, e.character);
            // keyUp events fall through to here and return false; libGDX's InputListener calls
            // keyUp(event, keycode) for them.
            default:
                return false;
        }
    }

    /** Returning true makes this listener receive the drags and the release of that pointer. */
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    /** keyDown */
    public boolean c(int keycode) {
        return false;
    }

    public boolean keyTyped(InputEvent event, char character) {
        return false;
    }

    public void b(InputEvent event, float x, float y, int pointer, int button) { touchUp(event, x, y, pointer, button); }
    public void a(InputEvent event, float x, float y, int pointer) { touchDragged(event, x, y, pointer); }
}

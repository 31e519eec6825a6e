// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.InputEvent: what the stage hands to listeners.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent {
    public enum Type {
        touchDown, touchUp, touchDragged, keyDown, keyUp, keyTyped
    }

    Type type;
    Stage stage;
    Actor target, listenerActor;
    float stageX, stageY;
    int pointer, button, keyCode;
    char character;
    boolean handled;

    InputEvent(Type type, Stage stage) {
        this.type = type;
        this.stage = stage;
    }

    /** The actor whose listener is being notified. */
    public Actor getListenerActor() {
        return listenerActor;
    }
}

// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.TextField: holds text and a cursor; a touch takes the
// keyboard focus, typed characters edit the text and reach the TextFieldListener (E = getText, a(String) = setText).
// Nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextField extends Actor {
    private String text;
    private int cursor;
    private TextFieldListener listener;

    public TextField(String initialText, TextFieldStyle style) {
        setText(initialText);
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                getStage().setKeyboardFocus(TextField.this);
                getOnscreenKeyboard().show(true);
                return true;
            }

            public boolean keyTyped(InputEvent event, char character) {
                if (getStage() == null || getStage().getKeyboardFocus() != TextField.this) return false;
                // Only backspace and printable characters edit the text. libGDX also handles
                // delete, tab, cursor keys and selection.
                if (character == '\b') {
                    if (cursor > 0) {
                        text = text.substring(0, cursor - 1) + text.substring(cursor);
                        cursor--;
                    }
                } else if (character >= ' ') {
                    text = text.substring(0, cursor) + character + text.substring(cursor);
                    cursor++;
                }
                if (listener != null) listener.keyTyped(TextField.this, character);
                return true;
            }
        });
    }

    public String getText() {
        return text;
    }

    /** Sets the text and puts the cursor at its end. */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        cursor = this.text.length();
    }

    public void setCursorPosition(int cursorPosition) {
        cursor = Math.max(0, Math.min(cursorPosition, text.length()));
    }

    public void setTextFieldListener(TextFieldListener listener) {
        this.listener = listener;
    }

    public OnscreenKeyboard getOnscreenKeyboard() {
        return visible -> Gdx.input.setOnscreenKeyboardVisible(visible);
    }

    public String E() { return getText(); }
    public void a(String text) { setText(text); }

    public interface TextFieldListener {
        void keyTyped(TextField textField, char c);
    }

    public interface OnscreenKeyboard {
        void show(boolean visible);
    }

    /** The look of a field; the stand-in draws nothing, so it keeps none of it. */
    public static class TextFieldStyle {
        public TextFieldStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection, Drawable background) {
        }
    }
}

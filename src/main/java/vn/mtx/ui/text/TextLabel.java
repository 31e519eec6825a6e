package vn.mtx.ui.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One line of text drawn with a bitmap font in the font's colour, its top at the top of the
 * actor. The width follows the text.
 */
public class TextLabel extends Actor {
	private final BitmapFont font;
	private String text = "";

	/** The flag is accepted for the callers' sake; the text is drawn on one line either way. */
	public TextLabel(BitmapFont font, float width, float height, boolean flag) {
		this.font = font;
		setSize(width, height);
	}

	public void setText(CharSequence text) {
		this.text = text.toString();
		// The width is measured on every setText(), so it follows the text; a null text fails
		// here.
		setWidth(font.getBounds(this.text).width);
	}

	public String getText() {
		return text;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// BitmapFont.draw takes y as the top of the text, hence y plus height.
		font.draw(batch, text, getX(), getY() + getHeight());
	}
}

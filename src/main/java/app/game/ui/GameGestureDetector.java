/*
 * Gesture detector for the map screen. Each touch event goes first to screen.stage, then to the
 * stage from screen.getStage(). Its own gesture handling runs only when neither stage handles the
 * event, so widgets on both stages take priority over map gestures.
 */
package app.game.ui;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;

/** 
 * Gesture detector that offers touch events to the screen's stages before handling gestures
 */
public final class GameGestureDetector extends GestureDetector {
   public MapScreen screen;

    public GameGestureDetector(GestureListener listener, MapScreen scr) {
        super(0.5f, 2.0f, listener);
        screen = scr;
    }

  /**
   * A true result from either stage is returned without calling super, so gesture handling never
   * sees a touch that a widget took.
   */
  @Override
   public final boolean a(int x, int y, int pointer, int button) {
      // first dispatch to stage
      boolean result = screen.stage.a(x, y, pointer, button);
      if (!result) {
          result = screen.getStage().a(x, y, pointer, button);
      }
      if (!result) {
        return super.a(x, y, pointer, button);
      }
      return true;
    }

  @Override
   public final boolean b(int x, int y, int pointer, int button) {
      // first dispatch to stage
      boolean result = screen.stage.b(x, y, pointer, button);
      if (!result) {
          result = screen.getStage().b(x, y, pointer, button);
      }
      if (!result) {
        return super.b(x, y, pointer, button);
      }
      return true;
   }

  /**
   * The three-argument event follows the same chain: map stage first, then the other stage, then
   * gesture detection.
   */
  @Override
   public final boolean a(int x, int y, int pointer) {
      // first dispatch to stage
      boolean result = screen.stage.a(x, y, pointer);
      if (!result) {
          result = screen.getStage().a(x, y, pointer);
      }
      if (!result) {
        return super.a(x, y, pointer);
      }
      return true;
   }

 }

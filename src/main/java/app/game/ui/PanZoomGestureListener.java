/*
 * Turns pan, fling and pinch gestures into camera moves on the map screen. Pans shift the camera
 * at once, while flings store a velocity that updateFling spends over later calls. Pinches set
 * camera.n along with the screen's camera bounds. On each call, updateFling also clamps the camera
 * position into those bounds.
 */
package app.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;

final class PanZoomGestureListener implements GestureListener
{
    final MapScreen screen;

    PanZoomGestureListener(MapScreen screen)
    {
        this.screen = screen;
        flinging = false;
        baseScale = 1.0f;
    }
    boolean flinging;
    float velocityX;
    float velocityY;
    /**
     * Holds camera.n as it was when the gesture started, so a pinch scales from that value instead
     * of compounding on every event.
     */
    float baseScale;
    public final boolean a()
    {
        flinging = false;
        baseScale = screen.camera.n;
        return false;
    }
    public final boolean a(float x,float y)
    {
        return false;
    }
    public final boolean b(float x,float y)
    {
        return false;
    }
    public final boolean c(float vX,float vY)
    {
        flinging = true;
        // The velocity is halved and scaled by camera.n; for example, vX 1000 at n 0.5 stores 250.
        velocityX = 0.5f * vX * screen.camera.n;
        velocityY = 0.5f * vY * screen.camera.n;
        return false;
    }
    public final boolean a(float x,float y,float deltaX,float deltaY){
        // ScaleTouchListener clears screen.active while a pointer rests on a level button, so the
        // map does not pan under it.
        if (screen.active) {
            screen.camera.a.b(-deltaX * screen.camera.n, deltaY * screen.camera.n, 0.0f);
        }
        return false;
    }
    public final boolean b()
    {
        return false;
    }
    public final boolean d(float initialDistance,float distance)
    {
        // Example: with baseScale 1 and fingers moving from 200 to 400 apart, the result is 0.5
        // before the clamp to zoomMin and zoom.
        screen.camera.n = initialDistance / distance * baseScale;
        if (screen.camera.n < screen.zoomMin) {
            screen.camera.n = screen.zoomMin;
        }
        else if (screen.camera.n > screen.zoom) {
            screen.camera.n  = screen.zoom;
        }
        float scaleX,scaleY;
        if (screen.camera.n > 1) {
            scaleY = scaleX = screen.camera.n;
        } else if (screen.camera.n < 1) {
            // widen the camera bounds as the view zooms in
            float zoomFactor = 1.0f - screen.camera.n;
            // At n 0.6, zoomFactor is 0.4, which widens X by a fifth of mapBaseWidth on each side.
            // Above 1, the bounds keep their last values.
            screen.cameraMinX = screen.startMinX - screen.mapBaseWidth * zoomFactor / 2.0f;
            screen.cameraMaxX = screen.startMaxX + screen.mapBaseWidth * zoomFactor / 2.0f;

            screen.cameraMinY = screen.startMinY - screen.mapHeight * zoomFactor / 14.5f;
            screen.cameraMaxY = screen.startMaxY + screen.mapHeight * zoomFactor / 14.5f;
        }
        else { // zoom is exactly 1.0
            screen.cameraMinX = screen.startMinX;
            screen.cameraMaxX = screen.startMaxX;
            screen.cameraMinY = screen.startMinY;
            screen.cameraMaxY = screen.startMaxY;
        }

        return false;
    }
    public final boolean a(Vector2 arg0,Vector2 arg1,Vector2 arg2,Vector2 
            arg3)
    {
        return false;
    }

    public final void updateFling()
    {
        // Only the motion depends on flinging. The clamp below runs on every call, pulling back
        // overshooting pans and applying bounds changed by a pinch. The velocity keeps 98% per
        // call and snaps to zero once it drops under 0.01.
        if (flinging)
        {
            // move camera
            velocityX *= 0.98f;
            velocityY *= 0.98f;
            screen.camera.a.b(-velocityX * Gdx.b.g(), velocityY * Gdx.b
                    .g(), 0);

            // check if still flinging
            if (Math.abs(velocityX) < 0.01f) { velocityX = 0; }
            if (Math.abs(velocityY) < 0.01f) { velocityY = 0; }
        }
        // check boundaries
        if (screen.camera.a.y < screen.cameraMinY) {
            screen.camera.a.y = screen.cameraMinY;
        }
        else if (screen.camera.a.y > screen.cameraMaxY) {
            screen.camera.a.y = screen.cameraMaxY;
        }
        if (screen.camera.a.x < screen.cameraMinX) {
            screen.camera.a.x = screen.cameraMinX;
        }
        else if (screen.camera.a.x > screen.cameraMaxX) {
            screen.camera.a.x = screen.cameraMaxX;
        }
    }
}

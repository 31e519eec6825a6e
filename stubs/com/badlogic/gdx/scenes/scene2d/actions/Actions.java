// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.Actions: the factories this project uses, under
// their real names and their short names (which delegate; note a(float) is fadeOut, b(float) fadeIn, c(float) delay).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public final class Actions {
    /**
     * Actions are made with new here; libGDX's Actions takes them from Pools.
     */
    private static <T extends TemporalAction> T timed(T action, float duration, Interpolation interpolation) {
        action.duration = duration;
        action.interpolation = interpolation;
        return action;
    }

    public static SequenceAction sequence(Action... actions) {
        SequenceAction action = new SequenceAction();
        for (Action a : actions)
            action.actions.add(a);
        return action;
    }

    /**
     * Takes exactly two actions; libGDX's parallel takes any number.
     */
    public static ParallelAction parallel(Action action1, Action action2) {
        ParallelAction action = new ParallelAction();
        action.actions.add(action1);
        action.actions.add(action2);
        return action;
    }

    public static RepeatAction forever(Action repeatedAction) {
        RepeatAction action = new RepeatAction();
        action.action = repeatedAction;
        return action;
    }

    public static RunnableAction run(Runnable runnable) {
        RunnableAction action = new RunnableAction();
        action.runnable = runnable;
        return action;
    }

    public static DelayAction delay(float duration) {
        return delay(duration, null);
    }

    public static DelayAction delay(float duration, Action delayedAction) {
        DelayAction action = new DelayAction();
        action.duration = duration;
        action.action = delayedAction;
        return action;
    }

    public static AlphaAction alpha(float a) {
        return alpha(a, 0);
    }

    public static AlphaAction alpha(float a, float duration) {
        AlphaAction action = timed(new AlphaAction(), duration, null);
        action.end = a;
        return action;
    }

    public static AlphaAction fadeOut(float duration) {
        return alpha(0, duration);
    }

    public static AlphaAction fadeIn(float duration) {
        return alpha(1, duration);
    }

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        MoveToAction action = timed(new MoveToAction(), duration, interpolation);
        action.endX = x;
        action.endY = y;
        return action;
    }

    public static MoveByAction moveBy(float amountX, float amountY, float duration, Interpolation interpolation) {
        MoveByAction action = timed(new MoveByAction(), duration, interpolation);
        action.amountX = amountX;
        action.amountY = amountY;
        return action;
    }

    public static ScaleToAction scaleTo(float x, float y, float duration, Interpolation interpolation) {
        ScaleToAction action = timed(new ScaleToAction(), duration, interpolation);
        action.endX = x;
        action.endY = y;
        return action;
    }

    public static ScaleByAction scaleBy(float amountX, float amountY, float duration, Interpolation interpolation) {
        ScaleByAction action = timed(new ScaleByAction(), duration, interpolation);
        action.amountX = amountX;
        action.amountY = amountY;
        return action;
    }

    public static RotateByAction rotateBy(float amount, float duration) {
        RotateByAction action = timed(new RotateByAction(), duration, null);
        action.amount = amount;
        return action;
    }

    public static SequenceAction a(Action a1) { return sequence(a1); }
    public static SequenceAction a(Action a1, Action a2) { return sequence(a1, a2); }
    public static SequenceAction a(Action a1, Action a2, Action a3) { return sequence(a1, a2, a3); }
    public static SequenceAction a(Action a1, Action a2, Action a3, Action a4) { return sequence(a1, a2, a3, a4); }
    public static ParallelAction b(Action a1, Action a2) { return parallel(a1, a2); }
    public static RepeatAction b(Action action) { return forever(action); }
    public static RunnableAction a(Runnable runnable) { return run(runnable); }
    public static AlphaAction a(float duration) { return fadeOut(duration); }
    public static AlphaAction b(float duration) { return fadeIn(duration); }
    public static DelayAction c(float duration) { return delay(duration); }
    public static DelayAction a(float duration, Action action) { return delay(duration, action); }
    public static AlphaAction d(float a, float duration) { return alpha(a, duration); }
    public static MoveToAction a(float x, float y) { return moveTo(x, y, 0, null); }
    public static MoveByAction b(float x, float y) { return moveBy(x, y, 0, null); }
    public static RotateByAction c(float amount, float duration) { return rotateBy(amount, duration); }
    public static ScaleToAction a(float x, float y, float duration) { return scaleTo(x, y, duration, null); }
    public static ScaleByAction b(float x, float y, float duration) { return scaleBy(x, y, duration, null); }
    public static MoveToAction a(float x, float y, float duration, Interpolation i) { return moveTo(x, y, duration, i); }
    public static MoveByAction b(float x, float y, float duration, Interpolation i) { return moveBy(x, y, duration, i); }
    public static ScaleToAction c(float x, float y, float duration, Interpolation i) { return scaleTo(x, y, duration, i); }
    public static ScaleByAction d(float x, float y, float duration, Interpolation i) { return scaleBy(x, y, duration, i); }
}

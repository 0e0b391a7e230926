package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The steps of a transition that androidx's TransitionManager runs and that androidx.transition
 * keeps to its own package: capturing the scene's start or end values, clearing them, and playing
 * the transition between the captured values.
 */
public final class TransitionAccess {

    public static void captureValues(Transition transition, ViewGroup sceneRoot, boolean start) {
        call(transition, "captureValues", new Class<?>[]{ViewGroup.class, boolean.class}, sceneRoot, start);
    }

    public static void clearValues(Transition transition, boolean start) {
        call(transition, "clearValues", new Class<?>[]{boolean.class}, start);
    }

    public static void playTransition(Transition transition, ViewGroup sceneRoot) {
        call(transition, "playTransition", new Class<?>[]{ViewGroup.class}, sceneRoot);
    }

    public static void call(Transition transition, String name, Class<?>[] types, Object... args) {
        try {
            Method method = Transition.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(transition, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

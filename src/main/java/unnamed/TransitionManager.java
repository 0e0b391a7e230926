/*
 * Starts an animated transition on a view group at its next frame and keeps a per-root list of the
 * transitions running on it. beginDelayedTransition records the root in sceneRoots and clones the
 * transition. It then pauses the root's running transitions, captures start values, and registers
 * a TransitionStarter for pre-draw and detach. On pre-draw, the starter lists the clone as
 * running, captures end values, resumes the paused transitions and plays the clone. A detach
 * before that point undoes the registration and resumes them. The running lists sit in a
 * per-thread map held weakly, while sceneRoots is one static list.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public class TransitionManager {

    /**
     * Shared default that is only ever cloned, never played itself.
     */
    public static Transition defaultTransition = new AutoTransition();
    /**
     * Each thread has its own map, held through a WeakReference so that it can be collected;
     * getRunningTransitions then builds a new one.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup,
            ArrayList<Transition>>>> runningTransitions = new ThreadLocal<>();
    public static ArrayList<ViewGroup> sceneRoots = new ArrayList<>();

    /**
     * Returns this thread's map, creating and storing an empty one when none was set or the weak
     * reference was cleared.
     */
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
                TransitionManager.runningTransitions.get();
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
                null;
        if (runningTransitions != null) {
            transitions = runningTransitions.get();
        }
        if (transitions == null) {
            transitions = new ArrayMap<>();
            runningTransitions =
                    new WeakReference<>(transitions);
            TransitionManager.runningTransitions.set(runningTransitions);
        }
        return transitions;
    }

    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        // A root already waiting for its pre-draw is ignored, so a second call before the next
        // frame adds nothing. The root must also have been laid out.
        if (!sceneRoots.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            // The root stays listed until pre-draw or detach removes it, which is what blocks
            // repeated calls.
            sceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }

            // Cloned so that the listener and the values captured later go onto this copy,
            // not onto the caller's instance or the shared default.
            final Transition transitionClone = transition.clone();
            sceneChangeSetup(sceneRoot, transitionClone);

            // A root that still holds a scene is not expected here
            if ((Scene) sceneRoot.getTag(androidx.transition.R.id.transition_current_scene) != null) {
                throw null;
            }
            sceneRoot.setTag(androidx.transition.R.id.transition_current_scene, null);
            if (transitionClone != null) {
                TransitionStarter mListener = new TransitionStarter(transitionClone, sceneRoot);
                // The detach listener covers a root that leaves the window before it draws.
                sceneRoot.addOnAttachStateChangeListener(mListener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(mListener);
            }
        }
    }

    private static void sceneChangeSetup(ViewGroup sceneRoot, Transition transition) {

        // Pause the transitions already running on this root
        ArrayList<Transition> runningTransitions = getRunningTransitions().getOrDefault(sceneRoot, null);

        // Pausing comes before the capture below, so start values are read with the running
        // transitions held where they are.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        // Capture current values
        if (transition != null) {
            TransitionAccess.captureValues(transition, sceneRoot, true);
        }
    }

    public static class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        public Transition transition;
        public ViewGroup sceneRoot;

        public TransitionStarter(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public boolean onPreDraw() {
            // Both listeners are removed first, so each starter runs at most once.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            if (!sceneRoots.remove(sceneRoot)) {
                // We are not the current scene anymore so no transition needs to be done.
                return true;
            }

            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before the new transition is added, so only the transitions that were
                // already running get resumed below.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            // Listed before it plays, so a later begin on this root pauses it.
            currentTransitions.add(transition);

            // When it ends, the transition leaves the root's list in the map captured here and
            // then unregisters this listener.
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ArrayList<Transition> currentTransitions =
                            runningTransitions.get(sceneRoot);
                    // Looks up the list in the map captured above, not in a fresh lookup.
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });
            // End values come from the layout as it stands at this pre-draw; start values came
            // from the begin call.
            TransitionAccess.captureValues(transition, sceneRoot, false);

            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // Earlier transitions are resumed before this one plays.
            TransitionAccess.playTransition(transition, sceneRoot);

            // Returning true lets the frame draw.
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            sceneRoots.remove(sceneRoot);
            ArrayList<Transition> runningTransitions =
                    getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // Drops the start values that were captured at the begin call.
            TransitionAccess.clearValues(transition, true);
        }
    }
}

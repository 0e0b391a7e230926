package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Starts delayed transitions on view roots. sceneRoots holds roots waiting for their next
 * pre-draw, so each root has at most one pending transition.
 */
public class TransitionManager {

    public static Transition defaultTransition = new DefaultTransition();
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup,
            ArrayList<Transition>>>> runningTransitions = new ThreadLocal<>();
    public static ArrayList<ViewGroup> sceneRoots = new ArrayList<>();

    /**
     * Per-thread map from each root to its running transitions, held weakly. Whenever the earlier
     * map has been collected, a new empty map is created and stored for this thread.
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
        // frame adds nothing. The call also requires ViewCompat.D to be true.
        if (!sceneRoots.contains(sceneRoot) && ViewCompat.D(sceneRoot)) {
            sceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }

            // Cloned so that the listener and the u and v lists assigned later go onto this copy,
            // not onto the caller's instance or the shared default.
            final Transition transitionClone = transition.clone();
            sceneChangeSetup(sceneRoot, transitionClone);

            // A root that still holds a scene is not expected here
            if ((Scene) sceneRoot.getTag(TransitionIds.transition_current_scene) != null) {
                throw null;
            }
            sceneRoot.setTag(TransitionIds.transition_current_scene, null);
            if (transitionClone != null) {
                // One object serves as both listeners. Whichever callback runs first removes both
                // registrations.
                TransitionStarter mListener = new TransitionStarter(transitionClone, sceneRoot);
                sceneRoot.addOnAttachStateChangeListener(mListener);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(mListener);
            }
        }
    }

    private static void sceneChangeSetup(ViewGroup sceneRoot, Transition transition) {

        // Pause the transitions already running on this root
        ArrayList<Transition> runningTransitions = getRunningTransitions().getOrDefault(sceneRoot, null);

        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.u(sceneRoot);
            }
        }

        // Capture current values
        if (transition != null) {
            transition.h(sceneRoot, true);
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
            // Both registrations are removed first, so this work runs at most once per
            // beginDelayedTransition call.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            // The root is missing when a detach already removed it. Returning true lets the frame
            // draw without a transition.
            if (!sceneRoots.remove(sceneRoot)) {
                // We are not the current scene anymore so no transition needs to be done.
                return true;
            }

            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            // The copy is taken before the new transition is added, so the loop over
            // previousRunningTransitions never includes it.
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);

            // When e fires, the transition leaves the root's list in the map captured here and
            // then unregisters this listener.
            transition.a(new TransitionListenerAdapter() {
                @Override
                public void e(Transition transition) {
                    ArrayList<Transition> currentTransitions =
                            runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.v(this);
                }
            });
            transition.h(sceneRoot, false);

            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.x(sceneRoot);
                }
            }
            Transition mTransition = transition;



            // Create transition capture mChanges
            mTransition.u = new ArrayList<>();
            mTransition.v = new ArrayList<>();
            TransitionValuesMaps startValues = mTransition.q;
            TransitionValuesMaps endValues = mTransition.r;

            // Working copies: matched views are removed from them, so each view pairs at most once
            // and the leftovers are handled after the matching loop.
            ArrayMap<View, TransitionValues> startedValues = new ArrayMap<>(startValues.a);
            ArrayMap<View, TransitionValues> endedValues = new ArrayMap<>(endValues.a);

            // Walk through the starting mChanges, finding corresponding "end" mChanges.
            for (int i = 0; i < mTransition.t.length; ++i) {
                // Modes run in the order listed in t, and an earlier mode claims views first.
                // Values other than 1 to 4 are ignored.
                switch (mTransition.t[i]) {
                    case 1:
                        // Match by view instance
                        int startedValuesCount = startedValues.d;
                        for (int j = startedValuesCount - 1; j >= 0; j--) {
                            final View startView = startedValues.h(j);
                            if (startView != null && mTransition.s(startView)) {
                                final TransitionValues endValue = endedValues.remove(startView);
                                // The end value is already removed even if its view fails s, so it
                                // is neither paired nor reported as unmatched later.
                                if (endValue != null && mTransition.s(endValue.b)) {
                                    final TransitionValues startValue = startedValues.j(j);
                                    mTransition.u.add(startValue);
                                    mTransition.v.add(endValue);
                                }
                            }
                        }
                        break;
                    case 2:
                        // Match by name
                        SimpleArrayMap startNames = startValues.d;
                        SimpleArrayMap endNames = endValues.d;
                        int nameCount = startNames.d;
                        for (int j = 0; j < nameCount; j++) {
                            View startView = (View) startNames.l(j);
                            if (startView != null && mTransition.s(startView)) {
                                View endView = (View) endNames.get(startNames.h(j));
                                if (endView != null && mTransition.s(endView)) {
                                    TransitionValues startValue = startedValues.getOrDefault(startView, null);
                                    TransitionValues endValue = endedValues.getOrDefault(endView, null);
                                    // Both values must still be present. A view already paired by
                                    // an earlier mode is gone from the working maps and is
                                    // skipped.
                                    if (startValue != null && endValue != null) {
                                        mTransition.u.add(startValue);
                                        mTransition.v.add(endValue);
                                        startedValues.remove(startView);
                                        endedValues.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        // Match by view id
                        SparseArray<View> startIds = startValues.b;
                        SparseArray<View> endIds = endValues.b;
                        int startIdsSize = startIds.size();
                        for (int j = 0; j < startIdsSize; ++j) {
                            View startView = startIds.valueAt(j);
                            if (startView != null && mTransition.s(startView)) {
                                View endView = endIds.get(startIds.keyAt(j));
                                if (endView != null && mTransition.s(endView)) {
                                    TransitionValues startValue = startedValues.getOrDefault(startView, null);
                                    TransitionValues endValue = endedValues.getOrDefault(endView, null);
                                    if (startValue != null && endValue != null) {

                                        mTransition.u.add(startValue);
                                        mTransition.v.add(endValue);
                                        startedValues.remove(startView);
                                        endedValues.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        // Match by item id
                        LongSparseArray startItemIds = startValues.c;
                        LongSparseArray<View> endItemIds = endValues.c;
                        int numItemIds = startItemIds.h();
                        for (int j = 0; j < numItemIds; j++) {
                            View startView = (View) startItemIds.i(j);
                            if (startView != null && mTransition.s(startView)) {
                                if (startItemIds.b) {
                                    startItemIds.d();
                                }
                                View endView = endItemIds.e(startItemIds.c[j]);
                                if (endView != null && mTransition.s(endView)) {
                                    TransitionValues startValue = startedValues.getOrDefault(startView, null);
                                    TransitionValues endValue = endedValues.getOrDefault(endView, null);
                                    if (startValue != null && endValue != null) {
                                        mTransition.u.add(startValue);
                                        mTransition.v.add(endValue);
                                        startedValues.remove(startView);
                                        endedValues.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                }
            }

            // Now walk through the remains of the starting mChanges, to pick up any that weren't
            // matched with an end value
            for (int i = 0; i < startedValues.d; ++i) {
                // Unmatched start values are paired with null, keeping u and v the same length and
                // aligned by index.
                final TransitionValues startValue = startedValues.l(i);
                if (mTransition.s(startValue.b)) {
                    mTransition.u.add(startValue);
                    mTransition.v.add(null);
                }
            }

            // Now walk through the remains of the ending mChanges, to pick up any that weren't
            // matched with a start value
            for (int i = 0; i < endedValues.d; ++i) {
                // The same applies to unmatched end values, with null going into u.
                final TransitionValues endValue = endedValues.l(i);
                if (mTransition.s(endValue.b)) {
                    mTransition.v.add(endValue);
                    mTransition.u.add(null);
                }
            }

            // Only animators from the same window as this root are examined. The loop walks from
            // the last index because entries may be removed during it.
            final SimpleArrayMap runningAnimators = Transition.o();
            final int numOldAnims = runningAnimators.d;
            final WindowIdImpl windowId = ViewUtils.c(sceneRoot);
            for (int i = numOldAnims - 1; i >= 0; i--) {
                final Animator anim = (Animator) runningAnimators.h(i);
                if (anim != null) {
                    final Transition.b oldInfo =
                            (Transition.b) runningAnimators.getOrDefault(anim, null);
                    if (oldInfo != null && oldInfo.a != null && windowId.equals(oldInfo.d)) {
                        TransitionValues oldValues = oldInfo.c;
                        View oldView = oldInfo.a;
                        TransitionValues newStartValues = mTransition.q(oldView, true);
                        TransitionValues newEndValues = mTransition.n(oldView, true);
                        // When this transition holds neither start nor end values for the old
                        // view, the entry in r.a is used instead. Cancelling needs at least one of
                        // the two values to be non-null.
                        if (newStartValues == null && newEndValues == null) {
                            newEndValues = mTransition.r.a.get(oldView);
                        }
                        boolean cancel = (newStartValues != null || newEndValues != null) &&
                                oldInfo.e.r(oldValues, newEndValues);
                        if (cancel) {
                            // Animators that are running or started are cancelled. Others are only
                            // dropped from the map.
                            if (anim.isRunning() || anim.isStarted()) {
                                anim.cancel();
                            } else {
                                runningAnimators.remove(anim);
                            }
                        }
                    }
                }
            }

            mTransition.l(sceneRoot, mTransition.q, mTransition.r, mTransition.u, mTransition.v);

            mTransition.y();

            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        /**
         * After detach no pre-draw callback will run for this root, so both registrations and the
         * pending entry are dropped here.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
            sceneRoots.remove(sceneRoot);
            ArrayList<Transition> runningTransitions =
                    getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.x(sceneRoot);
                }
            }
            transition.i(true);
        }
    }
}

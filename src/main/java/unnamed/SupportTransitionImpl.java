/*
 * Implements FragmentTransitionImpl for androidx.transition, so the fragment framework can merge,
 * target and schedule Transition objects that it holds only as Object. canHandle accepts only
 * Transition instances, and each method casts its arguments to Transition or TransitionSet. Target
 * changes recurse through TransitionSets to their leaf transitions. A leaf is changed only when it
 * has no id, name or type targets. Listeners attached by scheduleHideFragmentView and
 * scheduleRemoveTargets remove themselves when the transition ends, so each runs its end work
 * once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class SupportTransitionImpl extends FragmentTransitionImpl {
    // Merge all transitions together using a TransitionSet
    @Override
    public  Object mergeTransitionsTogether(Object transition1,
            Object transition2, Object transition3) {
        // Always returns a set, even when all three arguments are null, so the caller never gets
        // null here. The children play together, in argument order.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1 != null) {
            transitionSet.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            transitionSet.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            transitionSet.addTransition((Transition) transition3);
        }
        return transitionSet;
    }
    // Merge transitions sequentially using ordering
    @Override
    public  Object mergeTransitionsInSequence(Object exitTransition,
            Object enterTransition, Object sharedElementTransition) {
        // First do exit, then enter, but allow shared element transition to happen
        // during both.
        Transition staggered = null;
        // Cases: exit and enter both present, so they run one after the other; only one present,
        // so it is used alone; neither present, so the result is null. A shared element transition
        // then wraps the result in a set that plays alongside it. The result is null only when all
        // three are null.
        if (exitTransition != null && enterTransition != null) {
            staggered = new TransitionSet()
                    .addTransition((Transition) exitTransition)
                    .addTransition((Transition) enterTransition)
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        } else if (exitTransition != null) {
            staggered = (Transition) exitTransition;
        } else if (enterTransition != null) {
            staggered = (Transition) enterTransition;
        }
        if (sharedElementTransition != null) {
            TransitionSet together = new TransitionSet();
            if (staggered != null) {
                together.addTransition(staggered);
            }
            together.addTransition((Transition) sharedElementTransition);
            return together;
        }
        return staggered;
    }
    // Sets the shared element views and the given view as the transition's targets
    @Override
    public  void setSharedElementTargets(Object obj, View view, ArrayList<View> targets) {
        // obj must be a TransitionSet, or the cast throws.
        TransitionSet transitionSet = (TransitionSet) obj;
        // The set's target list is cleared and rebuilt: every shared element view and its
        // descendants, then view.
        List targets2 = transitionSet.getTargets();
        targets2.clear();
        int count = targets.size();
        for (int i = 0; i < count; i++) {
            bfsAddViewChildren(targets2, targets.get(i));
        }
        targets2.add(view);
        // The caller's targets list is also changed: view is appended to it before it is given to
        // addTargets.
        targets.add(view);
        // Adds targets only to leaf transitions that have none, so leaves with their own targets
        // keep them.
        addTargets(transitionSet, targets);
    }
    // Tells the transition to expect exactly these targets.
    @Override
    public  void swapSharedElementTargets(Object transitionObj, ArrayList<View> views, ArrayList<View> newViews) {
        TransitionSet transition = (TransitionSet) transitionObj;
        // A null transition is ignored. Otherwise the set's own targets become exactly newViews,
        // and replaceTargets then updates each child leaf.
        if (transition != null) {
            transition.getTargets().clear();
            transition.getTargets().addAll(newViews);
            replaceTargets(transition, views, newViews);
        }
    }
    // Add views to every child transition that has no targets
    @Override
    public  void addTargets(Object obj, ArrayList<View> views) {
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        // Sets are walked recursively, so only leaf transitions receive views.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                Transition child = set.getTransitionAt(i);
                addTargets(child, views);
            }
        } else if (!hasEmptyTargetLists(transition) && isNullOrEmpty(transition.getTargets())) {
            int numViews = views.size();
            for (int i = 0; i < numViews; i++) {
                transition.addTarget(views.get(i));
            }
        }
    }
    // Hides the fragment view and shows the exiting views once the transition ends
    @Override
    public  void scheduleHideFragmentView(Object exitTransitionObj,
            final View fragmentView, final ArrayList<View> exitingViews) {
        // exitTransitionObj must not be null, or addListener throws.
        Transition transition = (Transition) exitTransitionObj;
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }
            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself, so the end work runs once.
                transition.removeListener(this);
                // At the end, the fragment view is hidden and the exiting views are shown again.
                // Cancel, pause and resume do nothing, so a cancelled transition leaves visibility
                // as it was.
                fragmentView.setVisibility(View.GONE);
                int numViews = exitingViews.size();
                for (int i = 0; i < numViews; i++) {
                    View view = exitingViews.get(i);
                    view.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onTransitionCancel(Transition transition) {
            }
            @Override
            public void onTransitionPause(Transition transition) {
            }
            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }
    // Add target to transition
    @Override
    public  void addTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            Transition transition = (Transition) transitionObj;
            transition.addTarget(view);
        }
    }
    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }
    // Replace the old target views with the new ones in the transition.
    @Override
    public  void replaceTargets(Object transitionObj, ArrayList<View> oldViews,
            ArrayList<View> newViews) {
        Transition transition = (Transition) transitionObj;
        // Like addTargets, this walks sets down to their leaf transitions.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
              Transition child = set.getTransitionAt(i);
                replaceTargets(child, oldViews, newViews);
            }
        } else if (!hasEmptyTargetLists(transition)) {
            List targets = transition.getTargets();
            // A leaf is changed only when its view targets have the same size as oldViews and
            // contain all of them. For example, targets [A, B] with old [B, A] and new [C] becomes
            // [C], while targets [A, B, C] with the same old views is left alone.
            if (targets.size() == oldViews.size() &&
                    targets.containsAll(oldViews)) {
                // A null newViews adds nothing and only removes the old views.
                // scheduleRemoveTargets uses this to strip targets.
                int targetCount = newViews == null ? 0 : newViews.size();
                for (int i = 0; i < targetCount; i++) {
                    // New targets are added before the old ones are removed.
                    transition.addTarget(newViews.get(i));
                }
                for (int i = oldViews.size() - 1; i >= 0; i--) {
                    transition.removeTarget(oldViews.get(i));
                }
            }
        }
    }
    // Returns true if target ids, names or types are set on the transition
    public static boolean hasEmptyTargetLists(Transition transition) {
        // For example, a transition with only view targets returns false, while one with a single
        // target id returns true.
        return !(isNullOrEmpty(transition.getTargetIds()) &&
                isNullOrEmpty(transition.getTargetNames()) &&
                isNullOrEmpty(transition.getTargetTypes()));
    }
    @Override
    public  void removeTarget(Object transitionObj, View view) {
        if (transitionObj != null) {
            Transition transition = (Transition) transitionObj;
            transition.removeTarget(view);
        }
    }
    @Override
    public  void setEpicenter(Object transitionObj, Rect epicenter) {
        if (transitionObj != null) {
            Transition transition = (Transition) transitionObj;
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    // The Rect is returned by reference, so later changes to the caller's Rect are
                    // seen by the callback.
                    return epicenter;
                }
            });
        }
    }
    @Override
    public  void setEpicenter(Object transitionObj, final View view) {
        // A null view leaves the transition unchanged.
        if (view != null) {
            Transition transition = (Transition) transitionObj;
            final Rect epicenter = new Rect();
            // The bounds are read once, here, and not recomputed when the transition later asks
            // for the epicenter.
            getBoundsOnScreen(view, epicenter);
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }
    }
    @Override
    public  Object cloneTransition(Object transition) {
        if (transition != null) {
            // The copy can be changed without changing the caller's transition object.
            transition = ((Transition) transition).clone();
        }
        return transition;
    }
    @Override
    public  Object wrapTransitionInSet(Object transitionObj) {
        // A null input returns null, not an empty set.
        if (transitionObj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transitionObj);
        return transitionSet;
    }
    @Override
    public void scheduleRemoveTargets(Object overallTransitionObj,
            final Object enterTransition, final ArrayList<View> enteringViews,
            final Object sharedElementTransition, final ArrayList<View> sharedElementsIn,
            final Object exitTransition, final ArrayList<View> exitingViews) {
        // When the overall transition starts, each non-null part has its entering, shared or
        // exiting views taken out of its targets, through replaceTargets with null. The size and
        // contents check in replaceTargets still applies.
        final Transition overallTransition = (Transition) overallTransitionObj;
        overallTransition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (enterTransition != null) {
                    replaceTargets(enterTransition, enteringViews, null);
                }
                if (sharedElementTransition != null) {
                    replaceTargets(sharedElementTransition, sharedElementsIn, null);
                }
                if (exitTransition != null) {
                    replaceTargets(exitTransition, exitingViews, null);
                }
            }
            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself, so these removals are scheduled once for each call.
                transition.removeListener(this);
            }
        });
    }
    @Override
    public boolean canHandle(Object transition) {
        // Returns false for null or any object that is not a Transition.
        return transition instanceof Transition;
    }
}

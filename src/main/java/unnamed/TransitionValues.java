/*
 * Holds a view plus a map of named values captured for it, with value equality: two instances
 * match when they hold the same view object and equal maps.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import androidx.transition.Transition;

public class TransitionValues {

    public final Map<String, Object> values = new HashMap<>();

    public View view;

    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) other;
            return this.view == that.view && this.values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the view's hash combined with the map's, consistent with equals since equal
        // instances share one view object.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        // Each entry prints as name and value on its own line.
        for (String var : values.keySet()) {
            returnValue += "    " + var + ": " + values.get(var) + "\n";
        }
        return returnValue;
    }

    /**
     * Not part of equals, hashCode or toString.
     */
    public final ArrayList<Transition> c = new ArrayList<Transition>();
}

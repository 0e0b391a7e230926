/*
 * Holds a ticket's slots as strings, where "*" marks a fixed slot that randomize, clear and the
 * default validity check all skip. randomize fills each other slot with a digit from 0 to 9, and
 * clear blanks them. isInvalid defers to validator when one is set; otherwise it reports any blank
 * non-"*" slot. selectFirst and selectSecond track two chosen slot indices, each putting a random
 * digit in the newly chosen slot.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NumberTicket {

    public static interface Validator {
        boolean validate(NumberTicket ticket);
    }

    public String label;
    public String note;
    public List<String> values = new ArrayList<>();
    public int type;
    public int firstIndex = -1;
    public int secondIndex = -1;

    public int maxDigit = 9;
    public Validator validator;
    public boolean useWheel, replaceIfExist;

    /**
     * values is copied into a new list and validator is shared; maxDigit, useWheel and
     * replaceIfExist keep their defaults in the copy.
     */
    public NumberTicket copy() {
        NumberTicket ticket = new NumberTicket(label, new ArrayList<>(values), note);
        ticket.type = type;
        ticket.firstIndex = firstIndex;
        ticket.secondIndex = secondIndex;
        ticket.validator = validator;
        return ticket;
    }
    public void randomize() {
        Random random = new SecureRandom();
        for (int i=0; i<values.size(); ++i) {
            if (!TextUtils.equals("*", values.get(i))) {
                int n = random.nextInt(10);
                values.set(i, String.valueOf(n));
            }
        }
    }

    public NumberTicket(String label, List<String> values, String note) {
        this.label = label;
        this.values = values;
        this.note = note;
    }

    public void clear() {
        for (int i=0; i<values.size(); ++i) {
            if (!TextUtils.equals("*", values.get(i))) {
                values.set(i, "");
            }
        }
    }

    public boolean isInvalid() {
        if (validator != null) {
            return !validator.validate(this);
        }

        for (int i=0; i<values.size(); ++i) {
            if (!TextUtils.equals("*", values.get(i))) {
                if (TextUtils.isEmpty(values.get(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * canAddFirst is true when any slot is blank; "*" does not count as blank. The first pick
     * fills slot i with a digit from 0 to maxDigit minus 1, which is 0 to 8 by default. A later
     * pick moves the digit only if some slot is blank: with values ["1","","3"] and firstIndex 0,
     * picking 2 blanks slot 0 and fills slot 2. firstIndex is set to i even when nothing is
     * written.
     */
    public void selectFirst(int i) {
        boolean canAddFirst = false;
        for (int j=0; j<values.size(); ++j) {
            if (TextUtils.isEmpty(values.get(j))) {
                canAddFirst = true;
                break;
            }
        }

        if (firstIndex < 0 && (i >= 0 && i < values.size())) {
            values.set(i, String.valueOf((new Random()).nextInt(maxDigit)) + "");
        } else if (firstIndex >= 0 && (i >= 0 && i < values.size()) && canAddFirst) {
            values.set(firstIndex, "");
            values.set(i, String.valueOf((new Random()).nextInt(maxDigit)) + "");
        }
        firstIndex = i;
    }

    /**
     * Same rules as selectFirst, applied to secondIndex.
     */
    public void selectSecond(int i) {
        boolean canAddFirst = false;
        for (int j=0; j<values.size(); ++j) {
            if (TextUtils.isEmpty(values.get(j))) {
                canAddFirst = true;
                break;
            }
        }

        if (secondIndex < 0 && (i >= 0 && i < values.size())) {
            values.set(i, String.valueOf((new Random()).nextInt(maxDigit)) + "");
        } else if (secondIndex >= 0 && (i >= 0 && i < values.size()) && canAddFirst) {
            values.set(secondIndex, "");
            values.set(i, String.valueOf((new Random()).nextInt(maxDigit)) + "");
        }
        secondIndex = i;
    }
}

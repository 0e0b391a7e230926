package unnamed;

import io.realm.RealmList;

/**
 * The app's name for a RealmList: draw numbers and ticket lines of a CartItem.
 */
public class NumberList<E> extends RealmList<E> {
}

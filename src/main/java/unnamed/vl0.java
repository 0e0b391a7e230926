package unnamed;

import io.realm.RealmModel;
import io.realm.RealmObject;

/**
 * Realm's RealmObject under its shortened name: A(object) is RealmObject.isValid(object).
 */
public abstract class vl0 extends RealmObject {
    public static boolean A(RealmModel object) {
        return isValid(object);
    }
}

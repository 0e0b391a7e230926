// Stand-in for Realm Java (io.realm.RealmObject): base of the stored model classes. An object
// becomes managed when it is stored (the in-memory store keeps the object itself).
package io.realm;

public abstract class RealmObject implements RealmModel {
    RealmCache cache;
    boolean deleted;

    public final void deleteFromRealm() {
        if (cache == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        cache.remove(this);
    }

    /** Unmanaged objects are valid; a managed one until it is deleted. */
    public final boolean isValid() {
        return !deleted;
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }
}

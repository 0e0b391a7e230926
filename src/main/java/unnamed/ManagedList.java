package unnamed;

import io.realm.internal.OsObject;
import io.realm.internal.Row;

import java.util.List;

public final class ManagedList<E extends tl0> {

    public boolean autoSync = true;
    public qk0 realm;
    public List<String> names;
    public wm0<OsObject.b> listeners = new wm0<OsObject.b>();
    public static ObservableCollectionCallback defaultCallback = new ObservableCollectionCallback();
    public boolean loaded;
    public Row realmReference;

    public ManagedList(E realm) {
    }

    /**
     * Objects that fail vl0.A or are not zm0 are rejected, and so are objects whose realm is not
     * this list's realm.
     */
    public void checkValidObject(tl0 object) {
        if (!vl0.A(object)
                || !(object instanceof zm0)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realms are compared by reference, so an equal but distinct realm instance is still
        // rejected.
        if (((zm0) object).i().c != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }

    /**
     * After this call names is null and autoSync is false, so callers must not read names.
     */
    public void detach() {
        names = null;
        autoSync = false;
    }

    public static class ObservableCollectionCallback implements wm0.a {

        public ObservableCollectionCallback() {}

        @Override
        public void a(wm0.b observerData, Object arg) {
            // The casts require observerData to be an OsObject.b and arg to be a tl0. The listener
            // always receives null as its second argument.
            OsObject.b osObserver = (OsObject.b) observerData;
            tl0 obj = (tl0) arg;
            wl0 listener = (wl0) osObserver.b;
            listener.a(obj, null);
        }
    }
}

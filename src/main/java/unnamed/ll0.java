package unnamed;

import io.realm.internal.Row;

import java.util.List;

/**
 * Realm's ProxyState under its shortened names, as TicketRealmProxy uses it: a = under
 * construction, b = row, c = realm, d = accept default values, e = excluded fields; b() ends
 * construction, a(value) checks a value to link.
 */
public final class ll0<E> {
    public final E model;
    public boolean a = true;
    public Row b;
    public qk0 c;
    public boolean d;
    public List<String> e;

    public ll0(E model) {
        this.model = model;
    }

    public void b() {
        a = false;
        e = null;
    }

    public void a(tl0 value) {
        if (!vl0.A(value) || !(value instanceof zm0)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((zm0) value).i().c != c) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
